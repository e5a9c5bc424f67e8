package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import briroro.AdSize2;
import briroro.ConfigManager;
import lanraria.com.dkeyboard.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.almenex.android.base.pub.AdListener;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.interstitial.InterstitialAd;
import net.almenex.android.base.pub.interstitial.InterstitialListener;
import net.almenex.android.base.pub.models.AdSize;
import net.almenex.android.base.pub.view.MNetView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner, the HTML interstitial and clicks, with the stand-in ad server. Robolectric's web views load
 * nothing: the test plays the host's part, calling the SDK's view client as a page finishes or a link is hit.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private AdServer server;
	private final String unit = "banner-" + System.nanoTime();
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		StandIn.resetSdk();
		server = StandIn.startAdServer();
		server.addAdUnit(unit);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MNet.init(activity.getApplication(), "app-1");
		await(() -> ConfigManager.getInstance().getConfig() != null);
	}

	@After
	public void stopAdServer() {
		server.stop();
	}

	/** Runs the main looper, where the SDK's answers arrive, until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) throw e;
			}
		}
	}

	/** The web view the banner's controller made, once it holds the ad's page. */
	static WebView adWebView(MNetView view) throws Exception {
		Object inner = field(view, "mNetViewInstance");
		WebView[] web = new WebView[1];
		await(() -> {
			try {
				Object controller = field(inner, "visibilityTracker");
				web[0] = controller == null ? null : (WebView) field(controller, "adView");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
		});
		return web[0];
	}

	/** What the host does as the page loads: its script's mnet:// navigations, then page-finished. */
	static void pageFinished(WebView web) {
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		Matcher navigation = Pattern.compile("location.href = '(mnet://[^']*)'").matcher(page.data);
		while (navigation.find()) shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, navigation.group(1));
		shadowOf(web).getWebViewClient().onPageFinished(web, page.baseUrl);
	}

	private AdListener recorder() {
		return new AdListener() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onError(MNetError error) { events.add("error " + error.getErrorCode()); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
		};
	}

	@Test
	public void aBannerBuiltInCodeLoadsTheServersMarkupIntoItsWebViewAndFiresItsPixelsWhenShown() throws Exception {
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(recorder());
		activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.loadAd();

		WebView web = adWebView(view);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(page.data, page.data.contains(unit) && page.data.contains("320x50"));
		pageFinished(web);
		await(() -> events.contains("loaded"));
		assertSame(view.getChildAt(0), web.getParent());
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /pixel") && r.contains(unit)));
	}

	private MNetView loadedBanner() throws Exception {
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(recorder());
		activity.setContentView(view);
		view.loadAd();
		pageFinished(adWebView(view));
		await(() -> events.contains("loaded"));
		return view;
	}

	@Test
	public void aBannerOfARefusedAdUnitReportsNoFill() throws Exception {
		server.refuse(unit);
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.BANNER);
		view.addListener(recorder());
		view.loadAd();
		await(() -> !events.isEmpty());
		assertEquals("[error 3]", events.toString());
	}

	@Test
	public void aBannerInALayoutReadsItsAdUnitAndSize() throws Exception {
		AttributeSet attrs = Robolectric.buildAttributeSet()
			.addAttribute(R.attr.ad_unit_id, unit).addAttribute(R.attr.ad_size, "300x250").build();
		MNetView view = new MNetView(activity, attrs);
		briroro.MNetView inner = (briroro.MNetView) field(view, "mNetViewInstance");
		assertEquals(unit, inner.getAdUnitId());
		AdSize2 size = ((AdSize2[]) field(inner, "adSizes"))[0];
		assertEquals(300, size.width);
		assertEquals(250, size.height);
	}

	@Test
	public void anInterstitialLoadsShowsInMNetActivityAndItsCloseButtonClosesIt() throws Exception {
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(new InterstitialListener() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onInterstitialShown() { events.add("shown"); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
			public void onError(MNetError error) { events.add("error " + error.getErrorCode()); }
		});
		ad.load();
		Object internal = field(ad, "mInterstitialObject");
		WebView[] web = new WebView[1];
		await(() -> {
			try {
				Object controller = field(internal, "controller");
				web[0] = controller == null ? null : (WebView) field(controller, "adView");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
		});
		assertFalse(ad.isReady());
		pageFinished(web[0]);
		await(() -> events.contains("loaded"));
		assertTrue(ad.isReady());

		ad.show();
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(1, shown.getIntExtra("activity_type", 0));
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, shown).setup().get();
		assertSame(host.findViewById(R.id.__mn_interstitial_mnetview), web[0]);
		assertTrue(events.contains("shown"));
		host.findViewById(R.id.__mn_close_button).performClick();
		assertTrue(host.isFinishing());
		assertEquals("closed", events.get(events.size() - 1));
	}

	@Test
	public void aWebLinkOpensTheInAppBrowserAndCountsAsAClickWhileTelOpensTheDialer() throws Exception {
		WebView web = adWebView(loadedBanner());
		String landing = server.url() + "/landing";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, landing));
		assertTrue(events.contains("clicked"));
		Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(2, browser.getIntExtra("activity_type", 0));
		MNetActivity host = Robolectric.buildActivity(MNetActivity.class, browser).setup().get();
		WebView page = host.findViewById(R.id.__mn_id_base_web_view);
		assertEquals(landing, shadowOf(page).getLastLoadedUrl());
		host.findViewById(R.id.__mnet_id_close).performClick();
		assertTrue(host.isFinishing());

		Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:5550100"));
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "com.example.dialer";
		dialer.activityInfo.name = "Dialer";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialer);
		events.clear();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:5550100");
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("tel:5550100", started.getDataString());
		assertFalse(events.contains("clicked"));
	}
}
