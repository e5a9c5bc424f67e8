/*
 * Pairs ad type 5 with a factory that builds a new RewardedVideoAdController from the given
 * Context on every call.
 */
package net.almenex.android.video;

import android.content.Context;

import briroro.AdController;
import briroro.RewardedVideoAdController;

import net.almenex.android.base.controllers.ControllerClient;

public final class RewardedVideoControllerClient implements ControllerClient {
	@Override
	public final AdController newAdController(Context context) {
		return new RewardedVideoAdController(context);
	}

	@Override
	public final int forAdType() {
		return 5;
	}
}
