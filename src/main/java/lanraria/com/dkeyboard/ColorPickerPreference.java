/*
 * Stores an ARGB colour int as a dialog preference whose dialog holds one ColorPicker. The stored
 * colour goes into the picker when the dialog is bound and is read back from it only when the
 * dialog closes positively.
 */
package lanraria.com.dkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ColorPickerPreference extends DialogPreference {

	public static final int DEFAULT_COLOR = 0xFFFFFFFF;
	private ColorPicker picker;
	private int color;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		picker.setColor(color);
	}

	@Override
	protected View onCreateDialogView() {
		RelativeLayout layout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		picker = new ColorPicker(getContext());
		// The picker gets a fixed view id inside the dialog layout.
		picker.setId(1);
		layout.addView(picker, lp);
		return layout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Needs a positive close, persistence enabled and a change listener that accepts the
		// colour; otherwise the field and the stored value stay unchanged.
		if (positiveResult && shouldPersist() && callChangeListener(picker.getColor())) {
			color = picker.getColor();
			persistInt(color);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, DEFAULT_COLOR);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// Removes the dialog title, leaving only the picker.
		builder.setTitle(null);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the stored int is used, with white as fallback; otherwise the XML
		// default read by onGetDefaultValue is used.
		color = restoreValue ? getPersistedInt(DEFAULT_COLOR) : (Integer)defaultValue;
	}
}
