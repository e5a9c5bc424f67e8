package briroro;

/**
 * Makes a bid's markup from its ad code (inline or fetched from its ad url). The markup is the
 * ad code as served: each controller wraps it for its own web view or player.
 */
public final class AdMarkupFactory {
    private AdMarkupFactory() {
    }

    /**
     * The bid is not read; the ad code comes back unchanged, null included.
     */
    public static String createMarkup(String adCode, Bid ad) {
        return adCode;
    }
}
