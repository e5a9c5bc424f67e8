package briroro;

import java.util.List;

/**
 * Holds the responses for one request together with its load state. The ad, interstitial, expired and
 * retryCount fields start at their defaults and are set elsewhere.
 */
public final class AdLoadRequest {
    public Bid ad;
    public List<Bid> ads;
    public AdRequest request;
    public boolean interstitial;
    public boolean fromCache;
    public int retryCount;
    public boolean expired;

    public AdLoadRequest(List<Bid> adResponses, AdRequest request) {
        // Responses that come through this constructor are treated as not cached.
        this(adResponses, request, false);
    }

    public AdLoadRequest(List<Bid> adResponses, AdRequest request, boolean fromCache) {
        this.ads = adResponses;
        this.fromCache = fromCache;
        this.request = request;
    }
}
