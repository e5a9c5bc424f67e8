package lanraria.com.dkeyboard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each push message to GcmMessageHandler, holding a wake lock until it is handled.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is sent on to GcmMessageHandler. That service has to call
		// completeWakefulIntent to let go of the wake lock.
		startWakefulService(context, intent.setComponent(new ComponentName(context, GcmMessageHandler.class)));
	}
}
