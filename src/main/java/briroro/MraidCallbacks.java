/*
 * Declares one callback for each MRAID command, taking its already-typed arguments, such as the
 * resize box and close position; the implementer carries out the command.
 */
package briroro;

/**
 * What the creative's mraid:// commands ask of the ad controller (MraidUrlHandler calls these).
 */
interface MraidCallbacks {

    /**
     * allowOffscreen lets the resized ad extend beyond the screen's edges.
     */
    void onResize(int width, int height, int left, int top, ClosePosition position, boolean allowOffscreen);

    void onExpand(String url, boolean useCustomClose);

    void setUseCustomClose(boolean useCustomClose);

    void openUrl(String url);

    void openWithListener(String url);

    void onClose();

    void onVisibilityChanged(boolean isViewable);

    void onOrientationChange(boolean allowOrientationChange, Orientation orientation);

    void createCalendarEvent(String properties);

    void playVideo(String url);

    void storePicture(String url);

    void openBrowser(String url);
}
