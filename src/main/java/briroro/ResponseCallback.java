package briroro;

/**
 * Receives the result of an HTTP call, converted to the type it names; may be called off the main
 * thread.
 */
public interface ResponseCallback<T> {
    /**
     * The class the response body is converted into before onSuccess is called.
     */
    Class<T> getResponseType();

    void onSuccess(T result);

    void onFailure(Throwable error);
}
