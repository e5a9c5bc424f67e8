/*
 * Saves SharedPreferences edits with apply when the Editor class has that method, and otherwise
 * with commit. The method is looked up once by reflection when the class loads, and every call
 * shares it.
 */
package lanraria.com.dkeyboard;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorCompat {
    private static final Method applyMethod = loadApplyMethod();

    private static Method loadApplyMethod() {
        try
        {
            //noinspection unchecked
            return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
        }
        catch (NoSuchMethodException e)
        {
        }
        return null;
    }

    public static void applyEditor(SharedPreferences.Editor editor)
    {
        if (applyMethod != null)
        {
            try
            {
                applyMethod.invoke(editor);
                return;
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }
        // Reached when apply is absent or its reflective call throws; commit writes synchronously.
        editor.commit();
    }
}
