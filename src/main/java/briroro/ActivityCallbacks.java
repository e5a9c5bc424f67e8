/*
 * Activity lifecycle hooks; only onActivityReady receives the activity itself.
 */
package briroro;

import android.app.Activity;

public interface ActivityCallbacks {
  void onActivityReady(Activity activity);

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();
}
