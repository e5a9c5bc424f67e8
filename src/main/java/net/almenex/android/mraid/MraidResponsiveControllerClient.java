/*
 * Pairs ad type 8 with a factory that returns a new MraidWebView, used as the AdController, on
 * every call.
 */
package net.almenex.android.mraid;

import android.content.Context;

import briroro.AdController;
import briroro.MraidWebView;

import net.almenex.android.base.controllers.ControllerClient;

public final class MraidResponsiveControllerClient implements ControllerClient {
	@Override
	public final AdController newAdController(Context context) {
		return new MraidWebView(context);
	}

	@Override
	public final int forAdType() {
		return 8;
	}
}
