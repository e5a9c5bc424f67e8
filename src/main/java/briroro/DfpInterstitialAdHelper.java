/*
 * Relays interstitial ad events to a DFP-side ad object through reflection, recording each one as
 * an analytics event. reportUserInfo stores gender and birth year under dfp_instl_user.
 * DfpInterstitialAdListener keeps the ad object weakly and posts every forwarded call onto the
 * Handler it was given, so the reflective calls run on that handler's thread rather than the
 * caller's. Each callback returns early, with no analytics, if the ad object has already been
 * collected.
 */
package briroro;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * DfpInterstitialAdHelper Helper to receive DFP interstitial ad event notifications.
 */
public final class DfpInterstitialAdHelper {
    public static Class adRequestClass =
            ReflectUtil.findClass("com.google.android.gms.ads.AdRequest");
    public DfpInterstitialAd interstitialAd;

    public static void reportUserInfo(final Object instance) {
        AdUserInfo info = AdMetadataHelper.getUserInfo(instance);
        if (info == null) {
            return;
        }
        // Skipped when getUserInfo returns null, which happens for a null instance or a failed
        // reflective lookup.
        AppContext.setUser("dfp_instl_user", info.gender, info.yearOfBirth, null, null);
    }

    /**
     * Nothing to pause.
     */
    public static void onPause() {
    }

    /**
     * Nothing to resume.
     */
    public static void onResume() {
    }

    /**
     * Implementation of a wrapper for Interstitial listener
     */
    public static final class DfpInterstitialAdListener implements InterstitialListener {
        /**
         * Most posted runnables read this reference again when they execute, so their target is
         * whatever it holds then, which may by that time be null.
         */
        WeakReference<Object> adRef;
        private Handler handler;

        /**
         * @param adObj   the listener object that receives the callbacks
         * @param handler the handler the callbacks are posted on
         */
        public DfpInterstitialAdListener(Object adObj, Handler handler) {
            this.adRef = new WeakReference<Object>(adObj);
            this.handler = handler;
        }

        @Override
        public final void onAdClicked() {
            if (adRef.get() == null) {
                return;
            }
            Analytics.getInstance().track(Event.Factory.
                    create("gm_interstitial_ad_clicked"));
            // One posted task delivers onAdClosed and then onAdClicked, in that order, to the same
            // ad object.
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(adRef.get(), "onAdClosed", null);
                    ReflectUtil.invokeMethod(adRef.get(), "onAdClicked", null);
                }
            });
        }

        @Override
        public final void onAdClosed() {
            if (adRef.get() == null) {
                return;
            }
            Analytics.getInstance().track(Event.Factory.
                    create("gm_interstitial_ad_closed"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(adRef.get(), "onAdClosed", null);
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            if (adRef.get() == null) {
                return;
            }
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(adRef.get(), "onAdLoaded", null);
                }
            });
            // Unlike the other callbacks, the analytics event here is recorded after the post
            // rather than before it.
            Analytics.getInstance().track(Event.Factory.
                    create("gm_interstitial_ad_loaded"));
        }

        @Override
        public final void onError(String errorMessage, int errorCode) {
            if (adRef.get() == null) {
                return;
            }
            Analytics.getInstance().track(Event.Factory.
                    create("gm_interstitial_ad_failed").addParam("error", errorMessage));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    // The failure always reaches the ad as int code 1, regardless of errorCode;
                    // errorMessage only goes to analytics.
                    ReflectUtil.invokeMethod(adRef.get(), "onAdFailedToLoad"
                            , new Class[]{int.class}, 1);
                }
            });
        }

        @Override
        public final void onInterstitialShown() {
            if (adRef.get() == null) {
                return;
            }
            // Captured as a strong reference before posting, so the ad object survives until
            // onAdOpened runs.
            final Object ad = adRef.get();
            Analytics.getInstance().track(Event.Factory
                    .create("gm_interstitial_ad_shown"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(ad, "onAdOpened", null, new Object[0]);
                }
            });
        }
    }
}
