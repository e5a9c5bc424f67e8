package briroro;

/**
 * What the media controls ask of the video they sit on.
 */
interface PlaybackControls {

	void collapse();

	void mute();

	void unmute();

	void onFullScreen();

	void restart();

	void onResume();

	boolean isMuted();

	String getTag();
}
