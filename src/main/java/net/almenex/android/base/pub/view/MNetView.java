/*
 * Public ad container that creates an internal briroro.MNetView as its only child, forwards
 * configuration calls to it and relays its events to app listeners. The constructor builds the
 * child and then applies the ad_unit_id and ad_size XML attributes through the same setters that
 * apps call. Events flow from the child into one lazily created proxy per event kind, and the
 * proxy fans them out to this view's listener lists. A proxy is registered on the first add and
 * unregistered when the last listener is removed or all listeners are cleared. In the layout
 * editor no child or lists are created, so the null-guarded methods do nothing.
 */
package net.almenex.android.base.pub.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import briroro.AdLifecycleListener;
import briroro.VideoPlaybackListener;
import briroro.AdSize2;
import briroro.ResourceLookup;

import net.almenex.android.base.pub.AdListener;
import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.VideoAdListener;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.logging.Logger;
import net.almenex.android.base.pub.logging.MNetLog;
import net.almenex.android.base.pub.models.AdSize;

/**
 * Container view that wraps the internal ad view.
 */
public final class MNetView extends FrameLayout {

  /**
   * Holds app ad listeners in registration order and is null only in edit mode. The same listener
   * added twice is stored twice and notified twice.
   */
  private List<AdListener> mAdListeners;
  private briroro.MNetView mNetViewInstance;
  private List<VideoAdListener> mVideoListeners;
  /**
   * Set when the proxy is first registered with the internal view and reset to null when it is
   * unregistered, so repeated adds register at most one proxy.
   */
  private AdLifecycleListener mProxyAdListener; // proxy structure
  private VideoPlaybackListener mProxyVideoListener;


  public MNetView(final Context context) {
    this(context, null);
  }

  public MNetView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MNetView(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In the editor preview only a flat background is drawn and every field stays null, which the
    // null checks in the other methods rely on.
    if (isInEditMode()) {
      setBackgroundColor(Color.parseColor("#DFDCDB"));
      return;
    }

    mAdListeners = new ArrayList<>();
    mVideoListeners = new ArrayList<>();
    // The child is created and attached before parseAttributes runs, so the setters called during
    // attribute parsing find a non-null instance and the XML ad unit and size are applied.
    mNetViewInstance = new briroro.MNetView(context, attrs, defStyleAttr);

    addView(mNetViewInstance);

    parseAttributes(context, attrs, defStyleAttr);
  }

  /**
   * Add ad listener.
   */
  public final void addListener(final AdListener adListener) {

    if (null == mNetViewInstance) {
      return;
    }
    if (null == adListener) {
      return;
    }
    mAdListeners.add(adListener);

    // Only the first add creates and registers the proxy; later adds just extend the list that the
    // proxy reads when it fires.
    if (mProxyAdListener != null) {
      return;
    }

    // add listener on internal ad listener
    mProxyAdListener = new AdLifecycleListener() {

      @Override
      public void onAdClicked() {

        fireOnAdClicked();
      }

      @Override
      public void onAdClosed() {

        fireOnAdClosed();
      }

      @Override
      public void onAdLoaded() {

        fireOnAdLoaded();
      }

      @Override
      public void onError(final String error, final int errorCode) {

        fireOnError(error, errorCode);
      }
    };

    mNetViewInstance.addAdListener(mProxyAdListener);
  }

  /**
   * Adds a video ad listener.
   */
  public final void addVideoAdListener(
      final VideoAdListener videoAdListener) {

    if (null == mNetViewInstance) {
      return;
    }
    if (null == videoAdListener) {
      return;
    }
    mVideoListeners.add(videoAdListener);

    if (mProxyVideoListener != null) {
      return;
    }

    // add listener on internal video listener
    mProxyVideoListener = new VideoPlaybackListener() {

      @Override
      public void onVideoCompleted() {

        fireOnVideoCompleted();
      }

      @Override
      public void onVideoStarted() {

        fireOnVideoStarted();
      }
    };

    // The proxy is appended directly to the internal view's public videoListeners list.
    mNetViewInstance.videoListeners.add(mProxyVideoListener);
  }

  /**
   * Destroys the internal ad view instance.
   */
  public final void destroy() {

    if (null == mNetViewInstance) {
      return;
    }
    if (null != mAdListeners) {
      mAdListeners.clear();
    }

    if (null != mVideoListeners) {
      mVideoListeners.clear();
    }

    // The listener lists are emptied before the child is destroyed, so a proxy that still fires
    // reaches no app listener.
    mNetViewInstance.destroy();
  }

  /**
   * Retrieves the Visibility of the internal mNetViewInstance.
   */
  @Override
  public final int getVisibility() {

    // Reports the child's visibility when the child exists, since setVisibility keeps the two in
    // step; in edit mode it falls back to this view's own state.
    int state = super.getVisibility();

    if (null != mNetViewInstance) {
      state = mNetViewInstance.getVisibility();
    }

    return state;
  }

