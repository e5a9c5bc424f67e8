/*
 * Drives the SDK's mediation adapters through the example listeners and checks what each listener
 * logs under MediationExample.TAG. The adapters covered are the Ad Manager banner, interstitial
 * and rewarded video, and the MoPub banner and interstitial. Each test starts a local AdServer and
 * the SDK for its own unit id, and a refused unit supplies the failure half of each test.
 * Reflective helpers reach the SDK's internal views and web views, and finishPage completes the ad
 * page so a load can finish. The later tests cover the preloader's buffer and the AdX bid path,
 * whose public-view callbacks are collected in events.
 */
package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import briroro.AppContext;
import briroro.EventBus;
import briroro.ReuseCache;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import example.sdk.MediationExample;
import example.sdk.MediationExample.BannerListener;
import example.sdk.MediationExample.InterstitialListener;
import example.sdk.MediationExample.MopubListener;
import example.sdk.MediationExample.RewardedListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.adapters.CustomMopubAdapter;
import net.almenex.android.base.pub.adapters.MediaDfpFactory;
import net.almenex.android.base.pub.adapters.MediaMopubFactory;
import net.almenex.android.base.pub.adapters.RewardedCustomAdapter;
import net.almenex.android.bidder.AdPreLoader;
import net.almenex.android.bidder.dfp.pub.adapter.MediaDfpBanner;
import net.almenex.android.bidder.dfp.pub.adapter.MediaDfpInterstitial;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static net.almenex.android.StandIn.await;
import static net.almenex.android.StandIn.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation adapters driven as Google's and MoPub's SDKs drive them (with MediationExample's listeners), the
 * preloader and AdX, with the stand-in ad server. The test plays the host's part for the web views (page finished).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	/**
	 * Started fresh for every test; refuse(unit) makes later requests for the unit fail, and its
	 * requests and logs lists are what the AdX and lost-slot tests count.
	 */
	private AdServer server;
	/**
	 * The nanoTime suffix gives each test instance its own unit id, so server logs and the
	 * ReuseCache entry keyed by unit never match another test's.
	 */
	private final String unit = "med-" + System.nanoTime();
	/**
	 * Synchronized because the recorder may add callbacks from another thread while the test
	 * thread polls the list inside await.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = StandIn.startAdServer();
		// The activity returned here is the context every adapter and view in these tests is
		// created with.
		activity = StandIn.startSdk(server, unit);
	}

	@After
	public void stop() {
		// Both load errors are static fields, so they are reset after every test; a NO_FILL left
		// by a fallback test would otherwise make every later Google load fail.
		PublisherAdView.loadError = null;
		PublisherInterstitialAd.loadError = null;
		server.stop();
	}

	/** The SDK view made last (each registers for the activity events). */
	private static briroro.MNetView lastView() throws Exception {
		// Each MNetView subscribes an inner listener for event_activity_created, so the enclosing
		// instance (this$0) of the last subscriber is the view created most recently. This throws
		// if no view has subscribed yet.
		List<?> listeners = ((Map<String, List<?>>) field(EventBus.getInstance(), "subscribers")).get("event_activity_created");
		return (briroro.MNetView) field(listeners.get(listeners.size() - 1), "this$0");
	}

	/** The web view holding the ad's page, once the view's controller made it; the host finishes its page. */
	private static WebView finishPage(Object holder, String controllerField) throws Exception {
		// A one-element array lets the polling lambda hand the web view back out.
		WebView[] web = new WebView[1];
		await(() -> {
			try {
				Object controller = field(holder, controllerField);
				// The controller field stays null until the view creates it, so a null here keeps
				// the wait going instead of failing.
				web[0] = controller == null ? null : (WebView) field(controller, "adView");
			} catch (ReflectiveOperationException e) {
				// Reflection failures are rethrown unchecked so they end the wait with a test
				// failure.
				throw new AssertionError(e);
			}
			// The wait ends only once the HTML was loaded into the web view, so the page finished
			// next is the ad's own page.
			return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
		});
		StandIn.finishPage(web[0]);
		return web[0];
	}

	/** The partner SDK holds its listeners while an ad loads (the SDK's helpers hold them only weakly). */
	private final List<Object> held = new ArrayList<>();

	/**
	 * Returns the same listener so construction can be wrapped inline. The list is never cleared,
	 * so every listener lives as long as the test instance.
	 */
	private <T> T held(T listener) {
		held.add(listener);
		return listener;
	}

	/** The example's banner listener, its banners put in banners. */
	private BannerListener bannerListener(ViewGroup banners) {
		return held(new BannerListener("banner", banners));
	}

	/** What the example's listener named name logged, in order. */
	private static List<String> logged(String name) {
		List<String> callbacks = new ArrayList<>();
		// Keeps only messages that start with the name and a space, and strips that prefix. For
		// example, "banner loaded" read for name banner becomes "loaded".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MediationExample.TAG))
			if (item.msg.startsWith(name + " ")) callbacks.add(item.msg.substring(name.length() + 1));
		return callbacks;
	}

	/**
	 * The content_url keyword is what the banner test expects the SDK to turn into the view's
	 * context link.
	 */
	private static MediationAdRequest request() {
		return new MediationAdRequest() {
			public Set<String> getKeywords() { return Collections.singleton("content_url:https://example.org/page"); }
			public int getGender() { return 2; }
			public Date getBirthday() { return null; }
			public Location getLocation() { return null; }
		};
	}

	@Test
	public void dfpBannerShowsTheSdksViewOrReportsARefusedUnit() throws Exception {
		FrameLayout banners = new FrameLayout(activity);
		MediaDfpBanner banner = new MediaDfpBanner();
		// The adapter creates an SDK view here, and lastView() finds it through its event-bus
		// subscription.
		banner.requestBannerAd(activity, bannerListener(banners), unit, new AdSize(320, 50), request(), null);
		briroro.MNetView view = lastView();
		assertEquals("https://example.org/page", view.getContextLink());
		WebView web = finishPage(view, "adController");
		await(() -> logged("banner").contains("loaded"));
		// On load, the example listener adds the adapter's view to banners, so the first child is
		// the very view that was requested.
		assertSame(view, banners.getChildAt(0));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(unit));
		// Pause, resume and destroy are called after the load only to check that they run without
		// throwing.
		banner.onPause();
		banner.onResume();
		banner.onDestroy();

		server.refuse(unit);
		// The second request passes null for both the mediation request and the extras; after
		// refuse it still reaches the listener as an internal error.
		new MediaDfpBanner().requestBannerAd(activity, bannerListener(banners), unit, new AdSize(320, 50), null, null);
		await(() -> logged("banner").contains("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR));
	}

	/** A view prefetched for the unit, as the SDK's AdX path buffers it. */
	private briroro.MNetView prefetched() throws Exception {
		// The view is built directly rather than through an adapter; the method returns only after
		// the lifecycle callback's onStart has run.
		briroro.MNetView view = new briroro.MNetView(activity);
		boolean[] started = new boolean[1];
		view.prefetch(new briroro.AdRequest.Builder().setAdUnitId(unit).setAdType(1)
			.setSizes(new briroro.AdSize2(320, 50)).build(), new briroro.LifecycleCallback() {
			public void onStart() { started[0] = true; }
			public void onStop() { }
		});
		await(() -> started[0]);
		return view;
	}

	@Test
	public void dfpBannerShowsTheBufferedViewOnceForItsKey() throws Exception {
		briroro.MNetView view = prefetched();
		// The ad unit argument below is not the test's unit, so the view shown can only be the one
		// buffered under key-1 and named by adview_cache_key.
		AdPreLoader.getInstance().bufferAdView("key-1", view);
		Bundle extras = new Bundle();
		extras.putString("adview_cache_key", "key-1");
		extras.putString("ad_cycle_id", "cycle-1");
		FrameLayout banners = new FrameLayout(activity);
		new MediaDfpBanner().requestBannerAd(activity, bannerListener(banners), "bidder_id:10000", new AdSize(320, 50), null, extras);
		finishPage(view, "adController");
		await(() -> logged("banner").contains("loaded"));
		assertSame(view, banners.getChildAt(0));
		// Showing takes the view out of the preloader, so polling key-1 afterwards finds nothing.
		assertNull(AdPreLoader.getInstance().pollAdView("key-1"));

		new MediaDfpBanner().requestBannerAd(activity, bannerListener(banners), "bidder_id:10000", new AdSize(320, 50), null, extras);
		// No await precedes this check, so the second request with the now-empty key fails before
		// requestBannerAd returns, and the log holds both outcomes in order.
		assertEquals(Arrays.asList("loaded", "failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR), logged("banner"));
	}

	/** The example's interstitial listener: it shows the loaded interstitial. */
	private InterstitialListener interstitialListener(MediaDfpInterstitial interstitial) {
		// Passing showInterstitial as the callback makes the listener show the ad as soon as it
		// reports it loaded.
		return held(new InterstitialListener("interstitial", interstitial::showInterstitial));
	}

	@Test
	public void dfpInterstitialLoadsAndShowsInMNetActivityOrReportsARefusedUnit() throws Exception {
		MediaDfpInterstitial interstitial = new MediaDfpInterstitial();
		InterstitialListener listener = interstitialListener(interstitial);
		interstitial.requestInterstitialAd(activity, listener, unit, request(), null);
		// Three reflective hops reach the SDK's interstitial view, whose controller field holds
		// the ad's web view.
		Object ad = field(field(field(interstitial, "adapter"), "interstitial"), "interstitialAd");
		WebView web = finishPage(ad, "controller");
		// Showing starts MNetActivity by intent; Robolectric only records that intent, so the test
		// builds the activity from it itself.
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		assertTrue(logged("interstitial").contains("loaded"));
		Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shown).setup().get();
		// The same web view that loaded the page now sits in MNetActivity's layout under the
		// interstitial view id.
		assertSame(web, host.findViewById(lanraria.com.dkeyboard.R.id.__mn_interstitial_mnetview));
		await(() -> logged("interstitial").contains("opened"));

		server.refuse(unit);
		new MediaDfpInterstitial().requestInterstitialAd(activity, listener, unit, null, null);
		await(() -> logged("interstitial").contains("failed 1"));
	}

	@Test
	public void dfpRewardedPlaysAndRewardsOrReportsBadParametersAndARefusedUnit() throws Exception {
		// The media is set to play for ten seconds, which the eleven one-second idles below run
		// past.
		StandIn.mediaPlaysTenSeconds();
		MediationRewardedVideoAdAdapter adapter = new MediationRewardedVideoAdAdapter() { };
		RewardedCustomAdapter rewarded = MediaDfpFactory.newRewardedInstance();
		RewardedListener listener = new RewardedListener("rewarded", rewarded::showVideo);
		// The parameter string without amt makes initialize fail with an invalid-request code and
		// leaves the adapter uninitialized. Adding amt:10 succeeds, and the reward is reported as
		// "rewarded coins 10" from type and amt.
		rewarded.initialize(activity, null, "id:" + unit + ",type:coins", listener, null, null, adapter);
		await(() -> logged("rewarded").contains("init failed " + AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertFalse(rewarded.isInitialized());

		rewarded.initialize(activity, null, "id:" + unit + ",type:coins,amt:10", listener, null, null, adapter);
		assertTrue(rewarded.isInitialized());
		rewarded.loadAd(null, null, null);
		await(() -> logged("rewarded").contains("loaded"));
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
		StandIn.showVideo(host.getWindow().getDecorView());
		// The main looper's clock advances one second at a time, eleven seconds in all, so
		// playback callbacks scheduled along the ten-second media run in order up to the close.
		for (int s = 0; s < 11; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		await(() -> logged("rewarded").contains("closed"));
		assertEquals(Arrays.asList("init failed 1", "initialized", "loaded", "opened", "started", "rewarded coins 10", "closed"),
			logged("rewarded"));

		server.refuse(unit);
		// The same initialized adapter is reused; after refuse, its next load reports an internal
		// error.
		rewarded.loadAd(null, null, null);
		await(() -> logged("rewarded").contains("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void mopubBannerAndInterstitialLoadAndShowOrFail() throws Exception {
		FrameLayout banners = new FrameLayout(activity);
		MopubListener banner = held(new MopubListener("banner", banners, null));
		// The server parameters built for the unit include adHeight, which is removed later to
		// make an interstitial load fail.
		Map<String, String> params = MediationExample.mopubParameters(unit);
		Map<String, Object> keywords = new HashMap<String, Object>();
		// The m_gender:female MoPub keyword is what sets the SDK user's gender to "F", as checked
		// below.
		keywords.put("mopub_keywords", "m_gender:female");
		MediaMopubFactory.newBannerInstance().loadCustomAd(activity, keywords, params, banner);
		// 320x50 dp at density 2
		assertEquals(640, lastView().getLayoutParams().width);
		assertEquals(100, lastView().getLayoutParams().height);
		await(() -> logged("banner").contains("loaded"));
		assertSame(lastView(), banners.getChildAt(0));
		assertEquals("F", AppContext.getMnetUser().getGender());

		CustomMopubAdapter interstitial = MediaMopubFactory.newInterstitialInstance();
		MopubListener listener = held(new MopubListener("interstitial", null, interstitial::show));
		// The listener's show callback is interstitial::show, so loading leads straight to
		// showing, and the log records "shown".
		interstitial.loadInterstitial(activity, 0, listener, new HashMap<String, Object>(), params);
		Object ad = field(field(interstitial, "interstitial"), "interstitialAd");
		finishPage(ad, "controller");
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Robolectric.buildActivity(MNetActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
		await(() -> logged("interstitial").contains("shown"));

		// Without adHeight the load fails before loadInterstitial returns, which is why the check
		// just below needs no await.
		params.remove("adHeight");
		MediaMopubFactory.newInterstitialInstance().loadInterstitial(activity, 0, listener, new HashMap<String, Object>(), params);
		assertTrue(logged("interstitial").contains("failed " + MoPubErrorCode.INTERNAL_ERROR));
		server.refuse(unit);
		// adHeight is put back so the banner load fails only because the unit is refused.
		params.put("adHeight", "50");
		MediaMopubFactory.newBannerInstance().loadCustomAd(activity, new HashMap<String, Object>(), params, banner);
		await(() -> logged("banner").contains("failed " + MoPubErrorCode.UNSPECIFIED));
	}

	@Test
	public void aBufferedViewNotTakenWithinSixSecondsIsReportedLost() throws Exception {
		AdPreLoader.getInstance().bufferAdView("key-2", prefetched());
		// After five seconds no lost-slot log exists. One more second, six in all, makes the
		// still-unloaded buffered view be reported as gm_ad_slot_lost for its unit and dropped
		// from both the preloader and ReuseCache.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(server.logs.stream().noneMatch(log -> log.contains("gm_ad_slot_lost")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		await(() -> server.logs.stream().anyMatch(log -> log.contains("gm_ad_slot_lost") && log.contains(unit)));
		assertNull(AdPreLoader.getInstance().pollAdView("key-2"));
		assertNull(ReuseCache.getInstance().getView(unit));

		// By contrast, a view that finished loading and stayed buffered for six seconds is moved
		// into ReuseCache under its unit.
		briroro.MNetView loaded = prefetched();
		loaded.loadAd();
		finishPage(loaded, "adController");
		await(() -> loaded.getAdState().isLoaded());
		AdPreLoader.getInstance().bufferAdView("key-3", loaded);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertSame(loaded, ReuseCache.getInstance().getView(unit));
	}

	@Test
	public void anAdxBidWinsWhenGoogleLoadsItAndFallsBackToTheSdksBidWhenItFails() throws Exception {
		// With an AdX bid added, the banner shows a PublisherAdView as the SDK view's first child;
		// the view's request carries the bid, unit and keys as custom targeting.
		server.addAdxBid(unit);
		net.almenex.android.base.pub.view.MNetView view = adxBanner();
		await(() -> events.contains("loaded"));
		View adx = ((briroro.MNetView) field(view, "mNetViewInstance")).getChildAt(0);
		Bundle targeting = ((PublisherAdRequest) field(adx, "request")).getCustomTargeting();
		assertEquals("200", targeting.getString("mnet_bid"));
		assertEquals(unit, targeting.getString("mnet_unit"));
		assertEquals(Arrays.asList("k1", "k2"), targeting.getStringArrayList("mnet_keys"));
		// Both an /awlog and a /prlog request name the unit after the AdX ad loads.
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /awlog") && r.contains(unit)));
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /prlog") && r.contains(unit)));

		events.clear();
		// With NO_FILL set, the Google load fails and the SDK falls back to its own bid in a web
		// view. awlogs is counted first, so the final check shows the fallback sends no further
		// /awlog request.
		PublisherAdView.loadError = AdRequest.ERROR_CODE_NO_FILL;
		int awlogs = (int) server.requests.stream().filter(r -> r.startsWith("GET /awlog")).count();
		view = adxBanner();
		WebView web = BannerTest.adWebView(view);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Stand-in ad of " + unit));
		StandIn.finishPage(web);
		await(() -> events.contains("loaded"));
		assertEquals(awlogs, server.requests.stream().filter(r -> r.startsWith("GET /awlog")).count());
	}

	@Test
	public void aBannerThatShowedAdxLoadsAgainWithoutAdxOrWithOnlyAnAdxBid() throws Exception {
		server.addAdxBid(unit);
		net.almenex.android.base.pub.view.MNetView view = adxBanner();
		await(() -> events.contains("loaded"));
		server.refuse(unit);
		// After refuse, the reload can only be served by this cached bid, so its web view is found
		// by the "cached ad" text.
		BannerTest.cacheBid(unit, "\"bidder_id\":\"7\",\"adtype\":\"banner\",\"w\":320,\"h\":50,\"adcode\":\"cached ad\"");
		view.loadAd();
		StandIn.finishPage(BannerTest.adWebView(view, "cached ad"));
		await(() -> events.size() == 2);
		// an AdX bid without its ext gives no Ad Manager view: the first-party bid is shown
		BannerTest.cacheBid(unit, "\"bidder_id\":\"7\",\"bid_type\":\"fpd\",\"adtype\":\"banner\",\"w\":320,\"h\":50,\"adcode\":\"fpd ad\"");
		String adx = "\"bidder_id\":\"20\",\"bid_type\":\"adxd\",\"adtype\":\"banner\",\"w\":320,\"h\":50";
		BannerTest.cacheBid(unit, adx);
		view.loadAd();
		StandIn.finishPage(BannerTest.adWebView(view, "fpd ad"));
		await(() -> events.size() == 3);
		// A cached AdX bid alone, with no first-party bid beside it, ends in "error 3", as does
		// the following reload with nothing cached.
		BannerTest.cacheBid(unit, adx);
		view.loadAd();
		await(() -> events.size() == 4);
		view.loadAd();
		await(() -> events.size() == 5);
		assertEquals("[loaded, loaded, loaded, error 3, error 3]", events.toString());
	}

	@Test
	public void anAdxInterstitialWinsWhenGoogleLoadsItAndFallsBackToTheSdksBidWhenItFails() throws Exception {
		server.addAdxBid(unit);
		MediaDfpInterstitial interstitial = new MediaDfpInterstitial();
		interstitial.requestInterstitialAd(activity, interstitialListener(interstitial), unit, null, null);
		await(() -> logged("interstitial").contains("loaded"));
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /awlog") && r.contains(unit)));
		// The AdX interstitial loads and is logged, yet no MNetActivity has been started.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		PublisherInterstitialAd.loadError = AdRequest.ERROR_CODE_NO_FILL;
		MediaDfpInterstitial fallback = new MediaDfpInterstitial();
		fallback.requestInterstitialAd(activity, interstitialListener(fallback), unit, null, null);
		finishPage(field(field(field(fallback, "adapter"), "interstitial"), "interstitialAd"), "controller");
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		// There is one /awlog from the AdX win only, and one /prlog for each of the two
		// interstitial requests.
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /awlog")).count());
		assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /prlog")).count());
	}

	/**
	 * The view is attached as the activity's content before loadAd, and callbacks arrive later in
	 * events through the recorder listener.
	 */
	private net.almenex.android.base.pub.view.MNetView adxBanner() {
		net.almenex.android.base.pub.view.MNetView view = new net.almenex.android.base.pub.view.MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(net.almenex.android.base.pub.models.AdSize.BANNER);
		view.addListener(StandIn.recorder(events));
		activity.setContentView(view);
		view.loadAd();
		return view;
	}
}
