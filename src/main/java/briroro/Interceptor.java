package briroro;

/**
 * Gets a chance to answer a request for the given url with its own response
 */
public interface Interceptor {
    /**
     * Returns the response to serve for urlStr and whether it was intercepted.
     */
    WebResourceResult intercept(String urlStr);
}
