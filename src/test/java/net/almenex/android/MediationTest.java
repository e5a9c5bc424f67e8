package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import briroro.EventBus;
import briroro.ReuseCache;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.mopub.mobileads.MoPubErrorCode;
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

import static net.almenex.android.StandIn.await;
import static net.almenex.android.StandIn.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation adapters driven as Google's and MoPub's SDKs drive them (recording listeners), the preloader
 * and AdX, with the stand-in ad server. The test plays the host's part for the web views (page finished).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	private AdServer server;
	private final String unit = "med-" + System.nanoTime();
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = StandIn.startAdServer();
		activity = StandIn.startSdk(server, unit);
	}

	@After
	public void stop() {
		PublisherAdView.loadError = null;
		PublisherInterstitialAd.loadError = null;
		server.stop();
	}

	/** The SDK view made last (each registers for the activity events). */
	private static briroro.MNetView lastView() throws Exception {
		List<?> listeners = ((Map<String, List<?>>) field(EventBus.getInstance(), "subscribers")).get("event_activity_created");
		return (briroro.MNetView) field(listeners.get(listeners.size() - 1), "this$0");
	}

	/** The web view holding the ad's page, once the view's controller made it; the host finishes its page. */
	private static WebView finishPage(Object holder, String controllerField) throws Exception {
		WebView[] web = new WebView[1];
		await(() -> {
			try {
				Object controller = field(holder, controllerField);
				web[0] = controller == null ? null : (WebView) field(controller, "adView");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
		});
		StandIn.finishPage(web[0]);
		return web[0];
	}

	/** The partner SDK holds its listeners while an ad loads (the SDK's helpers hold them only weakly). */
	private final List<Object> held = new ArrayList<>();

	private <T> T held(T listener) {
		held.add(listener);
		return listener;
	}

	private CustomEventBannerListener bannerListener(View[] loaded) {
		return held(new CustomEventBannerListener() {
			public void onAdLoaded(View view) { loaded[0] = view; events.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
		});
	}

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
		View[] loaded = new View[1];
		MediaDfpBanner banner = new MediaDfpBanner();
		banner.requestBannerAd(activity, bannerListener(loaded), unit, new AdSize(320, 50), request(), null);
		briroro.MNetView view = lastView();
		assertEquals("https://example.org/page", view.getContextLink());
		WebView web = finishPage(view, "visibilityTracker");
		await(() -> events.contains("loaded"));
		assertSame(view, loaded[0]);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(unit));
		banner.onPause();
		banner.onResume();
		banner.onDestroy();

		server.refuse(unit);
		new MediaDfpBanner().requestBannerAd(activity, bannerListener(loaded), unit, new AdSize(320, 50), null, null);
		await(() -> events.contains("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR));
	}

	/** A view prefetched for the unit, as the SDK's AdX path buffers it. */
	private briroro.MNetView prefetched() throws Exception {
		briroro.MNetView view = new briroro.MNetView(activity);
		boolean[] started = new boolean[1];
		view.prefetch(new briroro.AdRequest.Builder().setQuery(unit).setAdType(1)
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
		AdPreLoader.getInstance().bufferAdView("key-1", view);
		Bundle extras = new Bundle();
		extras.putString("adview_cache_key", "key-1");
		extras.putString("ad_cycle_id", "cycle-1");
		View[] loaded = new View[1];
		new MediaDfpBanner().requestBannerAd(activity, bannerListener(loaded), "bidder_id:10000", new AdSize(320, 50), null, extras);
		finishPage(view, "visibilityTracker");
		await(() -> events.contains("loaded"));
		assertSame(view, loaded[0]);
		assertNull(AdPreLoader.getInstance().pollAdView("key-1"));

		new MediaDfpBanner().requestBannerAd(activity, bannerListener(loaded), "bidder_id:10000", new AdSize(320, 50), null, extras);
		assertEquals("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR, events.get(events.size() - 1));
	}

	private CustomEventInterstitialListener interstitialListener() {
		return held(new CustomEventInterstitialListener() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
			public void onAdOpened() { events.add("opened"); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
		});
	}

	@Test
	public void dfpInterstitialLoadsAndShowsInMNetActivityOrReportsARefusedUnit() throws Exception {
		CustomEventInterstitialListener listener = interstitialListener();
		MediaDfpInterstitial interstitial = new MediaDfpInterstitial();
		interstitial.requestInterstitialAd(activity, listener, unit, request(), null);
		Object ad = field(field(field(interstitial, "adapter"), "interstitial"), "interstitialAd");
		WebView web = finishPage(ad, "controller");
		await(() -> events.contains("loaded"));

		interstitial.showInterstitial();
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shown).setup().get();
		assertSame(web, host.findViewById(lanraria.com.dkeyboard.R.id.__mn_interstitial_mnetview));
		await(() -> events.contains("opened"));

		server.refuse(unit);
		new MediaDfpInterstitial().requestInterstitialAd(activity, listener, unit, null, null);
		await(() -> events.contains("failed 1"));
	}

	/** Google's rewarded mediation listener, by the names the adapter calls. */
	public static final class RewardedRecorder {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter) { events.add("initialized"); }
		public void onInitializationFailed(MediationRewardedVideoAdAdapter adapter, int errorCode) { events.add("init failed " + errorCode); }
		public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) { events.add("loaded"); }
		public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) { events.add("failed " + errorCode); }
		public void onAdOpened(MediationRewardedVideoAdAdapter adapter) { events.add("opened"); }
		public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) { events.add("started"); }
		public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward) { events.add("rewarded " + reward.getType() + " " + reward.getAmount()); }
		public void onAdClicked(MediationRewardedVideoAdAdapter adapter) { events.add("clicked"); }
		public void onAdClosed(MediationRewardedVideoAdAdapter adapter) { events.add("closed"); }
	}

	@Test
	public void dfpRewardedPlaysAndRewardsOrReportsBadParametersAndARefusedUnit() throws Exception {
		StandIn.mediaPlaysTenSeconds();
		MediationRewardedVideoAdAdapter adapter = new MediationRewardedVideoAdAdapter() { };
		RewardedRecorder listener = new RewardedRecorder();
		RewardedCustomAdapter rewarded = MediaDfpFactory.newRewardedInstance();
		rewarded.initialize(activity, null, "id:" + unit + ",type:coins", listener, null, null, adapter);
		await(() -> listener.events.contains("init failed " + AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertFalse(rewarded.isInitialized());

		rewarded.initialize(activity, null, "id:" + unit + ",type:coins,amt:10", listener, null, null, adapter);
		assertTrue(rewarded.isInitialized());
		rewarded.loadAd(null, null, null);
		await(() -> listener.events.contains("loaded"));
		rewarded.showVideo();
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
		StandIn.showVideo(host.getWindow().getDecorView());
		for (int s = 0; s < 11; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		await(() -> listener.events.contains("closed"));
		assertEquals(Arrays.asList("init failed 1", "initialized", "loaded", "opened", "started", "rewarded coins 10", "closed"),
			listener.events);

		server.refuse(unit);
		rewarded.loadAd(null, null, null);
		await(() -> listener.events.contains("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR));
	}

	/** MoPub's banner and interstitial listeners, by the names the adapter calls. */
	public static final class MopubRecorder {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		View banner;
		public void onBannerLoaded(View view) { banner = view; events.add("banner loaded"); }
		public void onBannerFailed(MoPubErrorCode code) { events.add("banner failed " + code); }
		public void onBannerClicked() { events.add("banner clicked"); }
		public void onInterstitialLoaded() { events.add("loaded"); }
		public void onInterstitialFailed(MoPubErrorCode code) { events.add("failed " + code); }
		public void onInterstitialShown() { events.add("shown"); }
		public void onInterstitialClicked() { events.add("clicked"); }
		public void onInterstitialDismissed() { events.add("dismissed"); }
	}

	@Test
	public void mopubBannerAndInterstitialLoadAndShowOrFail() throws Exception {
		MopubRecorder listener = new MopubRecorder();
		Map<String, String> params = new HashMap<>();
		params.put("adUnitID", unit);
		params.put("adWidth", "320");
		params.put("adHeight", "50");
		MediaMopubFactory.newBannerInstance().loadCustomAd(activity, new HashMap<String, Object>(), params, listener);
		await(() -> listener.events.contains("banner loaded"));
		assertSame(lastView(), listener.banner);

		CustomMopubAdapter interstitial = MediaMopubFactory.newInterstitialInstance();
		interstitial.loadInterstitial(activity, 0, listener, new HashMap<String, Object>(), params);
		Object ad = field(field(interstitial, "interstitial"), "interstitialAd");
		finishPage(ad, "controller");
		await(() -> listener.events.contains("loaded"));
		interstitial.show();
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Robolectric.buildActivity(MNetActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
		await(() -> listener.events.contains("shown"));

		params.remove("adHeight");
		MediaMopubFactory.newInterstitialInstance().loadInterstitial(activity, 0, listener, new HashMap<String, Object>(), params);
		assertTrue(listener.events.contains("failed " + MoPubErrorCode.INTERNAL_ERROR));
		server.refuse(unit);
		params.put("adHeight", "50");
		MediaMopubFactory.newBannerInstance().loadCustomAd(activity, new HashMap<String, Object>(), params, listener);
		await(() -> listener.events.contains("banner failed " + MoPubErrorCode.UNSPECIFIED));
	}

	@Test
	public void aBufferedViewNotTakenWithinSixSecondsIsReportedLost() throws Exception {
		AdPreLoader.getInstance().bufferAdView("key-2", prefetched());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(server.logs.stream().noneMatch(log -> log.contains("gm_ad_slot_lost")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		await(() -> server.logs.stream().anyMatch(log -> log.contains("gm_ad_slot_lost") && log.contains(unit)));
		assertNull(AdPreLoader.getInstance().pollAdView("key-2"));
		assertNull(ReuseCache.getInstance().getView(unit));

		briroro.MNetView loaded = prefetched();
		loaded.loadAd();
		finishPage(loaded, "visibilityTracker");
		await(() -> loaded.getAdState().isLoaded());
		AdPreLoader.getInstance().bufferAdView("key-3", loaded);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertSame(loaded, ReuseCache.getInstance().getView(unit));
	}

	@Test
	public void anAdxBidWinsWhenGoogleLoadsItAndFallsBackToTheSdksBidWhenItFails() throws Exception {
		server.addAdxBid(unit);
		net.almenex.android.base.pub.view.MNetView view = adxBanner();
		await(() -> events.contains("loaded"));
		View adx = ((briroro.MNetView) field(view, "mNetViewInstance")).getChildAt(0);
		Bundle targeting = ((PublisherAdRequest) field(adx, "request")).getCustomTargeting();
		assertEquals("200", targeting.getString("mnet_bid"));
		assertEquals(unit, targeting.getString("mnet_unit"));
		assertEquals(Arrays.asList("k1", "k2"), targeting.getStringArrayList("mnet_keys"));
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /awlog") && r.contains(unit)));
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /prlog") && r.contains(unit)));

		events.clear();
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
	public void anAdxInterstitialWinsWhenGoogleLoadsItAndFallsBackToTheSdksBidWhenItFails() throws Exception {
		server.addAdxBid(unit);
		MediaDfpInterstitial interstitial = new MediaDfpInterstitial();
		interstitial.requestInterstitialAd(activity, interstitialListener(), unit, null, null);
		await(() -> events.contains("loaded"));
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /awlog") && r.contains(unit)));
		interstitial.showInterstitial();
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		events.clear();
		PublisherInterstitialAd.loadError = AdRequest.ERROR_CODE_NO_FILL;
		interstitial = new MediaDfpInterstitial();
		interstitial.requestInterstitialAd(activity, interstitialListener(), unit, null, null);
		finishPage(field(field(field(interstitial, "adapter"), "interstitial"), "interstitialAd"), "controller");
		await(() -> events.contains("loaded"));
		interstitial.showInterstitial();
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /awlog")).count());
		assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /prlog")).count());
	}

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
