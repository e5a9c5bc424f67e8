/*
 * Connects Ad Manager's banner custom event to the SDK. Each instance forwards the load request
 * and the pause, resume and destroy calls to its own DFP banner adapter.
 */
package net.almenex.android.bidder.dfp.pub.adapter;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import net.almenex.android.base.pub.adapters.CustomAdapter;
import net.almenex.android.base.pub.adapters.MediaDfpFactory;

/**
 * Ad Manager banner custom event: hands each call on to the SDK's DFP banner adapter.
 */
public class MediaDfpBanner implements CustomEventBanner {
  /**
   * Made per custom event instance, so no two mediation banners share an adapter.
   */
  private final CustomAdapter adapter = MediaDfpFactory.newBannerInstance();

  @Override
  public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size,
      MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
    // Every request argument goes through unchanged; results reach Ad Manager through the listener
    // passed along.
    adapter.loadCustomAd(context, listener, serverParameter, size, mediationAdRequest, customEventExtras);
  }

  @Override
  public void onDestroy() {
    adapter.onDestroy();
  }

  @Override
  public void onPause() {
    adapter.onPause();
  }

  @Override
  public void onResume() {
    adapter.onResume();
  }
}
