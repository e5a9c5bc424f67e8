package briroro;

/**
 * Receives a value, or a notice that there is none.
 */
public interface ReferentCallback<T> {
    /**
     * Called when no value is available, such as a cleared reference.
     */
    void onEmpty();

    /**
     * Called instead of onEmpty when a value is present.
     */
    void onSuccess(T result);
}
