package briroro;

/**
 * Holds the Custom Tabs session (android.support.customtabs.CustomTabsSession) once a browser's
 * custom tabs service is bound; until then getBinder gives null.
 */
public final class TabSession {
    Object session;

    public final Object getBinder() {
        return session;
    }
}
