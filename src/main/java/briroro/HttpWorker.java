package briroro;

/**
 * Runs an HTTP call (method 1 GET, 2 PUT, 3 POST) and answers the raw body: an InputStream when the
 * callback asks for one, else the body as a String.
 */
public interface HttpWorker {
    /**
     * The callback's getResponseType decides whether the body is a stream or a String.
     */
    void execute(int method, HttpRequest request, ResponseCallback<Object> callback);
}
