/*
 * Finds the foreground Activity by reading ActivityThread's internal activity records through
 * reflection and returning the activity of the first record whose paused flag is false, or null.
 */
package app.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

import app.lib.android.core.log.Log;

public class ActivityUtils {
  private final static String ACTIVITY_UTILS_TAG = "##ActivityUtils";

  public static Activity getCurrentActivity() {
    try {
      Class activityThreadClass = Class.forName("android.app.ActivityThread");
      // currentActivityThread is static, so it is invoked with a null receiver.
      Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
      Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
      activitiesField.setAccessible(true);
      Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
      if (activities == null)
        return null;
      // When several records are unpaused, the map's iteration order decides which activity is
      // returned.
      for (Object activityRecord : activities.values()) {
        Class activityRecordClass = activityRecord.getClass();
        Field pausedField = activityRecordClass.getDeclaredField("paused");
        pausedField.setAccessible(true);
        if (!pausedField.getBoolean(activityRecord)) {
          Field activityField = activityRecordClass.getDeclaredField("activity");
          activityField.setAccessible(true);
          return (Activity) activityField.get(activityRecord);
        }
      }
    } catch (Exception e) {
      // Any reflection failure, such as an internal field being absent, is logged and ends in
      // null.
      Log.print(ACTIVITY_UTILS_TAG, e);
    }
    return null;
  }
}
