/*
 * Bridges ad events from the mediation layer to a DFP banner listener object that is reached only
 * by reflection. The static helpers map an error-code name to the matching static constant on the
 * Google AdRequest class, and push gender and birth year into AppContext. DfpBannerAdListener
 * holds the helper, the DFP listener and the CachedAd weakly. Each of its callbacks records an
 * analytics event and forwards to the listener if it is still reachable. After a load or an error
 * it calls AdPreLoader.pollAdView with the ad's impression id. Exceptions inside the callbacks are
 * logged, not rethrown.
 */
package briroro;

import android.view.View;

import java.lang.ref.WeakReference;

import net.almenex.android.bidder.AdPreLoader;

/**
 * Helper to receive DFP banner ad event notifications.
 */
public final class DfpBannerAdHelper {
    /**
     * Looked up once when the class loads; notifyFailedToLoad reads its static fields by name.
     */
    private static Class adRequestClass =
            ReflectUtil.findClass("com.google.android.gms.ads.AdRequest");
    public CachedAd bannerInfo;

    /**
     * Reads the static field named by errorCode on AdRequest, such as ERROR_CODE_INTERNAL_ERROR,
     * and passes its value to the listener's onAdFailedToLoad(int); when the lookup yields null, 0
     * is passed instead.
     */
    public static void notifyFailedToLoad(final Object instance, final String errorCode) {
        Object realErrorCode = ReflectUtil.getStaticField(adRequestClass, errorCode);
        ReflectUtil.invokeMethod(instance, "onAdFailedToLoad", new Class[]{int.class},
                realErrorCode == null ? 0 : realErrorCode);
    }

    public static void reportUserInfo(final Object instance) {
        // Null when the instance is null or a reflective lookup in getUserInfo fails; then nothing
        // is recorded.
        AdUserInfo info = AdMetadataHelper.getUserInfo(instance);
        if (info == null) {
            return;
        }
        // Gender arrives as M, F or U, and the year is 0 when no birthday was set, as built by
        // AdMetadataHelper.getUserInfo.
        AppContext.setUser("dfp_user", info.gender, info.yearOfBirth, null, null);
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }

    /**
     * Implementation of AdLifecycleListener to receive DFP ad event notifications.
     */
    public static final class DfpBannerAdListener implements AdLifecycleListener {
        /**
         * Weak references let the helper, the DFP listener and the cached ad be collected while
         * this listener is still registered, so every callback rechecks get() before using them.
         */
        private WeakReference<DfpBannerAdHelper> helperRef;
        private WeakReference<Object> listenerRef;
        private WeakReference<CachedAd> adInfoRef;

        /**
         * Initializes a new instance of {@link DfpBannerAdListener}.
         *
         * @param helper   {@link DfpBannerAdHelper}
         * @param listener listener
         * @param adInfo   the {@link CachedAd}.
         */
        public DfpBannerAdListener(final DfpBannerAdHelper helper, final Object listener,
                                   final CachedAd adInfo) {
            this.helperRef = new WeakReference<>(helper);
            this.listenerRef = new WeakReference<>(listener);
            this.adInfoRef = new WeakReference<>(adInfo);
        }

        @Override
        public final void onAdClicked() {
            try {
                Logger2.debug("##MediaDfpBanner##", "ad clicked");
                // The click is tracked before the listener check, so it is counted even when the
                // listener is already gone.
                Analytics.getInstance().track(Event.Factory.create("gm_ad_clicked"));
                if (listenerRef.get() == null) {
                    return;
                }
                ReflectUtil.invokeMethod(listenerRef.get(), "onAdClicked", null);
            } catch (Exception e) {
                Logger2.error("##MediaDfpBanner##", e.getMessage(), e.getCause());
            }
        }

        @Override
        public final void onAdClosed() {
            try {
                Logger2.debug("##MediaDfpBanner##", "ad closed");
                Analytics.getInstance().track(Event.Factory.create("gm_ad_closed"));
                Object realListener = listenerRef.get();
                if (realListener == null) {
                    return;
                }
                ReflectUtil.invokeMethod(realListener, "onAdClosed", null);
            } catch (Exception e) {
                Logger2.error("##MediaDfpBanner##", e.getMessage(), e.getCause());
            }
        }

        @Override
        public final void onAdLoaded() {
            try {
                Logger2.debug("##MediaDfpBanner##", "mnet dfp ad loaded");
                Analytics.getInstance().track(Event.Factory.create("gm_ad_load"));
                Object realListener = listenerRef.get();
                CachedAd realAdInfo = adInfoRef.get();
                // A load counts only when the listener, the cached ad and its view are all still
                // present; otherwise a gm_ad_failed event with error dfp_timeout is recorded and
                // nothing is forwarded.
                if (realListener == null || realAdInfo == null || realAdInfo.adView == null) {
                    Logger2.debug("##MediaDfpBanner##", "!!!!!! not sending ad loaded, as listener "
                            + (realListener == null) + " info " + (realAdInfo == null));
                    Analytics.getInstance().track(Event.Factory.create("gm_ad_failed")
                            .addParam("error", "dfp_timeout"));
                    return;
                }
                Logger2.debug("##MediaDfpBanner##", "mnet dfp ad loaded callback returned");
                ReflectUtil.invokeMethod(realListener, "onAdLoaded"
                        , new Class[]{View.class}, realAdInfo.adView);
                // Runs only after the view was handed to the listener, keyed by the impression id
                // of the cached ad.
                AdPreLoader.getInstance().pollAdView(realAdInfo.impressionId);
            } catch (Exception e) {
                Logger2.error("##MediaDfpBanner##", e.getMessage(), e.getCause());
            }
        }

        @Override
        public final void onError(String errorMessage, int errorCode) {
            try {
                Analytics.getInstance().track(Event.Factory.create("gm_ad_failed")
                        .addParam("error", errorMessage));
                Logger2.error("##MediaDfpBanner##", "ad failed: " + errorMessage);
                Object realListener = listenerRef.get();
                DfpBannerAdHelper realHelper = helperRef.get();
                // The failure is forwarded only while both the listener and the helper are alive,
                // and always as ERROR_CODE_INTERNAL_ERROR whatever errorCode was passed in.
                if (realListener != null && realHelper != null) {
                    DfpBannerAdHelper.notifyFailedToLoad(
                            realListener, "ERROR_CODE_INTERNAL_ERROR");
                    CachedAd realAdInfo = adInfoRef.get();
                    if (realAdInfo != null) {
                        AdPreLoader.getInstance().pollAdView(realAdInfo.impressionId);
                    }
                }
            } catch (Exception e) {
                Logger2.error("##MediaDfpBanner##", e.getMessage(), e.getCause());
            }
        }
    }
}
