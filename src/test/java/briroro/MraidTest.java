/*
 * Tests MRAID banners and interstitials under Robolectric. Each test registers a new MRAID unit
 * with the ad server that StandIn starts and loads an ad through the SDK's public views. It then
 * reads the SDK's MraidAdController by reflection and drives it. Since no JavaScript runs, mraid()
 * sends the creative's commands and pageFinished() ends each page load. Both helpers then advance
 * the paused main looper by a second, so posted work has run before any assertion. loadedBanner()
 * chains these steps: it builds the view, polls controller() until page data is loaded, finishes
 * the page and waits for the listener's "loaded".
 */
package briroro;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.almenex.android.StandIn;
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

import static net.almenex.android.StandIn.await;
import static net.almenex.android.StandIn.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * MRAID ads with the stand-in ad server. Robolectric runs no JavaScript: the test plays the creative's part,
 * loading its mraid:// commands through the SDK's view client, and the host's, finishing the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MraidTest {
	private AdServer server;
	/**
	 * nanoTime gives each test instance its own unit id, so the pixel request checked in the first
	 * test can be matched to this test's ad alone.
	 */
	private final String unit = "mraid-" + System.nanoTime();
	/**
	 * Filled in order by StandIn.recorder, so tests can check both whether an event came and which
	 * event came last.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = StandIn.startAdServer();
		// The unit must be marked as MRAID before startSdk is given the server and unit, so the
		// first ad the SDK fetches is an MRAID one.
		server.mraid(unit);
		activity = StandIn.startSdk(server, unit);
	}

	@After
	public void stopAdServer() {
		// startSdk starts a new server for every test, so every test stops its own here.
		server.stop();
	}

	/** The controller once its web view holds the ad's page. */
	private static MraidAdController controller(Object owner, String name) throws Exception {
		// A one-element array because the lambda cannot assign a local variable; it keeps the last
		// value read, which is returned once the poll succeeds.
		MraidAdController[] controller = new MraidAdController[1];
		await(() -> {
			try {
				controller[0] = (MraidAdController) field(owner, name);
			} catch (ReflectiveOperationException e) {
				// field() throws a checked exception that the polled lambda cannot declare, so it
				// is rethrown unchecked and fails the test.
				throw new AssertionError(e);
			}
			// Ready only when the field is set, its inline view exists and loadDataWithBaseURL has
			// been called. Before that, no web view or page is there for the tests to finish or
			// inspect.
			return controller[0] != null && controller[0].inlineView != null
				&& shadowOf(controller[0].inlineView.getWebView()).getLastLoadDataWithBaseURL() != null;
		});
		return controller[0];
	}

	/** What the host does when the page has loaded; then its timers run. */
	private static void pageFinished(WebView web) {
		StandIn.finishPage(web);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** What the creative's mraid.js does for a command. */
	private static void mraid(WebView web, String command) {
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mraid://" + command));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private MraidAdController loadedBanner() throws Exception {
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(StandIn.recorder(events));
		activity.setContentView(view);
		view.loadAd();
		MraidAdController controller = controller(field(view, "mNetViewInstance"), "adController");
		// The page must be finished before "loaded" can come, as the interstitial test shows by
		// checking isReady before and after; the wait on the next line therefore comes second.
		pageFinished(controller.inlineView.getWebView());
		await(() -> events.contains("loaded"));
		return controller;
	}

	@Test
	public void anMraidBannerGetsMraidJsFromTheSdkAndReportsLoaded() throws Exception {
		MraidAdController controller = loadedBanner();
		WebView web = controller.inlineView.getWebView();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<script src=\"mraid.js\">"));
		// The page refers to mraid.js relative to its base URL. Asking the client for baseUrl +
		// "mraid.js" must return the SDK's own MraidScript.mraidScript rather than a network
		// fetch.
		WebResourceResponse script = shadowOf(web).getWebViewClient()
			.shouldInterceptRequest(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + "mraid.js");
		assertEquals(MraidScript.mraidScript, read(script.getData()));
		assertEquals(MraidState.DEFAULT, controller.state);
		assertTrue(controller.inlineView.ready);
		// The web view sits two levels below the activity's content frame: in a slot whose parent
		// is a direct child of content, the view given to setContentView.
		assertSame(activity.findViewById(android.R.id.content), ((ViewGroup) web.getParent()).getParent().getParent());
		// Polled because the pixel request carrying this unit may reach the server after the
		// assertions above have run.
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /pixel") && r.contains(unit)));
	}

	@Test
	public void theFirstInterceptorThatAnswersARequestIsNotOverriddenByTheNext() throws Exception {
		WebView web = new WebView(activity);
		HtmlWebViewClient client = new HtmlWebViewClient(true, null, null);
		// The first interceptor answers mraid.js. The second returns a result with no response,
		// and the client must keep the first answer rather than replace it with the second.
		client.requestInterceptors = Arrays.asList(new MraidResourceInterceptor(), url -> new WebResourceResult(null, false));
		assertEquals(MraidScript.mraidScript, read(client.shouldInterceptRequest(web, "http://127.0.0.1/mraid.js").getData()));
	}

	@Test
	public void aPageStartAfterTheAdIsDestroyedIsIgnored() throws Exception {
		MraidAdController controller = loadedBanner();
		WebView web = controller.inlineView.getWebView();
		controller.destroy();
		// idle() runs the work that destroy posted, before a late page start arrives.
		shadowOf(Looper.getMainLooper()).idle();
		// A page start that comes after destroy must not bring back a web view, so getWebView
		// stays null.
		shadowOf(web).getWebViewClient().onPageStarted(web, "about:blank", null);
		assertNull(controller.inlineView.getWebView());
	}

	@Test
	public void resizePutsTheAdInAClosableLayoutOfTheAskedSizeAndPlaceAndCloseRestoresIt() throws Exception {
		MraidAdController controller = loadedBanner();
		WebView web = controller.inlineView.getWebView();
		ViewGroup slot = (ViewGroup) web.getParent();
		// Asks for 200×100 dp at offset (10, 20) dp with a bottom-left close. The ad fits the
		// screen, so allowOffscreen=false does not reject it.
		mraid(web, "resize?width=200&height=100&offsetX=10&offsetY=20&customClosePosition=bottom-left&allowOffscreen=false");
		assertEquals(MraidState.RESIZED, controller.state);
		ClosableLayout layout = controller.adContainer;
		assertSame(layout, web.getParent());
		assertSame(activity.findViewById(android.R.id.content), layout.getParent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
		// The layout params are in px: each dp value of the command passes through
		// DeviceUtil.dpToPx, so at a density of 2 the width would be 400.
		assertEquals(DeviceUtil.dpToPx(activity, 200), params.width);
		assertEquals(DeviceUtil.dpToPx(activity, 100), params.height);
		assertEquals(DeviceUtil.dpToPx(activity, 10), params.leftMargin);
		assertEquals(DeviceUtil.dpToPx(activity, 20), params.topMargin);
		assertEquals(ClosePosition.BOTTOM_LEFT, field(layout, "closePosition"));

		// The first close goes from RESIZED back to DEFAULT and returns the web view to its slot
		// without a "closed" event. Only a second close, from DEFAULT, hides the ad and reports
		// "closed".
		mraid(web, "close");
		assertEquals(MraidState.DEFAULT, controller.state);
		assertSame(slot, web.getParent());
		assertNull(layout.getParent());
		assertFalse(events.contains("closed"));
		mraid(web, "close");
		assertEquals(MraidState.HIDDEN, controller.state);
		assertEquals("closed", events.get(events.size() - 1));
	}

	@Test
	public void expandGoesFullScreenAndCloseComesBack() throws Exception {
		MraidAdController controller = loadedBanner();
		WebView web = controller.inlineView.getWebView();
		ViewGroup slot = (ViewGroup) web.getParent();
		// Without a url, expand moves the banner's own web view into adContainer, which fills the
		// content frame.
		mraid(web, "expand?shouldUseCustomClose=false");
		assertEquals(MraidState.EXPANDED, controller.state);
		assertSame(controller.adContainer, web.getParent());
		assertSame(activity.findViewById(android.R.id.content), controller.adContainer.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, controller.adContainer.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, controller.adContainer.getLayoutParams().height);

		mraid(web, "close");
		assertEquals(MraidState.DEFAULT, controller.state);
		assertSame(slot, web.getParent());

		String second = server.url() + "/expanded";
		// Uri.encode keeps the url's own ':' and '/' from being read as parts of the command. With
		// a url, expand builds a separate interstitial view whose container goes into adContainer.
		mraid(web, "expand?shouldUseCustomClose=false&url=" + Uri.encode(second));
		assertEquals(MraidState.EXPANDED, controller.state);
		assertSame(controller.adContainer, controller.interstitialView.container.getParent());
		WebView part = controller.interstitialView.getWebView();
		// Finishing the second page marks the interstitial view ready and records the url as its
		// container's base URL.
		shadowOf(part).getWebViewClient().onPageFinished(part, second);
		assertTrue(controller.interstitialView.ready);
		assertEquals(second, controller.interstitialView.container.baseUrl);
		// A close sent from the second web view must also undo the expand: adContainer leaves the
		// screen and the banner's web view is back in its slot.
		mraid(part, "close");
		assertEquals(MraidState.DEFAULT, controller.state);
		assertNull(controller.adContainer.getParent());
		assertSame(slot, web.getParent());

		// Resize and then expand: one close must take the ad straight back to DEFAULT, with the
		// slot visible again rather than left hidden by the resize.
		mraid(web, "resize?width=200&height=100&offsetX=10&offsetY=20&customClosePosition=top-right&allowOffscreen=true");
		mraid(web, "expand?shouldUseCustomClose=false&url=" + Uri.encode(second));
		assertEquals(MraidState.EXPANDED, controller.state);
		mraid(part, "close");
		assertEquals(MraidState.DEFAULT, controller.state);
		assertSame(slot, web.getParent());
		assertEquals(View.VISIBLE, slot.getVisibility());
	}

	@Test
	public void aResizeOffScreenOrFromExpandedFiresTheCreativesErrorEventAsValidJs() throws Exception {
		MraidAdController controller = loadedBanner();
		WebView web = controller.inlineView.getWebView();
		// At 5000 dp wide with allowOffscreen=false the ad cannot fit. The SDK answers by loading
		// a javascript: URL that calls mraid.fireErrorEvent with a quoted message and the action
		// "resize", and the state stays DEFAULT.
		mraid(web, "resize?width=5000&height=100&offsetX=0&offsetY=0&customClosePosition=top-right&allowOffscreen=false");
		assertEquals("javascript:mraid.fireErrorEvent(\"mraid ad size error\", \"resize\")", shadowOf(web).getLastLoadedUrl());
		assertEquals(MraidState.DEFAULT, controller.state);

		mraid(web, "expand?shouldUseCustomClose=false");
		// A resize from EXPANDED is refused with its own message, and the ad stays expanded.
		mraid(web, "resize?width=50&height=50&offsetX=0&offsetY=0&customClosePosition=top-right&allowOffscreen=true");
		assertEquals("javascript:mraid.fireErrorEvent(\"Not allowed to resize from an already expanded ad\", \"resize\")",
			shadowOf(web).getLastLoadedUrl());
		assertEquals(MraidState.EXPANDED, controller.state);
	}

	@Test
	public void openReportsAClickAndOpensTheUrl() throws Exception {
		WebView web = loadedBanner().inlineView.getWebView();
		String landing = server.url() + "/landing";
		// The landing url is encoded so that its own query survives parsing. open must both report
		// "clicked" and start an activity carrying the url.
		mraid(web, "open?url=" + Uri.encode(landing));
		assertTrue(events.contains("clicked"));
		Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(2, browser.getIntExtra("activity_type", 0));
		assertEquals(landing, browser.getStringExtra("url"));
	}

	@Test
	public void parseUrlGivesTheUrlAsTheCreativeEncodedIt() throws Exception {
		String landing = "https://example.org/?q=a+b";
		// Uri.encode turns '+' into %2B. parseUrl must undo percent escapes only, giving back
		// "a+b" and not the form-decoded "a b".
		assertEquals(landing, UrlParser.parseUrl("mraid://open?url=" + Uri.encode(landing)).get("url"));
	}

	@Test
	public void anMraidInterstitialIsReadyShowsInMNetActivityAndClosesThere() throws Exception {
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(StandIn.recorder(events));
		ad.load();
		// The interstitial keeps its controller in a field named "controller", unlike the banner's
		// "adController".
		MraidAdController controller = controller(field(ad, "mInterstitialObject"), "controller");
		// The interstitial is not ready until its page has finished, even though its web view
		// already holds the page.
		assertFalse(ad.isReady());
		pageFinished(controller.inlineView.getWebView());
		await(() -> events.contains("loaded"));
		assertTrue(ad.isReady());

		ad.show();
		Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(3, shown.getIntExtra("activity_type", 0));
		// The SDK only asks for MNetActivity to start, so the test builds it from the intent that
		// was started, as the system would.
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shown).setup().get();
		ClosableLayout layout = (ClosableLayout) controller.inlineView.getWebView().getParent();
		// Showing moves the closable layout that holds the web view into the window of
		// MNetActivity.
		assertSame(host.getWindow().getDecorView(), layout.getRootView());
		assertTrue(events.contains("shown"));
		// The close control becomes visible only after a delay, which these three seconds of
		// looper time cover.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(layout.closeDrawable.isVisible());

		// The layout is drawn once into a bitmap of its own size before the tap, as a screen would
		// draw it first.
		layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
		// The tap is 10 px in from the right edge and 10 px down from the top, where the test
		// expects the close region.
		tap(layout, layout.getWidth() - 10, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A tap on the close region finishes the host activity, and "closed" is the last event
		// reported.
		assertTrue(host.isFinishing());
		assertEquals("closed", events.get(events.size() - 1));
	}

	private static void tap(ViewGroup view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// DOWN and then UP 50 ms later at the same point, with no modifier keys, make up one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads one byte at a time until read() returns -1, then decodes all the bytes together as
		// UTF-8.
		for (int b; (b = in.read()) >= 0; ) out.write(b);
		return out.toString("UTF-8");
	}
}
