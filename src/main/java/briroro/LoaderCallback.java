package briroro;

/**
 * Receives the result of AdLoader.load on the main thread: the bids for the request, or the error
 * (no fill, network error).
 */
public interface LoaderCallback {
    void onLoaded(AdLoadRequest loadRequest);

    /**
     * Called instead of onLoaded; AdError carries the reason.
     */
    void onError(AdError error);
}
