package briroro;

/**
 * Holds the default content: every request without a content link of its own shares it.
 */
public final class AdRequestHelper {
    /**
     * One shared instance with no link or session key; a change to its fields reaches every
     * request that uses it.
     */
    private static final AdImpression impression = new AdImpression(null, null);

    private AdRequestHelper() {
    }

    public static AdImpression getImpression() {
        return impression;
    }
}
