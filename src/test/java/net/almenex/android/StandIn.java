package net.almenex.android;

import adserver.AdServer;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import briroro.AppContext;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.atomic.AtomicBoolean;
import net.almenex.android.base.pub.MNet;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the SDK's tests and the start command: the stand-in ad server, and a fresh SDK start per test.
 */
public final class StandIn {
	private StandIn() {
	}

	/**
	 * Starts the stand-in ad server at the address the manifest names (on any free port when another run holds
	 * that one) and points the SDK's server setting at it.
	 */
	public static AdServer startAdServer() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		AdServer server;
		try {
			server = new AdServer(Uri.parse(info.metaData.getString(AppContext.SERVER_URL_KEY)).getPort());
		} catch (BindException e) {
			server = new AdServer(0);
		}
		info.metaData.putString(AppContext.SERVER_URL_KEY, server.url());
		return server;
	}

	/**
	 * Robolectric keeps static fields from test to test, but gives each test a new Application: this clears
	 * MNet's init so that a test starts the SDK on its own Application.
	 */
	public static void resetSdk() throws ReflectiveOperationException {
		Field instance = MNet.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field isInit = MNet.class.getDeclaredField("mIsInit");
		isInit.setAccessible(true);
		((AtomicBoolean) isInit.get(null)).set(false);
	}
}
