/*
 * Maps an Activity to its position in the alphabetically sorted list of activity class names the
 * app's package declares. The list is static, shared across calls and filled from PackageManager
 * on first use.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.lib.android.core.log.Log;

/**
 * Provides a simple mapping between Activity class names and indices.
 */
public final class ActivityIndex {
  private static final String ACTIVITY_INDEX_TAG = "##ActivityIndex";

  /** Cached and sorted list of activity class names. */
  private static List<String> activityNames = new ArrayList<>();

  public static int getActivityIndex(Activity activity) {
    // Also -1 when the activity's name is not in the list, through indexOf.
    if (activity == null) return -1;
    // An empty list triggers a reload, so a package with no listed activities or a failed lookup
    // is queried again on every call.
    if (activityNames.isEmpty()) {
      loadActivityNames(activity.getApplication());
    }
    return activityNames.indexOf(activity.getClass().getCanonicalName());
  }

  private static void loadActivityNames(Application application) {
    try {
      activityNames.clear();

      PackageManager pm = application.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
      ActivityInfo[] activities = packageInfo.activities;
      if (activities == null) {
        return;
      }
      for (ActivityInfo activity : activities) {
        if (activity != null && activity.name != null) {
          activityNames.add(activity.name);
        }
      }
      // Sorting fixes indices regardless of manifest order: declared names B then A give A index
      // 0.
      Collections.sort(activityNames);
    } catch (PackageManager.NameNotFoundException e) {
      Log.print(ACTIVITY_INDEX_TAG, "init: " + e.getMessage());
    }
  }
}
