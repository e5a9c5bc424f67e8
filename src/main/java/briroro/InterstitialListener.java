package briroro;

/**
 * Ad listener that also hears when the interstitial is shown.
 */
public interface InterstitialListener extends AdListener2 {
    
    void onInterstitialShown();
}
