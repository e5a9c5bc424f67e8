package net.almenex.android.banner;

import android.content.Context;

import briroro.AdController;
import briroro.InterstitialController;

import net.almenex.android.base.controllers.ControllerClient;

/**
 * {@inheritDoc}.
 * This implementation provides the {@code AdController} for responsive banner ads.
 */

public final class ResponsiveBannerControllerClient implements ControllerClient {

  /**
   * Supplies the controller for ad type 6, which is an InterstitialController rather than a banner
   * controller.
   */
  @Override
  public final AdController newAdController(final Context context) {
    return new InterstitialController(context);
  }

  @Override
  public final int forAdType() {
    // Ad type 6 is what selects this client over the banner client's type 1.
    return 6;
  }

}
