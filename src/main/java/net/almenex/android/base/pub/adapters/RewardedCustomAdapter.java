package net.almenex.android.base.pub.adapters;

import android.content.Context;
import android.os.Bundle;

/**
 * Rewarded contract; initialize must succeed before loadAd and showVideo take effect.
 */
public interface RewardedCustomAdapter {
  void initialize(
      Context context,
      final Object mediationAdRequestObject,
      String serverParameterString,
      Object mediationAdapterListenerObject,
      Bundle extras,
      Bundle mediationExtrasBundle,
      Object adapterObject);
  /**
   * Reports whether the last initialize call reached the mediation listener without error.
   */
  boolean isInitialized();
  void showVideo();
  void loadAd(Object mediationAdRequestObject, Bundle mediationAdapterExtras, Bundle extras);
  void onPause();
  void onResume();
  void onDestroy();
}
