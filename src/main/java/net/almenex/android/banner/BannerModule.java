package net.almenex.android.banner;

import android.content.Context;

import briroro.ActivityCallbacks;
import briroro.BooleanFlagStore;
import briroro.CallbackRegistry;
import briroro.CallbacksProvider;
import briroro.HtmlActivityController;
import briroro.Logger2;

import net.almenex.android.base.Module;

/**
 * Bootstrapper for the banner module.
 * Registers the banner activity controller provider and enables the banner flags.
 */
public final class BannerModule implements Module {

  /**
   * Initialize the banner module.
   * This method should be called before calling on the SDK's ad services.
   *
   * @param context A context.
   */
  @Override
  public final void init(final Context context) {
    Logger2.debug("##BannerModule##", "initializing banner module");

    // register the activity controller provider for activity type 1
    final CallbackRegistry callbackRegistry = CallbackRegistry.getInstance();
    // Each request for activity type 1 builds a fresh HtmlActivityController, so no controller
    // state is shared between activities.
    final CallbacksProvider htmlCallbacksProvider = new CallbacksProvider() {
      @Override
      public final ActivityCallbacks getCallbacks() {
        return new HtmlActivityController();
      }
    };
    // Activity type 1 must match the "activity_type" extra read by ActivityDelegate; with no
    // provider registered, that delegate finishes the activity.
    callbackRegistry.register(1, htmlCallbacksProvider);

    // Both flags are set only after the provider is registered, so init must run before the SDK's
    // ad services.
    BooleanFlagStore.getInstance().setFlag("banner", true);
    BooleanFlagStore.getInstance().setFlag("responsive_banner", true);
  }
}
