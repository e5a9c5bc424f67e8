/*
 * Adds a shown callback to the general ad lifecycle listener for interstitial ads.
 */
package briroro;

public interface InterstitialListener extends AdLifecycleListener {
    
    void onInterstitialShown();
}
