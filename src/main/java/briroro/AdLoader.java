package briroro;

/**
 * Loads the bids for an ad request; the callback hears of the result on the main thread.
 */
public interface AdLoader {
    /**
     * Returns nothing; the loaded bids or the failure reach only the callback.
     */
    void load(AdRequest request, LoaderCallback callback);
}
