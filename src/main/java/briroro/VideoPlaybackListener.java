package briroro;

/**
 * The SDK's internal video events, fanned out to the public VideoAdListener by its proxies.
 */
public interface VideoPlaybackListener {
    /**
     * Playback of the ad video has begun.
     */
    void onVideoStarted();

    /**
     * Playback has reached the end.
     */
    void onVideoCompleted();
}
