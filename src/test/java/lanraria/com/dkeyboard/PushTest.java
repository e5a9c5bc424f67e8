/*
 * Tests the push path under Robolectric. push() broadcasts a message with the receive action,
 * takes the service the app's receiver starts, runs it as GcmMessageHandler, and checks that no
 * wake lock is left held. The notification tests then read what was posted through the shadow
 * NotificationManager. The registration tests check that opening Main or a token refresh starts
 * RegistrationIntentService, and that running it marks the token as sent and broadcasts locally
 * once.
 */
package lanraria.com.dkeyboard;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers a push broadcast as the push service would and runs the service the receiver starts. */
	private NotificationManager push(Intent message) {
		app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		// Idling lets the receiver handle the broadcast and start its service before that service
		// is looked up.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
		// Runs the IntentService through create, handleIntent and destroy, as the system would for
		// one start.
		Robolectric.buildIntentService(GcmMessageHandler.class, started).create().handleIntent().destroy();
		// The last wake lock taken while handling must be released once the handler is done.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void pushMessagePostsAnInboxNotificationThatOpensTheLink() {
		// The data extra holds tagged parts: the head is the title, body1 to body4 give the text
		// lines, and link is the page to open.
		NotificationManager manager = push(new Intent().putExtra("data", "<head>News</head><body1>one</body1>"
			+ "<body2>two</body2><body3>three</body3><body4>four</body4><link>https://example.org/news</link>"));
		// The notification is posted under id 112.
		Notification n = shadowOf(manager).getNotification(112);
		assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("one", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		// body1 becomes the main text and body2 to body4 become the inbox lines, in order.
		assertEquals("[two, three, four]", Arrays.toString(lines));
		Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
		// The pending intent may hold more than one intent; the last one is the VIEW intent for
		// the link.
		assertEquals(Intent.ACTION_VIEW, tap[tap.length - 1].getAction());
		assertEquals("https://example.org/news", tap[tap.length - 1].getDataString());
	}

	@Test
	public void messagesWithoutDataOrWithAMissingLinePostNothing() {
		// The first message has no "data" extra, and the second lacks body2 to body4. Neither may
		// post, so the manager ends with none.
		NotificationManager manager = push(new Intent().putExtra("other", "x"));
		push(new Intent().putExtra("data", "<head>News</head><body1>one</body1><link>https://example.org/</link>"));
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void openingMainRegistersTheToken() {
		List<Intent> received = new ArrayList<>();
		// Registered before Main starts, so the "registrationComplete" broadcast from the service
		// is not missed.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("registrationComplete"));
		Robolectric.buildActivity(Main.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent().destroy();
		// Idling delivers the local broadcast to the receiver above.
		ShadowLooper.idleMainLooper();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
		// Exactly one "registrationComplete" must arrive for one registration run.
		assertEquals(1, received.size());
	}

	@Test
	public void tokenRefreshStartsTheRegistration() {
		// A token refresh must start RegistrationIntentService again.
		Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
		assertEquals(RegistrationIntentService.class.getName(),
			shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
