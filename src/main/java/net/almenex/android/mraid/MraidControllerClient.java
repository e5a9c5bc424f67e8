/*
 * Pairs ad type 7 with a factory that builds a new MraidAdController from the caller's Context on
 * every call.
 */
package net.almenex.android.mraid;

import android.content.Context;

import briroro.AdController;
import briroro.MraidAdController;

import net.almenex.android.base.controllers.ControllerClient;

public final class MraidControllerClient implements ControllerClient {
	@Override
	public final AdController newAdController(Context context) {
		return new MraidAdController(context);
	}

	@Override
	public final int forAdType() {
		return 7;
	}
}
