package lanraria.com.dkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's launcher: the keyboard's settings. Opening it registers the app for push messages.
 */
public class Main extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// This runs on every creation, rotation included, so registration is requested each time
		// the settings open.
		startService(new Intent(this, RegistrationIntentService.class));
	}
}
