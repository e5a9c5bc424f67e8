package net.almenex.android.bidder.dfp.pub;

import com.google.android.gms.ads.AdListener;

import net.almenex.android.base.pub.error.MNetError;

/**
 * A Google ad listener that hands the events of an AdX banner or interstitial on to the SDK's
 * listener.
 */
public class PublisherAdListener extends AdListener {
  private final net.almenex.android.base.pub.AdListener listener;

  public PublisherAdListener(net.almenex.android.base.pub.AdListener listener) {
    this.listener = listener;
  }

  /**
   * This object is itself the Google listener to register.
   */
  public AdListener getGmsAdListener() {
    return this;
  }

  @Override
  public void onAdLoaded() {
    listener.onAdLoaded();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // Google's error code survives only in the message text. The SDK code is always 5.
    listener.onError(new MNetError("adx load failed, error code " + errorCode, 5));
  }

  @Override
  public void onAdClicked() {
    listener.onAdClicked();
  }

  @Override
  public void onAdClosed() {
    // Google events not overridden here, such as onAdOpened, are not passed on.
    listener.onAdClosed();
  }
}
