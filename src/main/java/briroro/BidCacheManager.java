package briroro;

public final class BidCacheManager {
    private static BidCacheManager instance;
    private BidCache cache = new MemoryBidCache(new ExpiringBidValidator());

    private BidCacheManager() {
    }

    /**
     * The cache is created on the first call and the same instance is returned afterwards, also to
     * threads that call at once.
     */
    public static synchronized BidCache getCache() {
        if (instance == null) {
            instance = new BidCacheManager();
        }

        return instance.cache;
    }
}
