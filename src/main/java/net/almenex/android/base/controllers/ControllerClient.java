package net.almenex.android.base.controllers;

import android.content.Context;

import briroro.AdController;

/**
 * Controller clients for each ad format should implement this interface that is responsible for
 * providing the controller to be used.
 */
public interface ControllerClient {
  /**
   * Factory method for an AdController.
   *
   * @param context A context
   * @return A controller for the ad type
   */
  AdController newAdController(Context context);

  /**
   * The type of the ad for which this ControllerClient instance will provide the
   * {@link AdController}.
   *
   * @return The type of the ad
   */
  int forAdType();
}
