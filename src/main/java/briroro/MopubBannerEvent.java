/*
 * Static helpers for a MoPub banner integration, reaching MoPub's DataKeys and MoPubErrorCode only
 * by reflection on their class names, plus a listener that turns ad lifecycle callbacks into calls
 * on the MoPub target. Extras are checked for integer width and height, keyword targeting becomes
 * user info, and failures are reported as a named error constant. The listener holds the event,
 * target and cached ad weakly; on a load or an error it hands the cached ad's impression id to
 * AdPreLoader.pollAdView.
 */
package briroro;

import android.support.annotation.NonNull;
import android.view.View;

import net.almenex.android.bidder.AdPreLoader;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class MopubBannerEvent {

    private static Class dataKeysClass = ReflectUtil.findClass("com.mopub.common.DataKeys");
    private static Class errorCodeClass = ReflectUtil.findClass("com.mopub.mobileads.MoPubErrorCode");

    /**
     * Reads the AD_WIDTH and AD_HEIGHT key names from a new DataKeys instance, then requires both
     * extras to be Integer. A missing key, a null value, or a Long or String value gives false.
     */
    public static boolean isValidExtras(@NonNull Map<String, Object> localExtras) {

        Object dataKeys = ReflectUtil.newInstance(dataKeysClass, null);

        String adWidthDataKey = (String) ReflectUtil.getFieldValue(dataKeys, "AD_WIDTH");
        String adHeightDataKey = (String) ReflectUtil.getFieldValue(dataKeys, "AD_HEIGHT");

        return localExtras.get(adWidthDataKey) instanceof Integer && localExtras.get(adHeightDataKey) instanceof Integer;
    }

    /**
     * Records the parsed gender and year of birth under "mopub_banner_user". Nothing is recorded
     * when the extras or their mopub_keywords are missing or fail to parse.
     */
    public static void reportUserInfo(Map<String, Object> mopubLocalExtras) {

        final AdUserInfo userInfo = MopubExtrasHelper.parseTargeting(mopubLocalExtras);
        if (userInfo == null) return;
        AppContext.setUser("mopub_banner_user", userInfo.gender, userInfo.yearOfBirth, null, null);
    }

    /**
     * errorCodeName names a MoPubErrorCode constant, e.g. "UNSPECIFIED". onBannerFailed runs on the
     * calling thread, not through a handler.
     */
    public static void notifyBannerFailed(Object target, String errorCodeName) {

        final Object errorReason = ReflectUtil.getStaticField(errorCodeClass, errorCodeName);
        ReflectUtil.invokeMethod(target, "onBannerFailed", new Class[]{errorCodeClass}, errorReason);
    }

    /**
     * Unlike MopubBannerAdListener, this listener holds its references weakly and skips target
     * calls once the target has been collected.
     */
    public static final class MopubBannerListener implements AdLifecycleListener {

        private WeakReference<MopubBannerEvent> bannerRef;
        private WeakReference<Object> targetRef;
        private WeakReference<CachedAd> holderRef;

        public MopubBannerListener(MopubBannerEvent eventHolder, Object target, CachedAd adHolder) {
            this.bannerRef = new WeakReference<>(eventHolder);
            this.targetRef = new WeakReference<>(target);
            this.holderRef = new WeakReference<>(adHolder);
        }

        @Override
        public final void onAdClicked() {
            // The click is logged and recorded even when the target is gone; only the reflective
            // call is skipped.
            Logger2.debug("##MediaMoPubBanner##", "Ad clicked");
            Analytics.getInstance().logEvent(Event.Factory.create("mp_ad_clicked"));
            Object target = targetRef.get();
            if (target == null) return;
            ReflectUtil.invokeMethod(target, "onBannerClicked", null);
        }

        @Override
        public final void onAdClosed() {
            Logger2.debug("##MediaMoPubBanner##", "Ad closed");
            Analytics.getInstance().logEvent(Event.Factory.create("mp_ad_closed"));
        }

        @Override
        public final void onAdLoaded() {
            Logger2.debug("##MediaMoPubBanner##", "ad loaded");
            Analytics.getInstance().logEvent(Event.Factory.create("mp_ad_loaded"));
            Object target = targetRef.get();
            if (target == null) return;
            CachedAd adHolder = holderRef.get();
            // onBannerLoaded receives the cached ad's view, and the preloader is then given its
            // impression id. If the cached ad has been collected, neither happens, though the load
            // is still logged.
            if (adHolder != null) {
                ReflectUtil.invokeMethod(target, "onBannerLoaded", new Class[]{View.class}, adHolder.adView);
                AdPreLoader.getInstance().pollAdView(adHolder.impressionId);
            }
        }

        @Override
        public final void onError(String message, int errorCode) {
            Logger2.error("##MediaMoPubBanner##", "Ad failed: " + message);
            Analytics.getInstance().logEvent(Event.Factory.create("mp_ad_failed").addParam("error", message));
            Object target = targetRef.get();
            MopubBannerEvent eventHolder = bannerRef.get();
            // Both the target and the event must still be alive; otherwise the failure is only
            // logged and recorded, and the cached ad is not polled.
            if (target == null || eventHolder == null) return;
            // Every error is reported as UNSPECIFIED, whatever message and errorCode were
            // received.
            notifyBannerFailed(target, "UNSPECIFIED");
            CachedAd adHolder = holderRef.get();
            if (adHolder != null) {
                AdPreLoader.getInstance().pollAdView(adHolder.impressionId);
            }
        }
    }
}
