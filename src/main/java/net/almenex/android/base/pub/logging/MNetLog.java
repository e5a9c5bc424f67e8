package net.almenex.android.base.pub.logging;

import briroro.AdLogger;

/**
 * The SDK's log for app developers, shown in Logcat under "MNet".
 */
public final class MNetLog {
  private MNetLog() {
  }

  /**
   * The message is handed to AdLogger unchanged.
   */
  public static void error(String message) {
    AdLogger.error(message);
  }
}
