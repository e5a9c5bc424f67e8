package net.almenex.android.base.pub.rewarded;

import net.almenex.android.base.pub.error.MNetError;

/**
 * An interface class to override for listening to various ad events on fullscreen
 * rewarded video ads.
 */
public interface RewardedVideoListener {

    /**
     * @param error the occurred error details comprising of error message and error code.
     */
    void onError(MNetError error);

    /**
     * Called when a click has been detected on the ad.
     */
    void onRewardedVideoClicked();

    /**
     * Called when the video is completed.
     * @param reward Reward for viewing the ad.
     */
    void onRewardedVideoCompleted(MNetReward reward);

    /**
     * Called when the ad is ready to be displayed.
     */
    void onRewardedVideoLoaded();

    /**
     * Called when an error is encountered while playing ad.
     *
     * @param msg Error message containing details of the error.
     * @param errorCode error code for type of error, @see MNetError for error details.
     */
    void onRewardedVideoPlaybackError(String msg, int errorCode);

    /**
     * Called when the ad's overlay screen is displayed to the user.
     */
    void onRewardedVideoShown();

    /**
     * Called when the video is actually started.
     */
    void onRewardedVideoStarted();
}
