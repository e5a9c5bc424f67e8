/*
 * Each test starts a fresh AdServer and, through StandIn.startSdk, an activity with the SDK set up
 * for its own unit. It then builds MNetView banners or InterstitialAds, finds their web view with
 * adWebView, completes the page with StandIn.finishPage, and waits on the strings StandIn.recorder
 * writes into events. The checks cover markup and pixels, cached-bid impressions, no fill,
 * repeated loads, refresh after resume, and layout attributes. They also cover the interstitial
 * and the in-app browser hosted in MNetActivity, and link handling.
 */
package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import briroro.AdController;
import briroro.AdLoadRequest;
import briroro.Bid;
import briroro.AdSize2;
import briroro.BidCacheManager;
import briroro.ConfigManager;
import briroro.GsonHolder;
import briroro.MNetLinkHandler;
import briroro.MraidAdController;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lanraria.com.dkeyboard.R;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.interstitial.InterstitialAd;
import net.almenex.android.base.pub.models.AdSize;
import net.almenex.android.base.pub.view.MNetView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static net.almenex.android.StandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner, the HTML interstitial and clicks, with the stand-in ad server. Robolectric's web views load
 * nothing: the test plays the host's part (StandIn.finishPage, and the view client's link callback).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private AdServer server;
	private final String unit = "banner-" + System.nanoTime();
	/**
	 * Listener callbacks arrive here as strings such as "loaded", "error 3", "shown", "clicked"
	 * and "closed". Tests compare their order and count.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = StandIn.startAdServer();
		activity = StandIn.startSdk(server, unit);
	}

	@After
	public void stopAdServer() {
		server.stop();
	}

	static WebView adWebView(View root) throws Exception {
		return adWebView(root, null);
	}

	/**
	 * The web view the SDK made for an ad, once it holds the ad's page: under root, or, given a text, wherever the
	 * SDK holds its web views (StandIn.sdkWebViews), a page with that text.
	 */
	static WebView adWebView(View root, String text) throws Exception {
		List<WebView> found = new ArrayList<>();
		// await retries this check until it returns true. found is cleared on each pass, so only
		// the views that match on the final pass are kept.
		await(() -> {
			try {
				found.clear();
				List<WebView> webs = new ArrayList<>();
				// Without a text, only views under root are searched. With a text, the search goes
				// through StandIn.sdkWebViews instead, which the interstitial tests use with the
				// decor view.
				if (text == null) StandIn.collect(root, webs); else webs = StandIn.sdkWebViews(root);
				// A view counts once loadDataWithBaseURL has been called on it. Given a text, that
				// data must also hold the text, which tells a reloaded page from the previous one.
				for (WebView web : webs)
					if (shadowOf(web).getLastLoadDataWithBaseURL() != null && (text == null || shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text))) found.add(web);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return !found.isEmpty();
		});
		// When several views match, the first one collected is returned.
		return found.get(0);
	}

	private MNetView banner() {
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(StandIn.recorder(events));
		// The view is attached as the activity's content before loadAd is called.
		activity.setContentView(view);
		view.loadAd();
		return view;
	}

	@Test
	public void aBannerBuiltInCodeLoadsTheServersMarkupIntoItsWebViewAndFiresItsPixelsWhenShown() throws Exception {
		MNetView view = banner();
		WebView web = adWebView(view);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains(unit) && page.contains("320x50"));
		// Robolectric's web view never finishes a page by itself, so "loaded" only arrives after
		// finishPage.
		StandIn.finishPage(web);
		await(() -> events.contains("loaded"));
		// The ad web view sits inside the public view's first child, the inner briroro.MNetView.
		assertSame(view.getChildAt(0), web.getParent());
		// The pixel request comes after the banner is shown, so the test waits for it instead of
		// asserting at once.
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /pixel") && r.contains(unit)));
	}

	@Test
	public void aBannerShownFromACachedBidTellsTheServerOfItsImpression() throws Exception {
		// A bid live for a minute with its own adcode, plus a refused unit, makes the banner come
		// from the cache. The server then receives an impression that names the unit.
		BidCacheManager.getCache().addBids(unit, Collections.singletonList(GsonHolder.getGson().fromJson(
			"{\"bidder_id\":\"7\",\"adtype\":\"banner\",\"size\":\"320x50\",\"w\":320,\"h\":50,\"adcode\":\"cached ad\","
				+ "\"expiry\":" + (System.currentTimeMillis() + 60000) + "}", Bid.class)));
		server.refuse(unit);
		MNetView view = banner();
		StandIn.finishPage(adWebView(view));
		await(() -> events.contains("loaded"));
		await(() -> !server.impressions.isEmpty());
		assertTrue(server.impressions.get(0), server.impressions.get(0).contains(unit));
	}

	@Test
	public void aBannerOfARefusedAdUnitReportsNoFillToAListenerAddedAfterRemoveAllListeners() throws Exception {
		server.refuse(unit);
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(StandIn.recorder(events));
		view.removeAllListeners();
		// Only the listener added after removeAllListeners remains, so the single "error 3" entry
		// shows the removed listener heard nothing.
		view.addListener(StandIn.recorder(events));
		view.loadAd();
		await(() -> !events.isEmpty());
		assertEquals("[error 3]", events.toString());
	}

	/** A bid of these JSON fields (no expiry) in the SDK's cache for unit, which the next request for it takes. */
	static void cacheBid(String unit, String fields) {
		BidCacheManager.getCache().addBids(unit, Collections.singletonList(GsonHolder.getGson().fromJson("{" + fields + "}", Bid.class)));
	}

	@Test
	public void aBannerLoadsAgainFromItsNewBidsOnlyAndFailsOnAnAdTypeWithoutController() throws Exception {
		MNetView view = banner();
		StandIn.finishPage(adWebView(view));
		await(() -> events.contains("loaded"));
		server.refuse(unit);
		// With the unit refused, the second load can only use this cached bid. Its page is found
		// by the "cached ad" text so the first page is not picked up again.
		cacheBid(unit, "\"bidder_id\":\"7\",\"adtype\":\"banner\",\"w\":320,\"h\":50,\"adcode\":\"cached ad\"");
		view.loadAd();
		StandIn.finishPage(adWebView(view, "cached ad"));
		await(() -> events.size() == 2);
		// A cached bid of adtype native makes the third load report error 5 instead of loading.
		cacheBid(unit, "\"bidder_id\":\"7\",\"adtype\":\"native\",\"w\":320,\"h\":50");
		view.loadAd();
		await(() -> events.size() == 3);
		// Both cached bids are used up and the unit is still refused, so the fourth load reports
		// error 3 and does not replay an earlier bid.
		view.loadAd();
		await(() -> events.size() == 4);
		assertEquals("[loaded, loaded, error 5, error 3]", events.toString());
	}

	@Test
	public void aBannerRefreshesAgainOnceItsActivityResumes() throws Exception {
		// The server now gives the unit a 30 second refresh, and startSdk runs again so
		// ConfigManager picks it up. The await holds until the unit's entry lookup reports true in
		// first.
		server.refresh(unit, 30);
		StandIn.startSdk(server, unit);
		await(() -> ConfigManager.getInstance().lookupEntry(unit).first);
		// A separate ActivityController is built so the test can pause and resume the banner's
		// host.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		activity = host.get();
		StandIn.finishPage(adWebView(banner()));
		await(() -> events.contains("loaded"));
		host.pause().resume();
		// Advances the main looper clock by the 30 second refresh. A second bid request for the
		// unit then shows a refresh ran after the resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		await(() -> server.bidRequests.stream().filter(body -> body.contains(unit)).count() == 2);
	}

	@Test
	public void aBannerInALayoutReadsItsAdUnitAndSize() throws Exception {
		// Attributes as a layout would supply them; "300x250" ends up as an AdSize2 of 300 by 250
		// on the inner view.
		AttributeSet attrs = Robolectric.buildAttributeSet()
			.addAttribute(R.attr.ad_unit_id, unit).addAttribute(R.attr.ad_size, "300x250").build();
		briroro.MNetView inner = (briroro.MNetView) new MNetView(activity, attrs).getChildAt(0);
		assertEquals(unit, inner.getAdUnitId());
		// adSizes is not reachable through a public call, so StandIn.field reads it by reflection.
		AdSize2 size = ((AdSize2[]) StandIn.field(inner, "adSizes"))[0];
		assertEquals(300, size.width);
		assertEquals(250, size.height);
	}

	@Test
	public void anInterstitialLoadsShowsInMNetActivityAndItsCloseButtonClosesIt() throws Exception {
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(StandIn.recorder(events));
		ad.load();
		// The interstitial's web view is not under the activity's layout, so it is looked up by
		// its unit text.
		WebView web = adWebView(activity.getWindow().getDecorView(), unit);
		// isReady stays false until the page has finished.
		assertFalse(ad.isReady());
		StandIn.finishPage(web);
		await(() -> events.contains("loaded"));
		assertTrue(ad.isReady());

		ad.show();
		// show starts an activity through an intent. The test builds MNetActivity itself from that
		// recorded intent, which carries activity_type 1.
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(1, shown.getIntExtra("activity_type", 0));
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shown).setup().get();
		// The same WebView instance that loaded the page is shown inside the host activity.
		assertSame(web, host.findViewById(R.id.__mn_interstitial_mnetview));
		assertTrue(events.contains("shown"));
		host.findViewById(R.id.__mn_close_button).performClick();
		assertTrue(host.isFinishing());
		assertEquals("closed", events.get(events.size() - 1));
	}

	@Test
	public void anInterstitialLoadsAgainFromItsNewBidsOnly() throws Exception {
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(StandIn.recorder(events));
		ad.load();
		StandIn.finishPage(adWebView(activity.getWindow().getDecorView(), unit));
		await(() -> events.contains("loaded"));
		Object interstitial = StandIn.field(ad, "mInterstitialObject");
		AdController controller = (AdController) StandIn.field(interstitial, "controller");
		// Handing the controller its current response again leaves isReady false, so the loads
		// below start from an ad that is not ready.
		controller.setAdResponse((AdLoadRequest) StandIn.field(controller, "adResponse"));
		assertFalse(ad.isReady());

		// The server's next answer makes the load replace the controller with an
		// MraidAdController, which the await below polls for by reflection.
		server.mraid(unit);
		ad.load();
		await(() -> {
			try {
				return StandIn.field(interstitial, "controller") instanceof MraidAdController;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		server.refuse(unit);
		// A cached native bid makes the interstitial report error 5.
		cacheBid(unit, "\"bidder_id\":\"7\",\"adtype\":\"native\",\"w\":320,\"h\":480");
		ad.load();
		await(() -> events.contains("error 5"));
		// A cached banner bid from bidder 20 with bid_type adxd ends in error 3.
		cacheBid(unit, "\"bidder_id\":\"20\",\"bid_type\":\"adxd\",\"adtype\":\"banner\",\"w\":320,\"h\":480");
		ad.load();
		await(() -> events.contains("error 3"));
	}

	@Test
	public void aWebLinkOpensTheInAppBrowserAndCountsAsAClickWhileTelOpensTheDialer() throws Exception {
		WebView web = adWebView(banner());
		StandIn.finishPage(web);
		await(() -> events.contains("loaded"));
		String landing = server.url() + "/landing";
		// A true result means the SDK handled the web link itself: it records a click and starts
		// MNetActivity with activity_type 2 for the landing URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, landing));
		assertTrue(events.contains("clicked"));
		Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(2, browser.getIntExtra("activity_type", 0));
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, browser).setup().get();
		WebView page = host.findViewById(R.id.__mn_id_base_web_view);
		assertEquals(landing, shadowOf(page).getLastLoadedUrl());
		host.findViewById(R.id.__mnet_id_refresh).performClick(); // stops the load under way
		assertEquals(0, shadowOf(page).getReloadInvocations());
		// The first press stopped the load in progress, so only this second press reloads, taking
		// the count from 0 to 1.
		host.findViewById(R.id.__mnet_id_refresh).performClick();
		assertEquals(1, shadowOf(page).getReloadInvocations());
		host.findViewById(R.id.__mnet_id_close).performClick();
		assertTrue(host.isFinishing());

		Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:5550100"));
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "com.example.dialer";
		dialer.activityInfo.name = "Dialer";
		// Registers an activity for the tel intent so the package manager can resolve it. The SDK
		// then starts a plain ACTION_VIEW intent for the tel link.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialer);
		// Clearing events stops the earlier web-link click from satisfying the check below.
		events.clear();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:5550100");
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("tel:5550100", started.getDataString());
		assertFalse(events.contains("clicked"));
	}

	@Test
	public void anMnetlinksLinkWithoutItsUrlsIsLeftUnhandled() {
		// A mnetlinks link that carries no URLs yields a result whose handled flag is false.
		assertFalse(new MNetLinkHandler().handle(activity, "mnetlinks://links").handled);
	}
}
