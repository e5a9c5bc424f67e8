package briroro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Instance access exists, but the check is static and needs no instance.
 */
public final class PermissionUtil {

    private static PermissionUtil instance;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Checks if the permission is granted.
     *
     * @param permission the permission to check
     * @return {@code true} if the given permission is granted, {@code false} otherwise
     */
    public static boolean hasPermission(@NonNull final String permission) {
        // Empty permission or no application context reports not granted instead of throwing.
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        final Context context = AppContext.getContext();
        if (context == null) {
            // if context is null, we wont be able to get the permission details
            return false;
        }

        // check for permission
        if (context.getPackageManager().
                checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }
}
