/*
 * List preference that pairs each entry with a drawable and keeps its summary in step with the
 * selected entry. The constructor resolves drawable ids from a string array named in the XML
 * attributes. onPrepareDialogBuilder hands the entries, those ids and the stored selection to
 * ListItemAdapter. Each setter that changes the entries, the values or the value refreshes the
 * summary.
 */
package lanraria.com.dkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {
	@SuppressWarnings("unused")
	private static final String TAG = "HK/AutoSummaryListPreference";
	private int[] imageIds = null;

	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		// Uses getIndexCount() - 1 as the attribute index to find the string array resource.
		String[] imageRes = context.getResources().getStringArray(ta.getResourceId(ta.getIndexCount()-1, -1));
		imageIds = new int[imageRes.length];
		for (int i = 0; i < imageRes.length; i++) {
			// "res/drawable/icon.png" becomes "drawable/icon", which getIdentifier resolves as
			// type/name in this package; each entry needs a dot after its first slash.
			String imageName = imageRes[i].substring(imageRes[i].indexOf('/') + 1, imageRes[i].lastIndexOf('.'));
			imageIds[i] = context.getResources().getIdentifier(imageName, null , context.getPackageName());
		}
		ta.recycle();
	}

	/**
	 * getEntry can throw when the value's index falls outside the entries, and then the summary is
	 * left as it was; "50%" becomes "50 percent".
	 */
	private void updateSummary() {
	    CharSequence entry = null;
	    try {
	        entry = getEntry();
	    } catch (ArrayIndexOutOfBoundsException e) {} // Do nothing, keep entry at null
	    if (null != entry)
	        setSummary(entry.toString().replace("%", " "+"percent"));
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
	    SharedPreferences sharedPreferences = getSharedPreferences();
	    // "1" is used when nothing is stored; findIndexOfValue gives -1 when the value is not
	    // among the entry values.
	    String value = sharedPreferences.getString(getKey(), "1");
	    int index = findIndexOfValue(value);
	    // This preference is the click listener, so a tap on a row goes through ListPreference's
	    // own handling.
	    builder.setAdapter(new ListItemAdapter(getContext(), R.layout.listitem, getEntries(), imageIds, index), this);
	    super.onPrepareDialogBuilder(builder);
	}

	@Override
	public void setEntries(CharSequence[] entries) {
	    super.setEntries(entries);
	    updateSummary();
	}

	@Override
	public void setEntryValues(CharSequence[] entryValues) {
	    super.setEntryValues(entryValues);
	    updateSummary();
	}

	@Override
	public void setValue(String value) {
	    super.setValue(value);
	    updateSummary();
	}
}
