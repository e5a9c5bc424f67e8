/*
 * Sets up the ad SDK, then runs three independent ads from one onCreate: a banner view placed in
 * the layout, an interstitial and a rewarded video. Each ad gets its listener before its load
 * call. The interstitial and video listeners call show() through the activity's fields as soon as
 * their ad reports loaded, so each is shown right after loading. The only state is those two
 * fields; the banner is referenced by the view tree.
 */
package example.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import net.almenex.android.base.pub.AdListener;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.interstitial.InterstitialAd;
import net.almenex.android.base.pub.interstitial.InterstitialListener;
import net.almenex.android.base.pub.models.AdSize;
import net.almenex.android.base.pub.rewarded.MNetReward;
import net.almenex.android.base.pub.rewarded.RewardedVideo;
import net.almenex.android.base.pub.rewarded.RewardedVideoListener;
import net.almenex.android.base.pub.rewarded.RewardedVideos;
import net.almenex.android.base.pub.view.MNetView;

/**
 * The ad SDK as an app uses it (README): a banner in the layout, an interstitial and a rewarded video, each shown
 * once loaded; every callback is logged under the tag "SdkExample". Test sources only, not in the app.
 */
public class SdkExample extends Activity {
	static final String TAG = "SdkExample";
	private InterstitialAd interstitial; // held while it loads and shows: the SDK holds its ads only weakly
	private RewardedVideo video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any ad object below is created.
		MNet.init(getApplication(), "example-app");

		MNetView banner = new MNetView(this);
		banner.setAdUnitId("example-banner");
		banner.setSizes(AdSize.BANNER);
		banner.addListener(new AdListener() {
			public void onAdLoaded() { Log.i(TAG, "banner loaded"); }
			public void onAdClicked() { Log.i(TAG, "banner clicked"); }
			public void onError(MNetError error) { Log.i(TAG, "banner error " + error.getErrorCode() + " " + error.getErrorMessage()); }
			public void onAdClosed() { Log.i(TAG, "banner closed"); }
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("SDK example: a banner below");
		layout.addView(text);
		// The banner is in the layout and the content view is set before loadAd, so the ad loads
		// into a view already on screen.
		layout.addView(banner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(layout);
		banner.loadAd();

		interstitial = new InterstitialAd(this, "example-interstitial");
		// The listener is added before load(), so it is in place for every callback of this load.
		interstitial.addListener(new InterstitialListener() {
			public void onAdLoaded() { Log.i(TAG, "interstitial loaded"); interstitial.show(); }
			public void onInterstitialShown() { Log.i(TAG, "interstitial shown"); }
			public void onAdClicked() { Log.i(TAG, "interstitial clicked"); }
			public void onError(MNetError error) { Log.i(TAG, "interstitial error " + error.getErrorCode() + " " + error.getErrorMessage()); }
			public void onAdClosed() { Log.i(TAG, "interstitial closed"); }
		});
		interstitial.load();

		video = RewardedVideos.getInstance(this, "example-rewarded");
		// The reward, 10 of "coins" in currency "coin", is set before load;
		// onRewardedVideoCompleted logs the reward the SDK passes back.
		video.setReward(new MNetReward.MNetRewardBuilder().withName("coins").withCurrency("coin").withAmount(10).build());
		video.addRewardedVideoListener(new RewardedVideoListener() {
			// Reads the field video, which is assigned above before this listener can run.
			public void onRewardedVideoLoaded() { Log.i(TAG, "rewarded video loaded"); video.show(); }
			public void onRewardedVideoShown() { Log.i(TAG, "rewarded video shown"); }
			public void onRewardedVideoStarted() { Log.i(TAG, "rewarded video started"); }
			public void onRewardedVideoCompleted(MNetReward reward) { Log.i(TAG, "rewarded video completed, reward " + reward); }
			public void onRewardedVideoClicked() { Log.i(TAG, "rewarded video clicked"); }
			// Playback errors arrive here with message and code kept apart, not as an MNetError
			// through onError.
			public void onRewardedVideoPlaybackError(String msg, int errorCode) { Log.i(TAG, "rewarded video playback error " + errorCode + " " + msg); }
			public void onError(MNetError error) { Log.i(TAG, "rewarded video error " + error.getErrorCode() + " " + error.getErrorMessage()); }
		});
		video.load();
	}
}
