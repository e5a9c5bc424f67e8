/*
 * Logs the start of initialization, then registers under key 0 a provider that returns a new
 * VideoActivityController on each request.
 */
package net.almenex.android.video;

import android.content.Context;

import briroro.ActivityCallbacks;
import briroro.BooleanFlagStore;
import briroro.CallbackRegistry;
import briroro.CallbacksProvider;
import briroro.Logger2;
import briroro.VideoActivityController;

public final class VideoAdModule implements net.almenex.android.base.Module {
	@Override
	public final void init(Context context) {
		Logger2.log("##VideoAdModule##",  "initializing video module");
		CallbackRegistry.getInstance().register(0, new CallbacksProvider() {
			@Override
			public final ActivityCallbacks getCallbacks() {
				return new VideoActivityController();
			}
		});

		// These flags go into the same shared store the MRAID module writes to, and are set only
		// after the key 0 registration.
		BooleanFlagStore.getInstance().setFlag("video", true);
		BooleanFlagStore.getInstance().setFlag("rewarded_video", true);
	}
}
