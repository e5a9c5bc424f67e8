package net.almenex.android.base.pub.rewarded;

import java.util.ArrayList;
import java.util.List;

import briroro.RewardedVideoAd;

import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.logging.Logger;
import net.almenex.android.base.pub.logging.MNetLog;

/**
 * A class representing the RewardedVideo ad, which interfaces the internally built
 * RewardedVideoAd class.
 */
public final class RewardedVideo {
    private static final String TAG = "##RewardedVideo";

    /**
     * The added RewardedVideoListener(s).
     */
    private List<RewardedVideoListener> mRewardedVideoListeners =
            new ArrayList<RewardedVideoListener>();

    /**
     * The reference to the internal RewardedVideoAd instance.
     */
    private RewardedVideoAd mRewardedVideoObject;

    /**
     * The proxy listener for internally fired events.
     */
    private briroro.RewardedVideoListener mProxyListenerObject;

    /**
     * Internal constructor.
     * @param videoAd Internal instance of the RewardedVideoAd class
     */
    /* package */ RewardedVideo(RewardedVideoAd videoAd) {
        mRewardedVideoObject = videoAd;
    }

    /**
     * Called when a click has been detected on the ad.
     */
    private void fireOnAdClicked() {
        // The list is created at construction and never set to null, so these null checks never
        // return early.
        if (mRewardedVideoListeners == null) {
            return;
        }

        // Listeners run in the order they were added. The loop runs over a copy, so a listener may
        // add or remove listeners from inside a callback.
        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            listener.onRewardedVideoClicked();
        }
    }

    /**
     * Called when the ad is ready to be displayed.
     */
    private void fireOnAdLoaded() {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            listener.onRewardedVideoLoaded();
        }
    }

    /**
     * Called when an error is encountered. The MNetError object would help determine the
     * reason for the failure.
     *
     * @param msg Error message containing details of the error.
     * @param errorCode error code for type of error, @see MNetError for error details.
     */
    private void fireOnError(String msg, int errorCode) {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            // Each listener receives its own MNetError instance.
            listener.onError(new MNetError(msg, errorCode));
        }
    }

    /**
     * Called when there is an error playing video.
     *
     * @param msg Error message containing details.
     * @param errorCode error code for type of error, @see MNetError for error details.
     */
    private void fireOnPlaybackError(String msg, int errorCode) {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            listener.onRewardedVideoPlaybackError(msg, errorCode);
        }
    }

    /**
     * Placeholder for an ad-closed event; currently does nothing.
     */
    private void fireOnAdClosed() {
    }

    /**
     * Called when the ad is shown to the user.
     */
    private void fireOnRewardedVideoShown() {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            listener.onRewardedVideoShown();
        }
    }

    /**
     * Called when the video is completed.
     * @param name name of the reward.
     * @param currency name of the currency (INR, USD, GBP etc.).
     * @param amount amount rewarded to the user.
     */
    private void fireOnVideoCompleted(String name, String currency, int amount) {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            // A fresh reward per listener, so a listener changing its copy cannot affect the
            // others.
            MNetReward reward = new MNetReward.MNetRewardBuilder()
                    .withName(name)
                    .withCurrency(currency)
                    .withAmount(amount)
                    .build();
            listener.onRewardedVideoCompleted(reward);
        }
    }

    /**
     * Called when the video is actually started.
     */
    private void fireOnVideoStarted() {
        if (mRewardedVideoListeners == null) {
            return;
        }

        for (RewardedVideoListener listener : new ArrayList<>(mRewardedVideoListeners)) {
            listener.onRewardedVideoStarted();
        }
    }

    /**
     * A method for apps/code to add RewardedVideoAd listener to listen for events in the ad lifecycle.
     *
     * @param listener a subclass of RewardedVideoListener which will be called for handling various
     *                 video events such as onAdLoaded, onAdClicked, onError and others.
     *                 @see RewardedVideoListener
     */
    public final void addRewardedVideoListener(RewardedVideoListener listener) {
        // With no internal ad, the listener is silently dropped and receives no events.
        if (mRewardedVideoObject == null) {
            return;
        }
        // Duplicates are not checked; adding the same listener twice means it is called twice per
        // event.
        mRewardedVideoListeners.add(listener);
        // Only one proxy is registered with the internal ad, however many public listeners are
        // added, and it fans each event out to all of them.
        if (mProxyListenerObject == null) {
            try {
                mProxyListenerObject = new briroro.RewardedVideoListener() {
                    @Override
                    public void onError(String msg, int errorCode){
                        fireOnError(msg, errorCode);
                    }

                    @Override
                    public void onRewardedVideoClicked() {
                        fireOnAdClicked();
                    }

                    public void onRewardedVideoPlaybackError(String msg, int errorCode) {
                        fireOnPlaybackError(msg, errorCode);
                    }

                    @Override
                    public void onRewardedVideoShown() {
                        fireOnRewardedVideoShown();
                    }

                    @Override
                    public void onRewardedVideoCompleted(String name, String currency, int amount) {
                        fireOnVideoCompleted(name, currency, amount);
                    }

                    @Override
                    public void onRewardedVideoLoaded() {
                        fireOnAdLoaded();
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        fireOnVideoStarted();
                    }

                };
                // If this throws, the proxy field is already set, so later adds skip registration
                // and no events reach the listeners.
                mRewardedVideoObject.addListener(mProxyListenerObject);
            } catch (Exception e) {
                Logger.notify(e);
            }
        }
    }

    /**
     * Method for querying whether a video ad is loaded and can be displayed.
     *
     * @see RewardedVideoListener#onRewardedVideoLoaded()
     *
     * @return true if an ad is ready for showing. Otherwise false.
     */
    public final boolean isReady() {
        if (mRewardedVideoObject == null) {
            return false;
        }

        try {
            // Any failure in the internal controller reports the ad as not ready instead of
            // throwing to the caller.
            return mRewardedVideoObject.videoController.isReady();
        } catch (Exception e) {
            Logger.notify(e);
            return false;
        }
    }

    /**
     * Loads ad contents to be displayed.
     *
     * @see RewardedVideoListener#onRewardedVideoLoaded()
     */
    public final void load() {
        // Checked before the null ad, so an uninitialized SDK always logs this error.
        if (!MNet.isInit()) {
            MNetLog.error("Initialize SDK with MNet.Init()");
            return;
        }
        if (mRewardedVideoObject == null) {
            return;
        }
        try {
            mRewardedVideoObject.load();
        } catch (Exception e) {
            Logger.notify(e);
        }
    }

    /**
     * Method for removing all associated RewardedVideoAd event listeners from the internal list.
     *
     * @see RewardedVideoListener
     */
    public final void removeAllListeners() {
        if (mRewardedVideoObject == null) {
            return;
        }
        if (mRewardedVideoListeners != null) {
            mRewardedVideoListeners.clear();
        }
        try {
            // Clears every listener on the internal ad, not only the proxy added by this class; the
            // proxy field is cleared with it, so a later add registers a new proxy.
            mRewardedVideoObject.clearListeners();
            mProxyListenerObject = null;
        } catch (Exception e) {
            Logger.notify(e);
        }
    }

    /**
     * Method for removing the passed RewardedVideoListener from internal list.
     *
     * @param listener the listener to be removed.
     * @see RewardedVideoListener
     */
    public final void removeRewardedVideoListener(RewardedVideoListener listener) {
        if (mRewardedVideoObject == null) {
            return;
        }
        if (mRewardedVideoListeners == null) {
            return;
        }

        mRewardedVideoListeners.remove(listener);
        // The proxy is detached only when the last public listener is gone; it is reset to null so
        // the next add registers a new one.
        if (mProxyListenerObject != null &&  mRewardedVideoListeners.isEmpty()) {
            try {
                if (mRewardedVideoObject.listeners != null) {
                    // Removes the proxy through the internal listeners field directly rather than
                    // through clearListeners, which would drop other listeners too.
                    mRewardedVideoObject.listeners.remove(mProxyListenerObject);
                }
            } catch (Exception e) {
                Logger.notify(e);
            }
            mProxyListenerObject = null;
        }
    }

    /**
     * Instruct the SDK to set keywords for user.
     *
     * @param keywords keywords to be used for targeting the user.
     */
    public final void setKeywords(String keywords) {
        if (mRewardedVideoObject == null) {
            return;
        }

        try {
            mRewardedVideoObject.videoController.setKeywords(keywords);
        } catch (Exception e) {
            Logger.notify(e);
        }
    }

    /**
     * A method to override the default reward of the rewarded video ad.
     *
     * @param reward overriden value of the reward.
     */
    public final void setReward(MNetReward reward) {
        if (mRewardedVideoObject == null) {
            return;
        }

        try {
            // A null reward throws NullPointerException here, which is caught and logged, so the
            // default reward stays in effect.
            mRewardedVideoObject.setReward(reward.getName(), reward.getCurrency(), reward.getAmount());
        } catch (Exception e) {
            Logger.notify(e);
        }
    }

    /**
     * Method to show the ad to the user.
     */
    public final void show() {
        if (mRewardedVideoObject == null) {
            return;
        }

        try {
            // Failures are logged and not reported to listeners, so the caller gets neither an
            // exception nor an onError callback.
            mRewardedVideoObject.videoController.show();
        } catch (Exception e) {
            Logger.notify(e);
        }
    }
}