  /**
   * Loads an ad.
   */
  public final void loadAd() {

    // Loading is refused until the SDK reports itself initialised; the call only logs an error and
    // returns.
    if (!MNet.isInit()) {
      MNetLog.error("Initialize SDK with MNet.Init()");
      return;
    }

    mNetViewInstance.loadAd();
  }

  /**
   * Clears all listeners.
   */
  public final void removeAllListeners() {


    if (null == mNetViewInstance) {
      return;
    }
    if (null != mAdListeners) {
      mAdListeners.clear();
    }

    if (null != mVideoListeners) {
      mVideoListeners.clear();
    }

    // Clearing the lists alone would leave the proxies registered, so the internal view's
    // listeners are cleared as well.
    mNetViewInstance.clearListeners();
    // The internal view dropped the proxies, so the next adds register new ones.
    mProxyAdListener = null;
    mProxyVideoListener = null;
  }

  /**
   * Removes a listener.
   */
  public final void removeListener(final AdListener adListener) {

    // check instance is null
    if (null == mNetViewInstance) {
      return;
    }

    if (null == mAdListeners) {
      return;
    }

    if (null == adListener) {
      return;
    }
    // List.remove drops only the first matching entry, so a listener added twice needs two
    // removals before the proxy can be unregistered.
    mAdListeners.remove(adListener); // remove current argument adListener

    // if PROXY is not present
    if (null == mProxyAdListener) {
      return;
    }
    // if customer listener exist
    if (!mAdListeners.isEmpty()) {
      return;
    }

    // remove the proxy listener
    List<AdLifecycleListener> proxyListeners = mNetViewInstance.adListeners;
    if (null != proxyListeners) {
      proxyListeners.remove(mProxyAdListener);
    }
    mProxyAdListener = null; // recreated on the next addListener call
  }

  /**
   * Removes listener.
   */
  public final void removeVideoListener(
      final VideoAdListener videoAdListener) {
    // check instance is null
    if (null == mNetViewInstance) {
      return;
    }

    if (null == mVideoListeners) {
      return;
    }

    if (null == videoAdListener) {
      return;
    }
    mVideoListeners.remove(videoAdListener); // remove current argument
    // videoAdListener

    // if PROXY is not present
    if (null == mProxyVideoListener) {
      return;
    }
    // if customer listener exist
    if (!mVideoListeners.isEmpty()) {
      return;
    }

    // remove the proxy listener
    List<VideoPlaybackListener> proxyListeners = mNetViewInstance.videoListeners;
    if (null != proxyListeners) {
      proxyListeners.remove(mProxyVideoListener);
    }
    mProxyVideoListener = null; // recreated on the next
    // addVideoAdListener call
  }

  /**
   * Sets adUnitId for MNetView.
   */
  public final void setAdUnitId(final String adUnitId) {

    if (null == mNetViewInstance) {
      return;
    }

    mNetViewInstance.setAdUnitId(adUnitId);
  }

  /**
   * Sets the contextLink for the ad request.
   */
  public final void setContextLink(final String contextLink) {

    if (null == mNetViewInstance) {
      return;
    }

    mNetViewInstance.setContextLink(contextLink);
  }

  /**
   * Sets keywords for the ad request.
   *
   */
  public final void setKeywords(final String keywords) {

    if (null == mNetViewInstance) {
      return;
    }

    mNetViewInstance.setKeywords(keywords);
  }

  /**
   * Sets the layout parameters and mirrors them on the internal instance.
   */
  @Override
  public final void setLayoutParams(final ViewGroup.LayoutParams layoutParams) {

    // The base class receives the params even when they are null; only the copy to the child is
    // skipped.
    super.setLayoutParams(layoutParams);

    if (null == layoutParams) {
      return;
    }

    try {
      // Only width and height are copied into fresh FrameLayout params, so margins and gravity on
      // the outer params do not reach the child.
      final FrameLayout.LayoutParams frameLayoutParams =
          new FrameLayout.LayoutParams(layoutParams.width,
              layoutParams.height);

      mNetViewInstance.setLayoutParams(frameLayoutParams);

    } catch (final Exception e) {
      // Any exception while applying the copy is reported through Logger.notify rather than thrown
      // to the caller.
      Logger.notify(e);
    }
  }

