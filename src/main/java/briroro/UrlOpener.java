package briroro;

import android.content.Context;
import android.net.Uri;

/**
 * Opens URLs in a Chrome custom tab through the Custom Tabs support library, reached by reflection
 * so the SDK needs it only when the app bundles it. Without the library isAvailable is false.
 */
public final class UrlOpener {
    /**
     * Both are null when the library is not bundled. This findClass catches only
     * ClassNotFoundException.
     */
    private static final Class<?> BUILDER = findClass("android.support.customtabs.CustomTabsIntent$Builder");
    private static final Class<?> SESSION = findClass("android.support.customtabs.CustomTabsSession");

    /**
     * The connection to the browser's custom tabs service.
     */
    public static final Connection connection = new Connection();

    private UrlOpener() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isAvailable() {
        return BUILDER != null;
    }

    /**
     * Launches the URL in a custom tab; when that fails, the fallback opens it.
     */
    public static void openUrl(Context context, Uri uri, UrlCallback fallback) {
        try {
            Object session = connection.session.getSession();
            // With no bound session, a plain builder is used, so the tab still opens without a
            // session.
            Object builder = session == null ? BUILDER.newInstance()
                : BUILDER.getConstructor(SESSION).newInstance(session);
            Object intent = BUILDER.getMethod("build").invoke(builder);
            intent.getClass().getMethod("launchUrl", Context.class, Uri.class).invoke(intent, context, uri);
        } catch (Exception e) {
            Logger2.warn("##UrlOpener##", "custom tab failed for " + uri, e);
            fallback.onOpen(context, uri);
        }
    }

    public static final class Connection {
        public final TabSession session = new TabSession();
    }
}
