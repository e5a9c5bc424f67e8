package net.almenex.android.base;

import android.content.Context;

/**
 * Interface for denoting modules. (Eg: Banner module etc.).
 */
public interface Module {

  /**
   * Perform modules specific initialization. Services provided by the SDK for eg: callback
   * registries etc depend on initialization performed in init() and so callers should ensure that
   * this is called before any of the SDK's APIs are used.
   *
   * @param context An application context.
   */
  void init(Context context);
}
