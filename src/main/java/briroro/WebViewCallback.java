package briroro;

/**
 * Interface to callback web browser events.
 */
public interface WebViewCallback {

    /**
     * Called when a page is loaded.
     *
     * @param url The url of the loaded page.
     */
    void onPageLoaded(String url);

    /**
     * Called when a url is clicked.
     *
     * @param url The url of the clicked link.
     */
    void onPageClicked(String url);

    /**
     * Called when a page load is started.
     *
     * @param url The url being loaded.
     */
    void onPageStarted(String url);

    /**
     * Called on page load update.
     *
     * @param newProgress The load progress in percentage.
     */
    void onProgress(int newProgress);
}
