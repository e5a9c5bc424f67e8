/*
 * Turns rewarded-video listener callbacks into calls on a Google Mobile Ads mediation listener
 * object, reaching that SDK's classes and methods only by reflection on their names. Each callback
 * first checks that the target is still alive, logs, and then posts the matching target call to
 * the main thread. The owner is passed to the target as the first argument, typed as the mediation
 * adapter. Static helpers parse comma-separated server parameters, record user info from the
 * target's metadata, and report initialization failures by AdRequest constant name.
 */
package briroro;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DfpRewardedVideoEvent {

    /**
     * Source of the static error-code constants passed to the target's failure callbacks.
     */
    private static Class adRequestClass = ReflectUtil.findClass("com.google.android.gms.ads.AdRequest");

    /**
     * Parameter type used in every reflective lookup of the target's callback methods, matching
     * the adapter argument each one receives first.
     */
    public static Class rewardedAdapterClass = ReflectUtil.findClass("com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter");

    public RewardedVideoAd rewardedVideoAd;

    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Looks up the AdRequest constant named by str on the calling thread, then posts
     * onInitializationFailed(adapter, code) to the main thread, so the target is called later,
     * after this method returns.
     */
    public final void notifyError(final Object target, String str, final Object adapter) {
        final Object initName = ReflectUtil.getStaticField(adRequestClass, str);
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public final void execute(){
                ReflectUtil.invokeMethod(target, "onInitializationFailed", new Class[]{rewardedAdapterClass, int.class}, adapter, initName);
            }
        });
    }

    /**
     * Splits on commas into key:value pairs, e.g. "a:1,b:2" gives {a=1, b=2}, and an empty string
     * gives an empty map. A later duplicate key replaces the earlier value. A token with extra
     * colons keeps only the text between its first and second colon ("a:b:c" stores a=b). A token
     * with no colon, or with nothing after it such as "a:", has no subtoken[1] and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> parseServerParameters(String serverParameter) {
        StringTokenizer st = new StringTokenizer(serverParameter, ",");
        Map<String, String> paramMap = new HashMap<>();
        while (st.hasMoreTokens()) {
            String[] subtoken = st.nextToken().split(":");
            String key = subtoken[0];
            String value = subtoken[1];
            paramMap.put(key, value);
        }
        return paramMap;
    }

    /**
     * Records the gender and year of birth found on the target under "dfp_rewarded_user", with the
     * last two arguments null; nothing is recorded when AdMetadataHelper finds no user info.
     */
    public static void reportUserInfo(Object target) {
        final AdUserInfo userInfo = AdMetadataHelper.getUserInfo(target);
        if (userInfo == null) return;
        AppContext.setUser("dfp_rewarded_user", userInfo.gender, userInfo.yearOfBirth, null, null);
    }

    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }

    /**
     * Forwards each rewarded-video event to the target on the main thread. The target gets the
     * call and the owner is passed as its adapter argument.
     */
    public static final class DfpRewardedVideoListener implements RewardedVideoListener {

        /**
         * Created with the main looper, so posted runnables run on the main thread whatever thread
         * a callback arrives on.
         */
        private Handler mainHandler;

        /**
         * Both are held weakly, so this listener does not keep the target or owner alive; each
         * callback returns early once the target has been cleared.
         */
        WeakReference<Object> targetRef;
        WeakReference<Object> ownerRef;

        public DfpRewardedVideoListener(Object target, Object owner) {
            this.targetRef = new WeakReference<>(target);
            this.ownerRef = new WeakReference<>(owner);
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void onError(String message, int errorCode) {
            // Checked before logging, so nothing is logged, recorded or posted once the target is
            // gone. The references are read again inside the runnable, when it actually runs.
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video ad load error: " + message);
            Analytics.getInstance().logEvent(Event.Factory.create("gm_reward_video_ad_load_error"));

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    final Object owner = ownerRef.get();
                    // Every load error reaches the target as ERROR_CODE_INTERNAL_ERROR, whatever
                    // message and errorCode were received.
                    final Object errorReason = ReflectUtil.getStaticField(adRequestClass, "ERROR_CODE_INTERNAL_ERROR");
                    // A second post from the main thread, so onAdFailedToLoad runs on a later
                    // main-loop turn than the constant lookup.
                    new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                        @Override
                        public void execute() {
                            ReflectUtil.invokeMethod(target, "onAdFailedToLoad", new Class[]{rewardedAdapterClass, int.class}, owner, errorReason);
                        }
                    });
                }
            });
        }

        @Override
        public final void onRewardedVideoClicked() {
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video ad clicked");
            Analytics.getInstance().logEvent(Event.Factory.create("gm_reward_video_ad_clicked"));

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    final Object owner = ownerRef.get();
                    ReflectUtil.invokeMethod(target, "onAdClicked", new Class[]{rewardedAdapterClass}, owner);
                }
            });
        }

        /**
         * Completion first grants the reward and then closes: onRewarded with a proxy RewardItem,
         * followed by onAdClosed, in the same main-thread runnable.
         */
        @Override
        public final void onRewardedVideoCompleted(final String rewardType, final String rewardValue, final int rewardAmount) {
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video ad completed");
            Analytics.getInstance().logEvent(Event.Factory.create("gm_reward_video_ad_completed"));

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    Class rewardImplClass = ReflectUtil.findClass("com.google.android.gms.ads.reward.RewardItem");
                    // If findClass returns null for RewardItem, the target gets onAdFailedToLoad
                    // with ERROR_CODE_INTERNAL_ERROR, and neither onRewarded nor onAdClosed is
                    // sent.
                    if (rewardImplClass == null) {
                        final Object target = targetRef.get();
                        final Object owner = ownerRef.get();
                        final Object errorReason = ReflectUtil.getStaticField(adRequestClass, "ERROR_CODE_INTERNAL_ERROR");
                        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                            @Override
                            public void execute() {
                                ReflectUtil.invokeMethod(target, "onAdFailedToLoad", new Class[]{rewardedAdapterClass, int.class}, owner, errorReason);
                            }
                        });
                        return;
                    }
                    // Proxy for the RewardItem interface backed by the reward type and amount
                    Object rewardItem = ReflectUtil.getInstance().createProxy(rewardImplClass, new InvocationHandler() {
                        @Override
                        public final Object invoke(Object proxy, Method method, Object[] args) {
                            // getType answers with rewardType and getAmount with the boxed
                            // rewardAmount; any other method called on the proxy returns null.
                            switch (method.getName()) {
                                case "getType":
                                    return rewardType;
                                case "getAmount":
                                    return rewardAmount;
                                default:
                                    return null;
                            }
                        }
                    });
                    // onRewarded runs before onAdClosed, so the target has the reward before it
                    // learns the ad closed.
                    ReflectUtil.invokeMethod(targetRef.get(), "onRewarded", new Class[]{rewardedAdapterClass, rewardImplClass}, ownerRef.get(), rewardItem);
                    ReflectUtil.invokeMethod(targetRef.get(), "onAdClosed", new Class[]{rewardedAdapterClass}, ownerRef.get());
                }
            });
        }

        /**
         * A load maps to onAdLoaded, a show to onAdOpened and a start to onVideoStarted, each with
         * the owner as the only argument.
         */
        @Override
        public final void onRewardedVideoLoaded() {
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video ad loaded");
            Analytics.getInstance().logEvent(Event.Factory.create("gm_reward_video_ad_loaded"));

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    final Object owner = ownerRef.get();
                    ReflectUtil.invokeMethod(target, "onAdLoaded", new Class[]{rewardedAdapterClass}, owner);
                }
            });
        }

        @Override
        public final void onRewardedVideoShown() {
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video ad shown");
            Analytics.getInstance().logEvent(Event.Factory.create("gm_reward_video_ad_shown"));

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    final Object owner = ownerRef.get();
                    ReflectUtil.invokeMethod(target, "onAdOpened", new Class[]{rewardedAdapterClass}, owner);
                }
            });
        }

        /**
         * Unlike the other callbacks, a start records no analytics event and only logs.
         */
        @Override
        public final void onRewardedVideoStarted() {
            if (targetRef.get() == null) return;
            Logger2.debug("##MediaDfpRewardedVideo", "reward video started");

            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    final Object target = targetRef.get();
                    final Object owner = ownerRef.get();
                    ReflectUtil.invokeMethod(target, "onVideoStarted", new Class[]{rewardedAdapterClass}, owner);
                }
            });
        }
    }
}
