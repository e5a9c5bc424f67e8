/*
 * Supplies banner ads their controller: each newAdController call builds a new BannerAdController
 * for the context, and forAdType reports AdType.BANNER.
 */
package net.almenex.android.banner;

import android.content.Context;

import briroro.AdController;
import briroro.BannerAdController;

import net.almenex.android.base.controllers.ControllerClient;
import net.almenex.android.base.pub.models.AdType;

public final class BannerControllerClient implements ControllerClient {
  @Override
  public final AdController newAdController(final Context context) {
    return new BannerAdController(context);
  }

  @Override
  public final int forAdType() {
    return AdType.BANNER;
  }
}
