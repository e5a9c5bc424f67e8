package briroro;

/**
 * Callbacks for the ad lifecycle; errors carry a message and a numeric code.
 */
public interface AdLifecycleListener {

    /**
     * Called when ad is loaded.
     */
    void onAdLoaded();

    /**
     * Called when ad is closed.
     */
    void onAdClosed();

    /**
     * Called when ad is clicked.
     */
    void onAdClicked();

    /**
     * Called when we hit an error.
     *
     * @param errorMessage
     * The description of the error
     *
     * @param errorCode
     * A code which can be used to identify the error.
     */
    void onError(String errorMessage, int errorCode);
}
