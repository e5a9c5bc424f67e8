package example.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.adapters.CustomMopubAdapter;
import net.almenex.android.base.pub.adapters.MediaDfpFactory;
import net.almenex.android.base.pub.adapters.MediaMopubFactory;
import net.almenex.android.base.pub.adapters.RewardedCustomAdapter;
import net.almenex.android.bidder.dfp.pub.adapter.MediaDfpBanner;
import net.almenex.android.bidder.dfp.pub.adapter.MediaDfpInterstitial;

/**
 * The SDK's mediation adapters driven as Google's and MoPub's mediation drives them (README): each is created and
 * loaded with an ad unit in its server parameters, and its listener is held while it loads (the SDK's helpers hold
 * it only weakly); a loaded banner goes into the layout, a loaded interstitial or rewarded video is shown. Every
 * callback is logged under the tag "MediationExample". Test sources only, not in the app; MediationTest uses its
 * listeners.
 */
public class MediationExample extends Activity {
	public static final String TAG = "MediationExample";
	/**
	 * Strong references to every listener handed to an adapter, kept for the activity's life;
	 * without them a listener could be collected before its callbacks arrive.
	 */
	private final List<Object> held = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any adapter below is created or loaded.
		MNet.init(getApplication(), "example-app");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Mediation example: the banners below");
		layout.addView(text);
		// The layout is on screen before any banner is requested, so a loaded banner is added to a
		// view already shown.
		setContentView(layout);

		// The third argument is the server parameter carrying the ad unit; the mediation request
		// and the extras are left null.
		new MediaDfpBanner().requestBannerAd(this, hold(new BannerListener("dfp banner", layout)), "example-dfp-banner",
			new AdSize(320, 50), null, null);
		MediaDfpInterstitial interstitial = new MediaDfpInterstitial();
		// The method reference binds this interstitial, so the listener shows the very instance
		// that loaded.
		interstitial.requestInterstitialAd(this, hold(new InterstitialListener("dfp interstitial", interstitial::showInterstitial)),
			"example-dfp-interstitial", null, null);
		RewardedCustomAdapter rewarded = MediaDfpFactory.newRewardedInstance();
		// The rewarded server parameter is comma-separated key:value pairs, with the ad unit under
		// id.
		rewarded.initialize(this, null, "id:example-dfp-rewarded,type:coins,amt:10", hold(new RewardedListener("dfp rewarded", rewarded::showVideo)),
			null, null, new MediationRewardedVideoAdAdapter() { });
		// Called only after initialize, which hands over the listener and server parameter.
		rewarded.loadAd(null, null, null);
		// The first map is empty local extras; the second holds the ad unit and its 320x50 size.
		MediaMopubFactory.newBannerInstance().loadCustomAd(this, new HashMap<String, Object>(), mopubParameters("example-mopub-banner"),
			hold(new MopubListener("mopub banner", layout, null)));
		CustomMopubAdapter mopubInterstitial = MediaMopubFactory.newInterstitialInstance();
		// This listener gets no layout and the banner's no show action, so each serves only one
		// kind of ad.
		mopubInterstitial.loadInterstitial(this, 0, hold(new MopubListener("mopub interstitial", null, mopubInterstitial::show)),
			new HashMap<String, Object>(), mopubParameters("example-mopub-interstitial"));
	}

	/**
	 * Adds the listener and returns it, so a call can wrap an argument inline; the same listener
	 * held twice is stored twice.
	 */
	private <T> T hold(T listener) {
		held.add(listener);
		return listener;
	}

	/** MoPub's server parameters for an ad unit of 320x50. */
	public static Map<String, String> mopubParameters(String adUnit) {
		Map<String, String> parameters = new HashMap<>();
		parameters.put("adUnitID", adUnit);
		// Sizes go as decimal strings because the parameters form a String map.
		parameters.put("adWidth", "320");
		parameters.put("adHeight", "50");
		return parameters;
	}

	/** Logs a callback of the listener named name. */
	static void log(String name, String callback) {
		Log.i(TAG, name + " " + callback);
	}

	/** Google's banner listener: a loaded banner goes into the layout, in the place that its size takes, as Google's view puts it. */
	public static final class BannerListener implements CustomEventBannerListener {
		private final String name;
		private final ViewGroup layout;

		public BannerListener(String name, ViewGroup layout) {
			this.name = name;
			this.layout = layout;
		}

		/**
		 * The banner is appended below the existing views at its own size.
		 */
		public void onAdLoaded(View view) { log(name, "loaded"); layout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); }
		public void onAdFailedToLoad(int errorCode) { log(name, "failed " + errorCode); }
		public void onAdClicked() { log(name, "clicked"); }
		public void onAdClosed() { log(name, "closed"); }
	}

	/** Google's interstitial listener: a loaded interstitial is shown. */
	public static final class InterstitialListener implements CustomEventInterstitialListener {
		private final String name;
		private final Runnable show;

		public InterstitialListener(String name, Runnable show) {
			this.name = name;
			this.show = show;
		}

		public void onAdLoaded() { log(name, "loaded"); show.run(); }
		public void onAdFailedToLoad(int errorCode) { log(name, "failed " + errorCode); }
		public void onAdOpened() { log(name, "opened"); }
		public void onAdClicked() { log(name, "clicked"); }
		public void onAdClosed() { log(name, "closed"); }
	}

	/** Google's rewarded mediation listener, by the names the adapter calls: a loaded video is shown. */
	public static final class RewardedListener {
		private final String name;
		private final Runnable show;

		public RewardedListener(String name, Runnable show) {
			this.name = name;
			this.show = show;
		}

		public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter) { log(name, "initialized"); }
		public void onInitializationFailed(MediationRewardedVideoAdAdapter adapter, int errorCode) { log(name, "init failed " + errorCode); }
		public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) { log(name, "loaded"); show.run(); }
		public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) { log(name, "failed " + errorCode); }
		public void onAdOpened(MediationRewardedVideoAdAdapter adapter) { log(name, "opened"); }
		public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) { log(name, "started"); }
		/**
		 * Logs the reward's type and amount as the adapter reports them, e.g. "dfp rewarded
		 * rewarded coins 10".
		 */
		public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward) { log(name, "rewarded " + reward.getType() + " " + reward.getAmount()); }
		public void onAdClicked(MediationRewardedVideoAdAdapter adapter) { log(name, "clicked"); }
		public void onAdClosed(MediationRewardedVideoAdAdapter adapter) { log(name, "closed"); }
	}

	/** MoPub's banner and interstitial listeners, by the names the adapters call: a loaded banner goes into the layout, a loaded interstitial is shown. */
	public static final class MopubListener {
		private final String name;
		private final ViewGroup layout;
		private final Runnable show;

		public MopubListener(String name, ViewGroup layout, Runnable show) {
			this.name = name;
			this.layout = layout;
			this.show = show;
		}

		public void onBannerLoaded(View view) { log(name, "loaded"); layout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); }
		public void onBannerFailed(MoPubErrorCode code) { log(name, "failed " + code); }
		public void onBannerClicked() { log(name, "clicked"); }
		public void onInterstitialLoaded() { log(name, "loaded"); show.run(); }
		public void onInterstitialFailed(MoPubErrorCode code) { log(name, "failed " + code); }
		public void onInterstitialShown() { log(name, "shown"); }
		public void onInterstitialClicked() { log(name, "clicked"); }
		public void onInterstitialDismissed() { log(name, "dismissed"); }
	}
}
