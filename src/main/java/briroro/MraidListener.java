/*
 * Callbacks for MRAID requests from an ad: readiness, resize, expand, opening URLs, viewability,
 * showing, video, audio mute, and calendar, picture, telephone and SMS actions, most of them
 * carrying the URL or geometry involved.
 */
package briroro;

interface MraidListener {

    void onReady();

    void onResize(int width, int height, int offsetX, int offsetY,
            ClosePosition customClosePosition, boolean allowOffscreen);

    void onExpand(String url);

    void onOpen(String url, boolean inAppBrowser);

    void onViewableChanged(boolean viewable);

    void onShowStarted(boolean useCustomClose, Orientation requestedOrientation);

    void onPlayVideo(String url);

    void onAudioMute(boolean mute);

    void onCreateCalendarEvent(String url);

    void onStorePicture(String url);

    void onTel(String url);

    void onSms(String url);
}
