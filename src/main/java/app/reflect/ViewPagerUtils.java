/*
 * Reads a ViewPager's current page, adapter, page count and current Fragment through reflection on
 * support-library class names resolved once when this class is initialized. If a class or method
 * cannot be found, the matching static field is null and the public methods return null, 0 or
 * false instead of throwing. getFragmentFromView combines the current index with the adapter and
 * calls getItem on either Fragment adapter type. getPageCount calls getCount and, if that is
 * unavailable or fails, scans the adapter's own declared methods.
 */
package app.reflect;

import android.view.View;

import java.lang.reflect.Method;

import app.lib.android.core.log.Log;

/**
 * Useful functions for ViewPager and PagerAdapter classes.
 */
public final class ViewPagerUtils {
  private static final String VIEW_PAGER_TAG = "##ViewPagerUtils";

  /**
   * Static fields initialize top to bottom, so the classes must be loaded before the method
   * lookups below; a missing class yields null here, and getDeclaredMethod then returns null for a
   * null class.
   */
  private static Class fragmentPagerAdapterClass     = ReflectionUtils.loadClass("android.support.v4.app.FragmentPagerAdapter");
  private static Class fragmentStatePagerAdapterClass = ReflectionUtils.loadClass("android.support.v4.app.FragmentStatePagerAdapter");
  private static Class viewPagerClass                = ReflectionUtils.loadClass("android.support.v4.view.ViewPager");
  private static Class pagerAdapterClass             = ReflectionUtils.loadClass("android.support.v4.view.PagerAdapter");
  private static Method getCountMethod               = ReflectionUtils.getDeclaredMethod(pagerAdapterClass, "getCount");
  private static Method getAdapterMethod             = ReflectionUtils.getDeclaredMethod(viewPagerClass, "getAdapter");
  private static Method getCurrentItemMethod         = ReflectionUtils.getDeclaredMethod(viewPagerClass, "getCurrentItem");

  /**
   * Retrieve the current Fragment attached to a ViewPager.
   */
  public static Object getFragmentFromView(View view) {
    if (view == null) {
      return null;
    }

    // Falls back to 0 when getCurrentItem cannot be read, so getItem then targets the first page.
    final int currentItem = getCurrentItem(view);

    Object adapter = getPagerAdapter(view);
    Exception exception = null;
    // Both Fragment adapter types are tested with isInstance, so subclasses match; an adapter of
    // neither type falls through to the null return.
    if (adapter == null) {
      // Do nothing
    } else if (fragmentPagerAdapterClass != null && fragmentPagerAdapterClass.isInstance(adapter)) {
      // Extract Fragment from Fragment-based adapter
      try {
        // getItem is looked up on the support class itself, but invoke dispatches to the subclass
        // override, as ordinary virtual calls do.
        Method method = fragmentPagerAdapterClass.getDeclaredMethod("getItem", Integer.TYPE);
        method.setAccessible(true);
        return method.invoke(adapter, currentItem);
      } catch (Exception e) {
        exception = e;
      }
    } else if (fragmentStatePagerAdapterClass != null && fragmentStatePagerAdapterClass.isInstance(adapter)) {
      try {
        Method method = fragmentStatePagerAdapterClass.getDeclaredMethod("getItem", Integer.TYPE);
        method.setAccessible(true);
        return method.invoke(adapter, currentItem);
      } catch (Exception e) {
        exception = e;
      }
    }

    // Holds the failure from whichever getItem branch ran, if any.
    if (exception != null) {
      Log.print(VIEW_PAGER_TAG, exception);
    }
    Log.print(VIEW_PAGER_TAG, "adapter is null");
    return null;
  }

  /**
   * Accepts any object; if it is not a ViewPager, invoke throws, which is logged and turned into
   * null.
   */
  private static Object getPagerAdapter(Object viewPager) {
    if (getAdapterMethod == null) {
      return null;
    }
    try {
      return getAdapterMethod.invoke(viewPager);
    } catch (Exception e) {
      Log.print(VIEW_PAGER_TAG, e);
      return null;
    }
  }

  /**
   * Returns the cached getCount method when it was resolved, otherwise the first declared
   * PagerAdapter method that is named getCount or takes no parameters and returns int.
   */
  private static Method findGetItemCountMethod() {
    if (getCountMethod != null) {
      return getCountMethod;
    }
    Method[] methods = ReflectionUtils.getDeclaredMethods(pagerAdapterClass);
    for (Method method : methods) {
      if (method.getName().equals("getCount")) {
        return method;
      }
      if (method.getReturnType() != Integer.TYPE || method.getGenericParameterTypes().length > 0) {
        continue;
      }
      return method;
    }
    return null;
  }

  /**
   * Retrieve the index of the current page in ViewPager.
   */
  public static int getCurrentItem(Object viewPager) {
    try {
      if (getCurrentItemMethod != null) {
        // The boxed Integer result is unboxed; any reflection failure, such as passing a
        // non-ViewPager, is logged and yields 0.
        return (Integer) getCurrentItemMethod.invoke(viewPager);
      }
    } catch (Exception e) {
      Log.print(VIEW_PAGER_TAG, e);
    }
    return 0;
  }

  private static Method findCountMethodOf(Object adapter) {
    if (adapter == null) {
      return null;
    }
    Class adapterClass = adapter.getClass();
    if (adapterClass == null) {
      return null;
    }
    // Only methods declared directly by the adapter's runtime class are scanned, not inherited
    // ones.
    Method[] methods = ReflectionUtils.getDeclaredMethods(adapterClass);
    // The first method that is named getCount or is a no-argument int method wins;
    // getDeclaredMethods returns them in no fixed order.
    for (Method method : methods) {
      if (method.getName().equals("getCount")) {
        return method;
      }
      if (method.getReturnType() != Integer.TYPE || method.getGenericParameterTypes().length > 0) {
        continue;
      }
      return method;
    }
    return null;
  }

  /**
   * Retrieve the total page count of a ViewPager.
   */
  public static int getPageCount(Object viewPager) {
    try {
      Object adapter = getPagerAdapter(viewPager);
      if (adapter == null) {
        return 0;
      }
      // Without a cached getCount the adapter is scanned directly; with one, the scan runs only if
      // invoking it throws.
      if (getCountMethod == null) {
        Method method = findCountMethodOf(adapter);
        if (method == null) {
          return 0;
        }
        // If the chosen method returns a non-Integer, the cast throws and the outer catch logs it
        // and returns 0.
        return (Integer) method.invoke(adapter);
      } else {
        try {
          return (Integer) getCountMethod.invoke(adapter);
        } catch (Exception e) {
          Method method = findCountMethodOf(adapter);
          if (method == null) {
            return 0;
          }
          return (Integer) method.invoke(adapter);
        }
      }
    } catch (Exception e) {
      Log.print(VIEW_PAGER_TAG, e);
    }
    return 0;
  }

  /**
   * Returns false when the ViewPager class is absent or view is null, since isInstance(null) is
   * false.
   */
  public static boolean isViewPager(Object view) {
    if (viewPagerClass == null) {
      return false;
    }
    return viewPagerClass.isInstance(view);
  }
}
