package lanraria.com.dkeyboard;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService{
    private static final String TAG = "MyInstanceIDLS";

    /**
     * Starts the registration service when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
    	// This only starts RegistrationIntentService; the token work happens there.
    	Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
    }
}
