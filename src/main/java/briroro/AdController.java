package briroro;

/**
 * Drives one ad: takes a response, reports through a listener, and can be cleared for reuse or
 * destroyed.
 */
public interface AdController {
  /**
   * loads the ad
   */
  void load();

  void setListener(AdControllerListener listener);

  /**
   * sets the ad response
   */
  void setAdResponse(AdLoadRequest adResponse);

  /**
   * sets the view state
   */
  void setViewState(PlaybackOptions viewState);

  /**
   * triggered when the ad is reused
   */
  void onAdReused(boolean delayedFire);

  /**
   * check if the ad is ready to be shown
   *
   * @return true if the ad is ready, false otherwise
   */
  boolean isReady();

  /**
   * destroy the ad
   */
  void destroy();

  /**
   * Drops queued work so the controller can be reused.
   */
  void clearForReuse();
}
