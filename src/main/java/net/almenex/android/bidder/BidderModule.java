package net.almenex.android.bidder;

import android.content.Context;

import java.lang.ref.WeakReference;

import briroro.Logger2;

/**
 * Bidder module; keeps a weak reference to the context it was initialised with.
 */
public final class BidderModule implements net.almenex.android.base.Module {
  /**
   * Weak so the module does not keep the context alive; getContext throws if init has not run and
   * may return null once the context is collected.
   */
  private static WeakReference<Context> weakContext;

  public static Context getContext() {
    return weakContext.get();
  }

  @Override
  public final void init(final Context context) {
    Logger2.log("##BidderModule##", "init()");
    weakContext = new WeakReference<>(context);
  }

}
