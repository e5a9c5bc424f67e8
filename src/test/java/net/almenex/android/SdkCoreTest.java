/*
 * Covers the SDK core: init and config fetch, log, event and crash uploads, setters before and
 * after init, MNetActivity's hand-off to a registered callback factory, NetworkClient's typed
 * responses, HTTPS handling, key wrapping and DeviceUtil. Each test resets the SDK and starts a
 * local AdServer with the unit added to its config. Most tests then call MNet.init with app id
 * app-1, which fetches that config and routes logs to the server.
 */
package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.Base64;
import briroro.ActivityCallbacks;
import briroro.Analytics;
import briroro.AppContext;
import briroro.CallbackRegistry;
import briroro.ConfigManager;
import briroro.PrivacySettings;
import briroro.ConfigResponse;
import briroro.ControllerFactory;
import briroro.DeviceUtil;
import briroro.EncryptionHelper;
import briroro.Event;
import briroro.EventBus;
import briroro.FeatureFlags;
import briroro.HttpRequest;
import briroro.Logger2;
import briroro.MnetUtils;
import briroro.NetworkClient;
import briroro.RemoteConfig;
import briroro.ResponseCallback;
import briroro.Tag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.error.MNetExceptionHandler;
import net.almenex.android.base.pub.models.MNetUser;
import net.almenex.android.bidder.BidderModule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static net.almenex.android.StandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private AdServer server;
	private final String unit = "unit-" + System.nanoTime();

	@Before
	public void startAdServer() throws Exception {
		// The SDK is reset first so no init state carries over; the setters test depends on the
		// SDK starting uninitialized.
		StandIn.resetSdk();
		server = StandIn.startAdServer();
		// The unit appears in the served config, which the init test awaits as a ConfigManager
		// entry whose creativeId is the unit.
		server.addAdUnit(unit);
	}

	@After
	public void stopAdServer() {
		server.stop();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The first log record the stand-in received of that type whose lg holds the text. */
	private JsonObject awaitLog(String type, String text) throws InterruptedException {
		// Every log body is parsed as JSON and matched on tp and on lg's JSON text. The loop does
		// not stop at a hit, so found[0] ends as the last match present in the list.
		JsonObject[] found = new JsonObject[1];
		await(() -> {
			// The server appends to logs from its own thread, so the list is read under its lock.
			synchronized (server.logs) {
				for (String body : server.logs) {
					JsonObject record = JsonParser.parseString(body).getAsJsonObject();
					if (record.get("tp").getAsString().equals(type) && record.get("lg").toString().contains(text)) found[0] = record;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void initStartsTheSdkFetchesTheConfigAndPostsActivityEvents() throws Exception {
		MNet.init(app(), "app-1");
		assertTrue(MNet.isInit());
		assertSame(app(), BidderModule.getContext());
		// Init installs the SDK's handler as the default uncaught exception handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MNetExceptionHandler);
		assertTrue(ControllerFactory.getInstance().initialized);
		assertSame(app(), ControllerFactory.getInstance().contextRef.get());

		await(() -> ConfigManager.getInstance().entries.stream().anyMatch(entry -> unit.equals(entry.creativeId)));
		assertTrue(server.requests.contains("GET /config?app_id=app-1"));
		// The context-link base URL comes from the fetched config as the server's URL plus a
		// trailing slash.
		assertEquals(server.url() + "/", RemoteConfig.getInstance().getString("mnet_context_link_base_url"));
		// the stand-in's config names no seek delay or cache size: the defaults keep the player and the cache working
		assertTrue(RemoteConfig.getInstance().getLong("mnet_video_seek_delay") > 0);
		assertTrue(RemoteConfig.getInstance().getLong("mnet_cache_max_size") > 0);

		List<Tag> resumed = new ArrayList<>();
		// The subscription is made before the activity is built, so the resume during setup is
		// captured. The Tag's key is the activity's local class name and its value is the event
		// name.
		EventBus.getInstance().subscribe("event_activity_resumed", result -> resumed.add((Tag) result));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(activity.getLocalClassName(), resumed.get(0).key);
		assertEquals("event_activity_resumed", resumed.get(0).value);
		assertSame(activity, MnetUtils.getForegroundActivity());

		List<Object> networkChanges = new ArrayList<>();
		EventBus.getInstance().subscribe("network_changed", networkChanges::add);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so it must be idled before the single
		// true payload appears.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList((Object) true), networkChanges);
	}

	@Test
	public void logsEventsAndCrashReportsReachTheLogEndpoint() throws Exception {
		MNet.init(app(), "app-1");
		Logger2.log("##SdkCoreTest##", "hello log");
		Analytics.getInstance().track(Event.Factory.create("test_event").addParam("key", "value"));
		// The handler is invoked directly, so the crash report is made without any thread dying.
		new MNetExceptionHandler(null).uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));

		JsonObject log = awaitLog("log", "hello log");
		assertEquals("android", log.get("plt").getAsString());
		assertEquals("##SdkCoreTest##", log.getAsJsonObject("lg").get("tag").getAsString());
		JsonObject event = awaitLog("event", "test_event").getAsJsonObject("lg");
		assertEquals("test_event", event.get("event_type").getAsString());
		assertEquals("value", event.getAsJsonObject("params").get("key").getAsString());
		JsonObject crash = awaitLog("error", "test crash").getAsJsonObject("lg");
		assertEquals("unhandled_exception", crash.get("tag").getAsString());
		assertTrue(crash.get("stacktrace").getAsString().contains("SdkCoreTest"));
	}

	@Test
	public void settersOnlyLogBeforeInitAndAreStoredAfter() {
		// Before init, the setter only logs a hint to call MNet.init and stores nothing.
		MNet.setTestMode(true, "device-before-init");
		assertNotEquals("device-before-init", AppContext.getTestDeviceId());
		assertTrue(ShadowLog.getLogsForTag("MNet").stream().anyMatch(log -> log.msg.contains("Initialize SDK with MNet.Init()")));

		MNet.init(app(), "app-1");
		MNet.setTestMode(true, "device-1");
		MNet.setMNetUser(new MNetUser("user-1", "F", 1990, null, "music"));
		MNet.updateGdprConsent(1, 2, "consent-string");
		assertTrue(AppContext.isTestMode());
		assertEquals("device-1", AppContext.getTestDeviceId());
		assertEquals("user-1", AppContext.getMnetUser().getId());
		assertTrue(PrivacySettings.getInstance().isGdprApplies() && PrivacySettings.getInstance().isGdprConsent());
		assertEquals("consent-string", PrivacySettings.getInstance().getGdprString());
	}

	@Test
	public void mnetActivityHandsItsLifecycleToTheControllerOfItsType() {
		List<String> calls = new ArrayList<>();
		// Factory 99 matches the activity_type extra below. The labels differ from the method
		// names; for example, onPause records "resume" and onDestroy records "configuration", and
		// the final list is checked against these labels.
		CallbackRegistry.getInstance().register(99, () -> new ActivityCallbacks() {
			public void onActivityReady(Activity activity) { calls.add("ready"); }
			public void onStart() { calls.add("release"); }
			public void onResume() { calls.add("pause"); }
			public void onPause() { calls.add("resume"); }
			public void onStop() { calls.add("close"); }
			public void onDestroy() { calls.add("configuration"); }
		});
		ActivityController<MNetActivity> host = Robolectric.buildActivity(MNetActivity.class,
			new Intent(app(), MNetActivity.class).putExtra("activity_type", 99)).setup();
		host.pause().resume();
		Configuration rotated = new Configuration(host.get().getResources().getConfiguration());
		rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT
			? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		MNetActivity before = host.get();
		host.configurationChange(rotated);
		// The same instance survives the rotation, so the activity was not recreated.
		assertSame(before, host.get());
		host.get().onBackPressed();
		host.destroy();
		assertEquals(Arrays.asList("ready", "resume", "pause", "resume", "configuration", "close", "release"), calls);

		// a type with no controller: the host finishes in onCreate, and Android goes straight to onDestroy
		ActivityController<MNetActivity> unknown = Robolectric.buildActivity(MNetActivity.class,
			new Intent(app(), MNetActivity.class).putExtra("activity_type", 98)).create();
		assertTrue(unknown.get().isFinishing());
		unknown.destroy();
	}

	@Test
	public void httpAnswersReachCallbacksAsTheTypeTheyAskForAndFailuresAsFailures() throws Exception {
		MNet.init(app(), "app-1");
		BlockingQueue<Object> results = new LinkedBlockingQueue<>();
		// The callback's response type decides the result. ConfigResponse gets the parsed config,
		// InputStream gets the raw body, Integer fails with a JsonSyntaxException, and the POST to
		// an unserved path fails with HTTP 404.
		NetworkClient.getRequest(new HttpRequest.RequestBuilder(server.url() + "/config").build(), callback(ConfigResponse.class, results));
		// poll returns null after ten seconds if nothing arrived, which fails the cast or the
		// assertion instead of hanging.
		assertTrue(((ConfigResponse) results.poll(10, TimeUnit.SECONDS)).data.has("hb_config"));
		NetworkClient.getRequest(new HttpRequest.RequestBuilder(server.url() + "/config").build(), callback(InputStream.class, results));
		try (InputStream body = (InputStream) results.poll(10, TimeUnit.SECONDS)) {
			assertEquals('{', body.read());
		}
		NetworkClient.getRequest(new HttpRequest.RequestBuilder(server.url() + "/config").build(), callback(Integer.class, results));
		assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof com.google.gson.JsonSyntaxException);
		NetworkClient.postRequest(new HttpRequest.RequestBuilder(server.url() + "/none").setBody("{}").build(), callback(String.class, results));
		assertTrue(String.valueOf(results.poll(10, TimeUnit.SECONDS)).contains("HTTP 404"));
	}

	@Test
	public void anHttpsRequestStaysHttpsWhenAHandshakeFailed() {
		MNet.init(app(), "app-1");
		// Even with the handshake-failure flag set, the request's URL is left as https.
		FeatureFlags.getInstance().setBoolean("ssl_handshake_failed", true);
		HttpRequest request = new HttpRequest.RequestBuilder("https://127.0.0.1:1/config").build();
		NetworkClient.getRequest(request, callback(String.class, new LinkedBlockingQueue<>()));
		assertEquals("https://127.0.0.1:1/config", request.getUrl());
	}

	@Test
	public void withoutTheKeystoreTheAesKeyIsWrappedWithA2048BitRsaKey() throws Exception {
		MNet.init(app(), "app-1");
		// After init, an encrypt and decrypt round trip returns the input, and the RSA public key
		// kept under rsa_public_key has a 2048-bit modulus.
		assertEquals("data", EncryptionHelper.decrypt(EncryptionHelper.encrypt("data", app()), app()));
		byte[] publicKey = Base64.decode(FeatureFlags.getInstance().getString("rsa_public_key"), Base64.DEFAULT);
		assertEquals(2048, ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey))).getModulus().bitLength());
	}

	@Test
	public void deviceUtilGivesTheMemoryInMegabytesAndFindsSuAsTheHostsWhichDoes() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3 × 1024³ bytes divided by 1024² gives the 3072 megabytes expected below.
		memory.totalMem = 3L * 1024 * 1024 * 1024;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(3072, DeviceUtil.getTotalMemoryMb(app()));
		// the host has no test-keys build and no Superuser.apk: only the commands can find su
		assertEquals(new ProcessBuilder("which", "su").start().waitFor() == 0, DeviceUtil.isRooted());
	}

	/**
	 * Successes and failures go into the same queue, so each test reads whichever arrives;
	 * getResponseType tells NetworkClient what type to produce.
	 */
	private static <T> ResponseCallback<T> callback(Class<T> type, BlockingQueue<Object> results) {
		return new ResponseCallback<T>() {
			public Class<T> getResponseType() { return type; }
			public void onSuccess(T result) { results.add(result); }
			public void onFailure(Throwable error) { results.add(error); }
		};
	}
}
