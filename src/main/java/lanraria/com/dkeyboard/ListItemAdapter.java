/*
 * Builds each dialog row from the given layout, reusing a row the list hands back, and fills its
 * image and checked text from parallel arrays indexed by the row's position.
 */
package lanraria.com.dkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * Rows of ImageListPreference's dialog: each entry with its image, the selected one checked.
 */
public class ListItemAdapter extends ArrayAdapter<CharSequence> {
	private final int layoutId;
	/**
	 * Must hold an id for every entry position, since getView indexes it by position.
	 */
	private final int[] imageIds;
	private final int selectedIndex;

	public ListItemAdapter(Context context, int layoutId, CharSequence[] entries, int[] imageIds, int selectedIndex) {
		super(context, layoutId, entries);
		this.layoutId = layoutId;
		this.imageIds = imageIds;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row already holds the image and text views, so only their contents are reset
		// below; attachToRoot false leaves adding the row to the list.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		((ImageView) row.findViewById(R.id.image)).setImageResource(imageIds[position]);
		CheckedTextView text = row.findViewById(R.id.text);
		text.setText(getItem(position));
		// Set on every call, because a reused row may still carry the check of another position.
		text.setChecked(position == selectedIndex);
		return row;
	}
}
