/*
 * Reads the title of an activity's action bar by reflection. If the activity is an instance of the
 * support-library AppCompatActivity, it uses that class's support action bar; otherwise it uses
 * the framework Activity.getActionBar. The method and class handles are looked up once, when the
 * class loads. A handle that comes back null turns off its path, and that path then returns null.
 */
package app.reflect;

import android.app.ActionBar;
import android.app.Activity;

import app.lib.android.core.log.Log;

import java.lang.reflect.Method;

public final class ActionBarUtils {
  private static final String TAG = "##ActionBarUtils";

  /**
   * Resolved during static initialization, before the static block runs, so it is set by the time
   * any method is called.
   */
  private static Method getActionBarMethod = ReflectionUtils.getDeclaredMethod(
      Activity.class, "getActionBar");

  private static Method getTitleMethod = null;

  private static Class appCompatActivityClass = null;
  private static Class supportActionBarClass = null;

  private static Method getSupportActionBarMethod = null;
  private static Method supportTitleMethod = null;

  static {
    getTitleMethod = ReflectionUtils.getDeclaredMethod(ActionBar.class, "getTitle");

    // Fallback to support library containing action bar.
    appCompatActivityClass = ReflectionUtils.loadClass("android.support.v7.app.AppCompatActivity");
    supportActionBarClass = ReflectionUtils.loadClass("android.support.v7.app.ActionBar");

    getSupportActionBarMethod = ReflectionUtils.getDeclaredMethod(
        appCompatActivityClass, "getSupportActionBar");
    supportTitleMethod = ReflectionUtils.getDeclaredMethod(supportActionBarClass, "getTitle");
  }

  /**
   * Returns null when a handle is missing or the activity has no action bar. A thrown exception is
   * logged and also gives null.
   */
  private static String getFrameworkActionBarTitle(Activity activity) {
    try {
      if (getActionBarMethod != null && getTitleMethod != null) {
        Object actionBar = getActionBarMethod.invoke(activity);
        if (actionBar != null) {
          return (String) getTitleMethod.invoke(actionBar);
        }
      }
    } catch (Exception e) {
      Log.error(TAG, e);
    }
    return null;
  }

  private static String getSupportActionBarTitle(Activity activity) {
    try {
      if (getSupportActionBarMethod != null && supportTitleMethod != null) {
        Object actionBar = getSupportActionBarMethod.invoke(activity);
        if (actionBar != null) {
          return (String) supportTitleMethod.invoke(actionBar);
        }
      }
    } catch (Exception e) {
      Log.error(TAG, e);
    }
    return null;
  }

  public static String getActionBarTitle(Activity activity) {
    // isInstance is false for a null activity, so a null activity goes to the framework path.
    // There the invoke throws, and the error is logged and null is returned.
    if (appCompatActivityClass != null && appCompatActivityClass.isInstance(activity)) {
      return getSupportActionBarTitle(activity);
    } else {
      return getFrameworkActionBarTitle(activity);
    }
  }
}
