/*
 * Tests the Main preference screen under Robolectric. It covers the colour preference with its
 * ColorPicker dialog, the picker's drawing after a resize, and the ImageListPreference theme
 * choice. The dialog tests open a dialog by clicking a list row, idle the main looper so it shows,
 * then fetch it from ShadowDialog.
 */
package lanraria.com.dkeyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void mainListsTheColourPreference() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(main.findPreference("color") instanceof ColorPickerPreference);
	}

	@Test
	public void colourPickerPersistsThePickedColour() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Row 0 of the list is the colour preference; clicking it opens the picker dialog.
		main.getListView().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The picker is looked up by the view id 1 it has inside the dialog.
		ColorPicker picker = dialog.findViewById(1);
		assertNotNull(picker);
		// a touch on the wheel's left edge, halfway out: red, half saturated
		float x = picker.getWidth() / 2f - picker.getWidth() / 6f, y = picker.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The colour is read right after ACTION_DOWN; no ACTION_UP is needed for the pick to
		// register.
		int picked = picker.getColor();
		assertNotEquals(ColorPickerPreference.DEFAULT_COLOR, picked);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only the positive button stores the colour, under the key "color".
		assertEquals(picked, PreferenceManager.getDefaultSharedPreferences(main).getInt("color", 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colourPickerDrawsOnlyTheBandsOfItsLatestSize() {
		ColorPicker picker = new ColorPicker(RuntimeEnvironment.getApplication());
		picker.layout(0, 0, 200, 200);
		// Laying out at 200 px and then at 400 px checks that the bands from the first size are
		// not kept and drawn again.
		picker.layout(0, 0, 400, 400);
		Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		picker.draw(new Canvas(drawn));
		// inside the left band of the 200 px size, outside all that the 400 px size draws
		assertEquals(Color.TRANSPARENT, drawn.getPixel(22, 100));
	}

	@Test
	public void imageListChoiceIsStoredAndShownAsTheSummary() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ImageListPreference theme = (ImageListPreference) main.findPreference("theme");
		// Before any choice the summary shows the default entry, "Ocean".
		assertEquals("Ocean", theme.getSummary().toString());
		main.getListView().performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Rows 0 and 2 of the dialog's list each hold a checked text view and an image.
		CheckedTextView first = rows.getChildAt(0).findViewById(R.id.text), last = rows.getChildAt(2).findViewById(R.id.text);
		// The current value's row, the first, is checked and the others are not.
		assertTrue(first.isChecked());
		assertFalse(last.isChecked());
		assertNotNull(((ImageView) rows.getChildAt(2).findViewById(R.id.image)).getDrawable());
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		ShadowLooper.idleMainLooper();
		// Picking row 2 stores its entry value "3" and changes the summary to that row's label.
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(main).getString("theme", null));
		assertEquals("Sunset", theme.getSummary().toString());
	}
}
