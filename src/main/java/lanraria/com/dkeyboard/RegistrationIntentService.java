/*
 * Fetches a GCM instance-ID token on the IntentService worker thread and passes it to
 * sendRegistrationToServer. It then stores in the default SharedPreferences whether both steps
 * succeeded. Every run, whether it succeeds or fails, ends with a local "registrationComplete"
 * broadcast, so listeners can read the stored flag afterwards.
 */
package lanraria.com.dkeyboard;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handle GCM Id
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    String senderId;
    String token;
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
        senderId = "YOUR_SENDER_ID";
        token = "";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(this);
            String token = instanceID.getToken(senderId, "GCM", null);

            sendRegistrationToServer(token);
            // Written only after both the token request and the send return without throwing.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        }
        catch (Exception e)
        {
            // Any exception from getToken or the send stores false here and is not rethrown.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        Intent registrationComplete = new Intent("registrationComplete");
        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {
    }

}
