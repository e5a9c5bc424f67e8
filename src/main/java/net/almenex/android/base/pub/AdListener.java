package net.almenex.android.base.pub;

import net.almenex.android.base.pub.error.MNetError;

/**
 * Callbacks for one ad's lifecycle; onAdClosed applies only to full screen ads, so others may
 * never see it.
 */
public interface AdListener {

  /**
   * Called when an ad is cached
   */
  void onAdLoaded();

  /**
   * Called when ad clicked.
   */
  void onAdClicked();

  /**
   * Called when ad error occurred.
   */
  void onError(final MNetError error);

  /**
   * Called when a full screen ad is closed
   */
  void onAdClosed();
}
