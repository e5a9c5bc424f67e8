package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.lib.android.core.log.Log;

/**
 * Common functions used to invoke methods and fields via reflection.
 */
public final class ReflectionUtils {
  private static final String REFLECTION_TAG = "##ReflectionUtils";

  /**
   * @param className Canonical name of the class to find.
   * @return Class object if found, null otherwise.
   */
  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      Log.print(REFLECTION_TAG, e);
      return null;
    }
  }

  /**
   * Retrieve a Field object from a class and make it accessible through reflection.
   */
  static Field getDeclaredField(Class cls, final String fieldName) {
    if (cls == null || fieldName == null || fieldName.isEmpty()) {
      return null;
    }
    try {
      Field field = cls.getDeclaredField(fieldName);

      // Make it accessible
      field.setAccessible(true);

      return field;
    } catch (NoSuchFieldException e) {
      Log.print(REFLECTION_TAG, e);

      return null;
    }
  }

  /**
   * Retrieve a Method object from a class.
   */
  static Method getDeclaredMethod(Class cls, final String methodName, final Class... parameterTypes) {
    if (cls == null) {
      return null;
    }
    try {
      return cls.getDeclaredMethod(methodName, parameterTypes);
    } catch (NoSuchMethodException e) {
      Log.print(REFLECTION_TAG, e);

      return null;
    }
  }

  /**
   * Retrieve all methods from a class.
   */
  static Method[] getDeclaredMethods(Class cls) {
    if (cls == null) {
      return null;
    }
    return cls.getDeclaredMethods();
  }

  /**
   * Goes up the hierarchy from the child class to the parent classes
   * and searches for a field in the hierarchy.
   *
   * @param cls The child class. The starting point of the search
   * @return Field object or null.
   */
  public static Field getFieldInHierarchy(Class<?> cls, String name) {
    if (cls == null) {
      return null;
    }
    try {
      return cls.getDeclaredField(name);
    } catch (NoSuchFieldException e) {
      // Try again with superclass
      return getFieldInHierarchy(cls.getSuperclass(), name);
    }
  }

  /**
   * Goes up the hierarchy from the child class to the parent classes
   * and searches for a method in the hierarchy.
   *
   * @param cls The child class. The starting point of the search
   * @return Method object or null.
   */
  public static Method getMethodInHierarchy(Class cls, String name, Class... params) {
    if (cls == null) {
      return null;
    }
    try {
      return cls.getDeclaredMethod(name, params);
    } catch (NoSuchMethodException e) {
      // Try again with superclass
      return getMethodInHierarchy(cls.getSuperclass(), name, params);
    }
  }
}
