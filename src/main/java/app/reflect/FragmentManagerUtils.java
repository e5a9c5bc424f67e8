/*
 * Finds the first fragment of an activity whose user-visible hint is true. findVisibleFragment
 * first reads the "mActive" field of the framework fragment manager. If that finds nothing, it
 * gets the support fragment manager through a reflected FragmentActivity accessor and scans the
 * field resolved at class load. The static block resolves the accessor, the active-fragments field
 * and getUserVisibleHint once. A handle left null disables its step, and exceptions are logged and
 * give null.
 */
package app.reflect;

import android.app.Activity;
import android.app.Fragment;
import android.util.SparseArray;

import app.lib.android.core.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentManagerUtils {

  private static final String TAG = "##FragmentManagerUtils";

  /**
   * Each of these classes may be null. The static block checks for null before using them.
   */
  private static Class fragmentActivityClass = ReflectionUtils
      .loadClass("android.support.v4.app.FragmentActivity");

  private static Class fragmentManagerClass = ReflectionUtils
      .loadClass("android.support.v4.app.FragmentManager");

  private static Class fragmentManagerImplClass = ReflectionUtils
      .loadClass("android.support.v4.app.FragmentManagerImpl");

  private static Class fragmentClass = ReflectionUtils
      .loadClass("android.support.v4.app.Fragment");

  private static Method getFragmentManagerMethod = null;
  private static Field activeFragmentsField = null;
  private static Method getUserVisibleHintMethod = null;

  static {
    if (fragmentActivityClass != null) {
      for (Method method : ReflectionUtils.getDeclaredMethods(fragmentActivityClass)) {
        // Matches by name, or by return type if the accessor has another name. The first matching
        // method wins; a return-type match may be non-public, so it is made accessible.
        if (method.getName().equals("getSupportFragmentManager") ||
            (fragmentManagerClass != null && method.getReturnType() == fragmentManagerClass)) {
          getFragmentManagerMethod = method;
          getFragmentManagerMethod.setAccessible(true);
          break;
        }
      }
    }

    if (fragmentManagerImplClass != null) {
      // The name lookup comes first; the generic-type scan below runs only when it yields null.
      activeFragmentsField = ReflectionUtils.getDeclaredField(fragmentManagerImplClass, "mActive");
      if (activeFragmentsField == null) {
        // Look for a field parameterized with the support Fragment type instead.
        for (Field field : fragmentManagerImplClass.getDeclaredFields()) {
          Type genericType = field.getGenericType();
          if (genericType instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) genericType;
            Type[] typeArguments = type.getActualTypeArguments();
            // For example, a field declared as List<Fragment> or SparseArray<Fragment> of the
            // support Fragment class matches here.
            if (typeArguments != null && typeArguments[0] == fragmentClass) {
              activeFragmentsField = field;
              break;
            }
          }
        }
      }
    }

    if (fragmentClass != null) {
      getUserVisibleHintMethod = ReflectionUtils.getDeclaredMethod(fragmentClass,
          "getUserVisibleHint");
      if (getUserVisibleHintMethod != null) {
        getUserVisibleHintMethod.setAccessible(true);
      }
    }
  }

  /**
   * A hit in the framework manager wins, and the support manager is not consulted. If the
   * reflected accessor returns null, scanActiveFragmentList returns null.
   */
  @SuppressWarnings("unchecked")
  public static Object findVisibleFragment(Activity activity) {
    if (activity.getFragmentManager() != null) {
      Object fragment = scanActiveFragments(activity.getFragmentManager());
      if (fragment != null) {
        return fragment;
      }
    }
    try {
      if (getFragmentManagerMethod != null) {
        Object fragmentManager = getFragmentManagerMethod.invoke(activity);
        return scanActiveFragmentList(fragmentManager);
      }
    } catch (Exception e) {
      Log.error(TAG, e);
    }
    return null;
  }

  private static Object scanActiveFragments(Object fragmentManager) {
    try {
      // getDeclaredField looks only at the runtime class itself, not its superclasses. If
      // "mActive" is declared elsewhere, it throws; the error is logged and the method returns
      // null.
      Field activeField = fragmentManager.getClass().getDeclaredField("mActive");
      activeField.setAccessible(true);
      Object fragmentObj = activeField.get(fragmentManager);
      if (fragmentObj == null) {
        return null;
      }
      if (fragmentObj instanceof SparseArray) {
        SparseArray<android.app.Fragment> arr = (SparseArray<android.app.Fragment>) fragmentObj;
        // valueAt walks the entries in ascending key order, so the visible fragment with the
        // lowest key is returned.
        for (int i = 0; i < arr.size(); ++i) {
          android.app.Fragment fragment = arr.valueAt(i);
          if (fragment != null && fragment.getUserVisibleHint()) {
            return fragment;
          }
        }
      } else {
        // Any value that is not a SparseArray is cast to List. Any other type throws
        // ClassCastException, which is caught below.
        List<android.app.Fragment> fragments = (List<android.app.Fragment>) fragmentObj;
        for (android.app.Fragment fragment : fragments) {
          if (fragment != null && fragment.getUserVisibleHint()) {
            return fragment;
          }
        }
      }
    } catch (Exception e) {
      Log.error(TAG, e);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private static Object scanActiveFragmentList(Object fragmentManager) {
    if (fragmentManager == null) {
      return null;
    }
    try {
      if (activeFragmentsField != null) {
        Log.debug(TAG, "Active fragments field name : " + activeFragmentsField.getName());
        activeFragmentsField.setAccessible(true);
        // The field holds a List or, as in the framework, a SparseArray. Any other type throws,
        // which is logged and gives null.
        Object active = activeFragmentsField.get(fragmentManager);
        // A SparseArray is copied into a list of its values, so the scan below handles both shapes
        // the same way.
        if (active instanceof SparseArray) {
          SparseArray<?> arr = (SparseArray<?>) active;
          List<Object> values = new ArrayList<>();
          for (int i = 0; i < arr.size(); ++i) {
            values.add(arr.valueAt(i));
          }
          active = values;
        }
        List<?> fragments = (List<?>) active;
        // A null field value skips the SparseArray branch and casts to a null List, so it ends
        // here.
        if (fragments == null) {
          return null;
        }
        if (getUserVisibleHintMethod != null) {
          for (Object fragment : fragments) {
            // The reflected call returns a boxed Boolean, which is unboxed for the test.
            if (fragment != null && (Boolean) getUserVisibleHintMethod.invoke(fragment)) {
              Log.debug(TAG, "Fragment found : " + fragment.getClass().getCanonicalName());
              return fragment;
            }
          }
        }
      }
    } catch (Exception e) {
      Log.error(TAG, e);
    }
    return null;
  }
}
