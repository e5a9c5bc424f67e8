package briroro;

/**
 * Hears how a prefetch ended: onStart when its bids are in, onStop when it failed.
 */
public interface LifecycleCallback {
    void onStart();

    /**
     * This is the failure path, and no error detail is passed.
     */
    void onStop();
}
