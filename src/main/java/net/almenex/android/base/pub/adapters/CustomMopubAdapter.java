/*
 * Adapter contract whose extras arrive as maps: loadCustomAd serves banners, and loadInterstitial
 * fetches an interstitial that show later displays.
 */
package net.almenex.android.base.pub.adapters;

import android.content.Context;

import java.util.Map;

public interface CustomMopubAdapter {
  void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverParameters, Object customEventListener);
  void loadInterstitial(Context context, int bidType, Object customEventListener, final Map<String, Object> localExtras, Map<String, String> serverExtras);
  void show();
}
