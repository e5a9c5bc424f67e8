package lanraria.com.dkeyboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's launcher: the keyboard's settings.
 */
public class Main extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
