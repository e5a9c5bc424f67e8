/*
 * Task for a Handler that calls onAdFailedToLoad(int) on the ad object by reflection with the
 * stored error code; errorCode must unbox to an int for that signature to match.
 */
package briroro;

/**
 * Reports onAdFailedToLoad with the given error code to the ad listener.
 */
public final class DfpInterstitialAdHelperRunnable extends SafeRunnable {
    final DfpInterstitialAdHelper helper;
    final Object ad;
    final Object errorCode;


    public DfpInterstitialAdHelperRunnable(final DfpInterstitialAdHelper helper,
                                           final Object ad
            , final Object errorCode) {
        this.helper = helper;
        this.ad = ad;
        this.errorCode = errorCode;
    }

    @Override
    public final void execute() {
        ReflectUtil.invokeMethod(ad, "onAdFailedToLoad"
                , new Class[]{int.class}, new Object[]{errorCode});
    }
}
