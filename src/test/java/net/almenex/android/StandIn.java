package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import briroro.AppContext;
import briroro.BannerAdController;
import briroro.ConfigManager;
import briroro.ReuseCache;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.interstitial.InterstitialListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the SDK's tests and the start command: the stand-in ad server, a fresh SDK start per test, and the host's
 * part in video playback.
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
			// The manifest's URL needs an explicit port. Without one, Uri.getPort gives -1, which
			// InetSocketAddress rejects with an IllegalArgumentException rather than a
			// BindException.
			server = new AdServer(Uri.parse(info.metaData.getString(AppContext.SERVER_URL_KEY)).getPort());
		} catch (BindException e) {
			// Only a port already in use falls back here. Port 0 lets the system choose, and url()
			// then reports the port it chose.
			server = new AdServer(0);
		}
		// This is written back before the SDK starts, so that init reads the port actually bound.
		// Call this ahead of startSdk.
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

	/** A fresh SDK on a new activity's Application, with the server serving unit, once the config has arrived. */
	public static Activity startSdk(AdServer server, String unit) throws Exception {
		// Reset first, or MNet would keep the instance made on the previous test's Application.
		resetSdk();
		server.addAdUnit(unit);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MNet.init(activity.getApplication(), "app-1");
		await(() -> ConfigManager.getInstance().getConfig() != null);
		return activity;
	}

	/** Runs the main looper, where the SDK's answers arrive, until the condition holds. */
	/** A banner or interstitial listener that notes each callback in the list. */
	public static InterstitialListener recorder(List<String> events) {
		return new InterstitialListener() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onInterstitialShown() { events.add("shown"); }
			public void onError(MNetError error) { events.add("error " + error.getErrorCode()); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
		};
	}

	/**
	 * At most 400 rounds of idling the main looper and sleeping 25 ms, about 10 s of sleep. The
	 * condition is then read once more, and the test fails if it still does not hold.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	static MediaPlayer lastPlayer;

	/**
	 * The host's part in video, which Robolectric's media player leaves out (1): every media file plays for 10 s.
	 */
	public static void mediaPlaysTenSeconds() {
		// MediaInfo(10000, 0) gives every data source a 10000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Only the latest player is kept. showVideo therefore expects the video's own player to be
		// the last one made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
	}

	/**
	 * The host's part in video (2): a surface for the video view under root, as its window would create one;
	 * the player, prepared on it, starts; then the player's first frame. The player's clock then runs with the
	 * main looper.
	 */
	public static void showVideo(View root) {
		SurfaceView surface = find(root, SurfaceView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// Iterates a copy, so a callback that adds or removes callbacks while it runs does not
		// disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
		// Lets the player prepared on the new surface start before its first frame is reported.
		ShadowLooper.idleMainLooper();
		// lastPlayer is null unless mediaPlaysTenSeconds ran before the player was made.
		shadowOf(lastPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
	}

	/**
	 * Searches depth first in child order, root included. Gives the first match, or null when
	 * there is none.
	 */
	static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * The web views the ad SDK made: those under root, those of its banners whose ad has not loaded yet (a banner
	 * shows its web view only then) and the interstitials waiting in its ReuseCache.
	 */
	public static List<WebView> sdkWebViews(View root) throws ReflectiveOperationException {
		List<WebView> found = new ArrayList<>();
		collect(root, found);
		// The cache's map is reached by reflection on its field name "views". Renaming that field
		// breaks this at run time.
		for (View cached : ((Map<?, View>) field(ReuseCache.getInstance(), "views")).values()) collect(cached, found);
		return found;
	}

	static void collect(View view, List<WebView> found) throws ReflectiveOperationException {
		// A view reached both under root and through the cache or a banner's controller is listed
		// once.
		if (view instanceof WebView && !found.contains(view)) found.add((WebView) view);
		if (view instanceof briroro.MNetView && field(view, "adController") instanceof BannerAdController) {
			// adView is null once nothing is held there, and then nothing is added.
			View web = (View) field(field(view, "adController"), "adView");
			if (web != null) collect(web, found);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
	}

	/**
	 * What the host does as the web view's page loads (Robolectric's loads nothing and runs no script): the page
	 * script's mnet:// navigations, then page-finished.
	 */
	public static void finishPage(WebView web) {
		String url = shadowOf(web).getLastLoadedUrl();
		// After loadDataWithBaseURL, page-finished reports the base URL and the navigations come
		// from the loaded data. After loadUrl, no navigation is sent.
		if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
			url = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
			Matcher navigation = Pattern.compile("location.href = '(mnet://[^']*)'").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
			while (navigation.find()) shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, navigation.group(1));
		}
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		// Starts at the runtime class, so a field declared in a superclass is found too.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// Gives up after the class just below Object, rethrowing the last
				// NoSuchFieldException.
				if (type.getSuperclass() == Object.class) throw e;
			}
		}
	}
}