  /**
   * Sets the List AdSizes for the ad request.
   */
  public final void setSizes(final AdSize... appAdSizes) {

      // A null or empty array is rejected with a log message and leaves the current sizes
      // unchanged.
      if (null == appAdSizes || appAdSizes.length == 0) {
          MNetLog.error("The ad sizes must contain at least one valid ad size");
          return;
      }

      //convert/map the api adSize to Internal AdSize
    try {


      AdSize2[] configAdSizes = new AdSize2[appAdSizes.length];

      for (int i = 0; i < appAdSizes.length; i++) {
          AdSize adSize = appAdSizes[i];
          // Each public size maps by index to an AdSize2 with the same width and height; for
          // example, 320x50 and 300x250 give a two-element array in that order. A null element
          // throws here, so the child's sizes stay unchanged and the exception goes to
          // Logger.notify.
          configAdSizes[i] = new AdSize2(adSize.getWidth(), adSize.getHeight());
      }

      mNetViewInstance.setSizes(configAdSizes);
    } catch (final Exception e) {
      Logger.notify(e);
    }
  }

  /**
   * Sets the visibility of this view and of the internal instance.
   */
  @Override
  public final void setVisibility(final int visibility) {

    super.setVisibility(visibility);

    if (null == mNetViewInstance) {
      return;
    }

    mNetViewInstance.setVisibility(visibility);
  }

  private void fireOnAdClicked() {

    if (null == mAdListeners) {
      return;
    }
    // Iterating a copy lets a listener add or remove listeners inside its callback without a
    // ConcurrentModificationException; such changes take effect from the next event.
    for (final AdListener adListener : new ArrayList<>(mAdListeners)) {
      adListener.onAdClicked();
    }
  }

  private void fireOnAdClosed() {

    if (null == mAdListeners) {
      return;
    }
    for (final AdListener adListener : new ArrayList<>(mAdListeners)) {
      adListener.onAdClosed();
    }
  }

  private void fireOnAdLoaded() {

    if (null == mAdListeners) {
      return;
    }
    for (final AdListener adListener : new ArrayList<>(mAdListeners)) {
      adListener.onAdLoaded();
    }
  }

  private void fireOnError(final String errorDescription, final int errorCode) {

    if (null == mAdListeners) {
      return;
    }

    for (final AdListener adListener : new ArrayList<>(mAdListeners)) {
      // Each listener receives its own MNetError built from the raw description and code.
      adListener.onError(new MNetError(errorDescription, errorCode));
    }
  }

  private void fireOnVideoCompleted() {

    if (null == mVideoListeners) {
      return;
    }

    for (final VideoAdListener videoAdListener : new ArrayList<>(mVideoListeners)) {
      videoAdListener.onVideoCompleted();
    }
  }

  private void fireOnVideoStarted() {

    if (null == mVideoListeners) {
      return;
    }

    for (final VideoAdListener videoAdListener : new ArrayList<>(mVideoListeners)) {
      videoAdListener.onVideoStarted();
    }
  }

  /**
   * Applies the ad_unit_id and ad_size XML attributes; without a context or an attribute set,
   * nothing is read.
   */
  private void parseAttributes(final Context context,
      final AttributeSet attributeSet, final int defStyleAttr) {

    if (context == null) {
        return;
    }

    if (attributeSet == null) {
        return;
    }

    try {

      final int[] styleableResourceIdentifier =
          ResourceLookup.getStyleableIds("MNetView");

      final int adUnitIdAttr =
          ResourceLookup.getResourceId(context, "attr/ad_unit_id");

      final int adSizeAttr = ResourceLookup.getResourceId(context, "attr/ad_size");

      if (null == styleableResourceIdentifier) {
        return;
      }

      final AttributeParser attributeParser =
          new AttributeParser(context, attributeSet,
              styleableResourceIdentifier, defStyleAttr);

      // Position i in the styleable array is also the index into the TypedArray, so matching
      // resource ids locates each value; for example, if ad_size is second in the array, its
      // string is read at index 1.
      final int attrCount = styleableResourceIdentifier.length;

        for (int i = 0; i < attrCount; i++) {

        if (styleableResourceIdentifier[i] == adUnitIdAttr) {
          final String adUnitId =
              attributeParser.getStringAttributeValue(i);

          // A missing attribute reads as an empty string and is skipped, which keeps any unit id
          // already set.
          if (!TextUtils.isEmpty(adUnitId)) {
            setAdUnitId(adUnitId);
          }
        }

        if (styleableResourceIdentifier[i] == adSizeAttr) {
          try {
            final String adSizeStr =
                attributeParser.getStringAttributeValue(i);

            // An InvalidParameterException from parsing is logged and leaves the sizes unchanged;
            // a null result is ignored in the same way.
            final AdSize adSize = AdSize.toAdSize(adSizeStr);
            if (null != adSize) {
              setSizes(adSize);
            }
          } catch (final InvalidParameterException e) {
            MNetLog.error(e.getMessage());
          }
        }
      }

      // The TypedArray is recycled only after every index has been read.
      attributeParser.destroy();

    } catch (final Exception e) {
      // Any other failure during lookup or parsing goes to Logger.notify, so view construction
      // still completes.
      Logger.notify(e);
    }
  }

}
