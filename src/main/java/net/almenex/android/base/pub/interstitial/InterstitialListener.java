/*
 * Adds an interstitial-shown callback to the AdListener events that InterstitialAd forwards.
 */
package net.almenex.android.base.pub.interstitial;

import net.almenex.android.base.pub.AdListener;

public interface InterstitialListener extends AdListener {
  void onInterstitialShown();
}
