/*
 * Tells whether a view is a support NavigationView, giving false if that class could not be
 * loaded.
 */
package app.reflect;

import android.view.View;

public class NavigationViewUtils {

  private static Class navigationViewClass = ReflectionUtils.loadClass(
      "android.support.design.widget.NavigationView");

  public static boolean isNavigationView(View view) {
    return navigationViewClass != null && navigationViewClass.isInstance(view);
  }
}
