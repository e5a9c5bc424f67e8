/*
 * Contract for one banner or interstitial adapter: the caller loads through loadCustomAd or
 * requestInterstitialAd, may then call showInterstitial, and passes on the host's pause, resume
 * and destroy events.
 */
package net.almenex.android.base.pub.adapters;

import android.content.Context;
import android.os.Bundle;

public interface CustomAdapter {
  void  loadCustomAd(Context context, Object sdkListenerObject, String serverParameterString, Object sizeObject, Object mediationAdRequestObject, Bundle mediationAdapterExtras);
  void  requestInterstitialAd(Context context, Object sdkListenerObject, String serverParameterString, int bidType, Object mediationAdRequestObject, Bundle mediationAdapterExtras);
  void  showInterstitial();
  void  onDestroy();
  void  onPause();
  void  onResume();
}
