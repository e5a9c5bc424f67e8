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
  void onAdLoaded2();

  /**
   * Triggered when view visibility changes
   */
  void onVisibilityChanged2(int visibility);

  /**
   * Sets the content view
   */
  void setContentView2(View view);

  /**
   * Triggered on error
   */
  void onError2(AdError error);

  /**
   * Triggered when ad is shown
   */
  void onAdShown();

  /**
   * Triggered when ad is clicked
   */
  void onAdClicked2();

  /**
   * Triggered when ad is closed
   */
  void onAdClosed2();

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
  void removeAllViews2();

  /**
   * Get the activity
   */
  Activity getActivity2();
}
