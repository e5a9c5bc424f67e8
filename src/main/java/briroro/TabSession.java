package briroro;

/**
 * Holds the Custom Tabs session (android.support.customtabs.CustomTabsSession) once a browser's
 * custom tabs service is bound; until then getSession gives null.
 */
public final class TabSession {
    /**
     * Typed as Object so this class loads and links without the Custom Tabs library.
     */
    Object session;

    public final Object getSession() {
        return session;
    }
}
