package briroro;

import android.app.Activity;
import android.view.View;

/**
 * Receiver of controller events; implementations also supply the view state and the activity the
 * ad uses.
 */
public interface AdControllerListener {
  /**
   * Triggered when the ad is ready
   */
  void onAdLoaded();

  /**
   * Triggered when view visibility changes
   */
  void onVisibilityChanged(int visibility);

  /**
   * Sets the content view
   */
  void setContentView(View view);

  /**
   * Triggered on error
   */
  void onError(AdError error);

  /**
   * Triggered when ad is shown
   */
  void onAdShown();

  /**
   * Triggered when ad is clicked
   */
  void onAdClicked();

  /**
   * Triggered when ad is closed
   */
  void onAdClosed();

  /**
   * Triggered when video is started
   */
  void onVideoStarted();

  /**
   * Triggered when video is completed
   */
  void onVideoCompleted();

  /**
   * Method to get the view state
   */
  PlaybackOptions getViewState();

  /**
   * Remove all views associated with the ad
   */
  void removeAllViews();

  /**
   * Get the activity
   */
  Activity getActivity();
}
