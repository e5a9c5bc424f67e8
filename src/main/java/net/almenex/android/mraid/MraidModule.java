/*
 * Registers two callback providers in the shared CallbackRegistry under keys 3 and 4, then sets
 * the mraid and responsive_mraid flags true in the shared BooleanFlagStore.
 */
package net.almenex.android.mraid;

import android.content.Context;

import briroro.ActivityCallbacks;
import briroro.BooleanFlagStore;
import briroro.CallbackRegistry;
import briroro.CallbacksProvider;
import briroro.MraidActivityController;
import briroro.VideoActivityDelegate;

public class MraidModule implements net.almenex.android.base.Module {

    @Override
    public void init(Context context) {
        // Each getCallbacks call returns a fresh controller instead of reusing one instance, and
        // the key 4 provider below does the same.
        CallbackRegistry.getInstance().register(3, new CallbacksProvider() {
            @Override
            public final ActivityCallbacks getCallbacks() {
                return new MraidActivityController();
            }
        });


        CallbackRegistry.getInstance().register(4, new CallbacksProvider() {
            @Override
            public final ActivityCallbacks getCallbacks() {
                return new VideoActivityDelegate();
            }
        });

        // The flags are set only after both registrations, so by the time they read true, keys 3
        // and 4 are already registered.
        BooleanFlagStore.getInstance().setFlag("mraid", true);
        BooleanFlagStore.getInstance().setFlag("responsive_mraid", true);
    }
}
