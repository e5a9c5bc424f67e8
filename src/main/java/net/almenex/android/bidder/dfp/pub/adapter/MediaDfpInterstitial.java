package net.almenex.android.bidder.dfp.pub.adapter;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import net.almenex.android.base.pub.adapters.CustomAdapter;
import net.almenex.android.base.pub.adapters.MediaDfpFactory;

/**
 * Ad Manager interstitial custom event: hands each call on to the SDK's DFP interstitial adapter.
 * A fresh request asks for the ad type the SDK's own interstitial asks for (0).
 */
public class MediaDfpInterstitial implements CustomEventInterstitial {
  /**
   * Each custom event object gets its own adapter. The request, show and lifecycle calls all go to
   * it.
   */
  private final CustomAdapter adapter = MediaDfpFactory.newInterstitialInstance();

  @Override
  public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
      MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
    // Google's request carries no ad type, so 0 is passed in. The other arguments go through
    // unchanged.
    adapter.requestInterstitialAd(context, listener, serverParameter, 0, mediationAdRequest, customEventExtras);
  }

  @Override
  public void showInterstitial() {
    // Showing is left entirely to the adapter, with no check here that an ad has loaded.
    adapter.showInterstitial();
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
