/*
 * Wraps Java reflection so other code can reach optional classes by name. Class and field lookups
 * turn any failure into null. Constructor and method calls rethrow as RuntimeException, unwrapping
 * InvocationTargetException to the exception the target threw. Every method call goes through
 * call, which finds only public methods, inherited ones included. createProxy builds a dynamic
 * implementation of one interface.
 */
package briroro;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches partner SDK classes (Google's ad client, MoPub, the adapter module) that may be absent
 * at run time. A missing class or field gives null; a failed call or construction throws.
 */
public final class ReflectUtil {

    private static final ReflectUtil instance = new ReflectUtil();

    public static ReflectUtil getInstance() {
        return instance;
    }

    public static Class findClass(String name) {
        try {
            // Catches Throwable, so linkage and initializer errors from a class whose dependencies
            // are absent also give null.
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getStaticField(Class cls, String name) {
        try {
            // getField finds only public fields, inherited ones included. The null target works
            // because the field is static.
            return cls.getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(Class cls, Class[] types, Object... args) {
        try {
            // types must match the declared parameter types exactly, since getConstructor does no
            // widening or boxing.
            return cls.getConstructor(types).newInstance(args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Object invokeMethod(Object target, String name, Class[] types, Object... args) {
        // Looks the method up on the target's runtime class.
        return call(target.getClass(), target, name, types, args);
    }

    public static Object invokeStatic(Class cls, String name) {
        // Null types selects a method with no parameters, and the null target serves a static
        // method.
        return call(cls, null, name, null);
    }

    /**
     * For a varargs method: the last of types is the element type, values are the items.
     */
    public static Object invokeMethodWithArray(Object target, String name, Class[] types, Object[] values) {
        // Works on a clone so the caller's array stays intact when the last entry becomes its
        // array type, for example String becomes String[].
        Class[] paramTypes = types.clone();
        paramTypes[types.length - 1] = Array.newInstance(types[types.length - 1], 0).getClass();
        // values is wrapped so invoke passes it as one array argument instead of spreading it.
        return invokeMethod(target, name, paramTypes, new Object[]{values});
    }

    public Object createProxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    private static Object call(Class cls, Object target, String name, Class[] types, Object... args) {
        try {
            Method method = cls.getMethod(name, types);
            // Lets a public method be called even when its declaring class is not public.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
