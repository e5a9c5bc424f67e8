/*
 * Thin wrapper over android.util.Log: messages go out at info or debug level, and throwables at
 * warning level (print) or error level with an empty message (error).
 */
package app.lib.android.core.log;

/**
 * The log of app.util and app.reflect, written to android.util.Log.
 */
public final class Log {

  public static void print(String tag, String msg) {
    android.util.Log.i(tag, msg);
  }

  public static void print(String tag, Throwable e) {
    android.util.Log.w(tag, e);
  }

  public static void debug(String tag, String msg) {
    android.util.Log.d(tag, msg);
  }

  public static void error(String tag, Throwable e) {
    android.util.Log.e(tag, "", e);
  }
}
