package net.almenex.android.base.pub;

/**
 * Callbacks for video playback; a video that is not played to its end yields no onVideoCompleted.
 */
public interface VideoAdListener {
  /**
   * Called when the ad starts playing.
   */
  void onVideoStarted();

  /**
   * Called when the ad is completed playing.
   */
  void onVideoCompleted();
}
