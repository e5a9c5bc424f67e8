package briroro;

/**
 * Used to notify the current progress in page load to external consumers.
 */
public interface WebProgressListener {
    /**
     * Called to notify page load progress.
     */
    void onProgress(int progress);
}
