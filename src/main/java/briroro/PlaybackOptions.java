/*
 * Holds playback settings: closeable, autoplay, looping and muted flags, plus width and height.
 * Instances come only from create, which passes its arguments to the private constructor in the
 * same order, and the public fields can still change afterwards.
 */
package briroro;

/**
 * Playback options.
 */
public final class PlaybackOptions {
  public boolean closeable;
  public boolean autoPlay;
  public int width;
  public int height;
  public boolean looping;
  public boolean muted;

  private PlaybackOptions(boolean closeable, boolean autoPlay, int width, int height,
      boolean looping, boolean muted) {
    this.closeable = closeable;
    this.autoPlay = autoPlay;
    this.width = width;
    this.height = height;
    this.looping = looping;
    this.muted = muted;
  }

  public static PlaybackOptions create(boolean closeable, boolean autoPlay, int width, int height,
      boolean looping, boolean muted){
    return new PlaybackOptions(closeable, autoPlay, width, height, looping, muted);
  }
}
