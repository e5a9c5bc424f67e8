/*
 * Pairs the type given by the AdType.VIDEO constant with a factory that builds a new
 * VideoAdController from the given Context each call.
 */
package net.almenex.android.video;

import android.content.Context;

import briroro.AdController;
import briroro.VideoAdController;

import net.almenex.android.base.controllers.ControllerClient;
import net.almenex.android.base.pub.models.AdType;

public final class VideoControllerClient implements ControllerClient {
	@Override
	public final AdController newAdController(Context context) {
		return new VideoAdController(context);
	}

	@Override
	public final int forAdType() {
		return AdType.VIDEO;
	}
}
