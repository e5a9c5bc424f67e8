/*
 * Connects interstitial ad callbacks to a MoPub interstitial target by reflection, using
 * MoPubErrorCode looked up by its class name. Static helpers check that the server extras name an
 * ad unit and a size, record parsed targeting as user info, and report failures by error-code
 * name. The listener holds the target weakly. For each callback it records an analytics event and
 * posts the matching target call to the handler it was given, so the target is called on that
 * handler's thread.
 */
package briroro;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class MopubInterstitialEvent {

    private static Class dataKeysClass = ReflectUtil.findClass("com.mopub.common.DataKeys");
    private static Class errorCodeClass = ReflectUtil.findClass("com.mopub.mobileads.MoPubErrorCode");

    public DfpInterstitialAd interstitialAd;

    /**
     * Same as the banner version, but records the user under "mopub_instl_user".
     */
    public static void reportUserInfo(Map<String, Object> mopubLocalExtras) {

        final AdUserInfo userInfo = MopubExtrasHelper.parseTargeting(mopubLocalExtras);
        if (userInfo == null) return;
        AppContext.setUser("mopub_instl_user", userInfo.gender, userInfo.yearOfBirth, null, null);
    }

    /**
     * Checks only that the adUnitID, adHeight and adWidth keys are present; their values may still
     * be empty or null.
     */
    public static boolean isValidServerExtras(Map<String, String> serverExtras) {
        if (serverExtras == null) return false;
        if (!serverExtras.containsKey("adUnitID")) return false;
        if (!serverExtras.containsKey("adHeight")) return false;
        if (!serverExtras.containsKey("adWidth")) return false;
        return true;
    }

    /**
     * Runs on the calling thread, while the listener's onError posts the same UNSPECIFIED call to
     * its handler instead.
     */
    public static void notifyInterstitialFailed(Object target, String errorCodeName) {

        final Object errorReason = ReflectUtil.getStaticField(errorCodeClass, errorCodeName);
        ReflectUtil.invokeMethod(target, "onInterstitialFailed", new Class[]{errorCodeClass}, errorReason);
    }

    public static final class MopubInterstitialListener implements InterstitialListener {

        /**
         * Supplied by the caller; every target call is posted here, so this handler's looper
         * decides which thread runs it.
         */
        private Handler handler;

        WeakReference<Object> targetRef;

        public MopubInterstitialListener(Object target, Handler handler) {
            this.targetRef = new WeakReference<>(target);
            this.handler = handler;
        }

        @Override
        public final void onError(String message, int errorCode) {
            // Checked before the event is recorded; the target is read again when the runnable
            // runs.
            if (targetRef.get() == null) return;

            Analytics.getInstance().logEvent(Event.Factory.create("mp_interstitial_ad_failed"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    // Every error reaches the target as UNSPECIFIED, whatever message and
                    // errorCode were received.
                    final Object errorReason = ReflectUtil.getStaticField(errorCodeClass, "UNSPECIFIED");
                    ReflectUtil.invokeMethod(target, "onInterstitialFailed", new Class[]{errorCodeClass}, errorReason);
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            if (targetRef.get() == null) return;

            Analytics.getInstance().logEvent(Event.Factory.create("mp_interstitial_ad_loaded"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(targetRef.get(), "onInterstitialLoaded", null);
                }
            });
        }

        @Override
        public final void onInterstitialShown() {
            if (targetRef.get() == null) return;

            Analytics.getInstance().logEvent(Event.Factory.create("mp_interstitial_ad_shown"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(targetRef.get(), "onInterstitialShown", null);
                }
            });
        }

        /**
         * A click sends onInterstitialClicked and then onInterstitialDismissed in one posted
         * runnable. If onAdClosed follows, it sends onInterstitialDismissed a second time.
         */
        @Override
        public final void onAdClicked() {
            if (targetRef.get() == null) return;

            Analytics.getInstance().logEvent(Event.Factory.create("mp_interstitial_ad_clicked"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(targetRef.get(), "onInterstitialClicked", null);
                    ReflectUtil.invokeMethod(targetRef.get(), "onInterstitialDismissed", null);
                }
            });
        }

        @Override
        public final void onAdClosed() {
            if (targetRef.get() == null) return;

            Analytics.getInstance().logEvent(Event.Factory.create("mp_interstitial_ad_closed"));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ReflectUtil.invokeMethod(targetRef.get(), "onInterstitialDismissed", null);
                }
            });
        }
    }
}
