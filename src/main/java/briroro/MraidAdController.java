/*
 * Runs MRAID rich-media ads: it loads bid HTML into an inline web view and answers the creative's
 * resize, expand, close, orientation and media calls by moving web views between the host
 * activity's content view and a closable overlay container. Each ad has two MraidController
 * instances: the inline one shows the creative, and the interstitial one is used only when expand
 * is called with a URL, which makes a two-part ad. One MraidState is shared by both; setState
 * pushes it to the controllers and recomputes screen geometry. Load results come back through
 * AdLoadCallback, rotation changes through OrientationReceiver, and events for interstitials shown
 * in a separate activity arrive through AdEventReceiver on the event bus.
 */
package briroro;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MraidAdController extends BaseAdController implements UrlParser.ErrorListener {

  private static final String TAG = "##MraidAdController";

  /**
   * Primary controller that renders the bid HTML; its web view is moved between the content view
   * and adContainer as the state changes.
   */
  MraidController inlineView;
  /**
   * Second controller used for two-part expands; its expanded flag decides which web view
   * updatePositions and the close path act on.
   */
  MraidController interstitialView;
  /**
   * Base URL for loadDataWithBaseURL, taken from the bid's sessionKey or, when that is empty, from
   * remote config.
   */
  String contextLink;
  /**
   * Weak so the controller does not hold the host activity alive; every reader checks for null or
   * a cleared reference before use.
   */
  WeakReference<Activity> activityRef;
  private boolean orientationChangeAllowed;
  private ViewGroup contentView;
  private boolean isExpanding;
  private boolean isInterstitial;
  boolean fillWidth = false;

  /**
   * -1 means no orientation is saved; any other value is the activity's requested orientation from
   * before the ad forced one.
   */
  private int savedOrientation = -1;
  /**
   * Handles MRAID calls from the inline creative; every one of these callbacks acts on the shared
   * state, adContainer and both controllers.
   */
  private MraidCallbacks inlineListener = new MraidCallbacks() {
    @Override
    public void onResize(int width, int height, int left, int top, ClosePosition position, final boolean allowOffscreen) {

      // Resize is ignored until the ad has loaded and after it has been hidden.
      if (state == MraidState.LOADING || state == MraidState.HIDDEN) {
        return;
      }

      if (state == MraidState.EXPANDED) {
        inlineView.fireError("resize", "Not allowed to resize from an already expanded ad");
        return;
      }

      if (inlineView.placementType == PlacementType.INTERSTITIAL) {
        inlineView.fireError("resize", "Not allowed to resize from an interstitial ad");
        return;
      }

      if (isInterstitial) {
        Logger2.error(TAG, "can not resize interstitial ad");
        return;
      }

      // The creative gives sizes and offsets in dp; they are converted so they can be added to the
      // pixel rects in positions.
      final int pxWidth = DeviceUtil.dpToPx(context, width);
      final int pxHeight = DeviceUtil.dpToPx(context, height);
      final int pxLeft = DeviceUtil.dpToPx(context, left);
      final int pxTop = DeviceUtil.dpToPx(context, top);

      // The offset is measured from the default (inline) position, so left 10, top 20 with
      // defaultRect at (0, 300) places the new rect's corner at (10dp in px, 300 + 20dp in px).
      final Rect newRect = new Rect(positions.defaultRect.left + pxLeft,
                                    positions.defaultRect.top + pxTop,
                                    positions.defaultRect.left + pxLeft + pxWidth,
                                    positions.defaultRect.top + pxTop + pxHeight);
      // With allowOffscreen the rect is used as given; otherwise it must fit inside maxRect.
      // Example: newRect (600,-100,1200,300) in maxRect (0,50,1080,1900) is 600x400, so it fits
      // and is shifted to (480,50,1080,450).
      if (!allowOffscreen) {
        if ((newRect.width() > positions.maxRect.width()) ||
            (newRect.height() > positions.maxRect.height())) {
          Logger2.error(TAG, "mraid ad size error");
          inlineView.fireError("resize", "mraid ad size error");
          return;
        } else {
          // clamp keeps left within [maxRect.left, maxRect.right - width] and top within
          // the matching vertical range.
          newRect.offsetTo(MnetUtils.clamp(positions.maxRect.left,
                                             newRect.left,
                                             positions.maxRect.right - newRect.width()),
                           MnetUtils.clamp(positions.maxRect.top,
                                             newRect.top,
                                             positions.maxRect.bottom - newRect
                                                 .height()));
        }
      }

      adContainer.setCloseVisible(false);
      adContainer.setClosePosition(position);

      // Margins are relative to maxRect because adContainer is added to the content view, whose
      // on-screen origin is maxRect's corner.
      final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(newRect.width(),
                                                                       newRect.height());
      lp.leftMargin = newRect.left - positions.maxRect.left;
      lp.topMargin = newRect.top - positions.maxRect.top;

      // The first resize from DEFAULT moves the web view into the overlay; a second resize from
      // RESIZED only changes the container's layout.
      if (state == MraidState.DEFAULT) {
        // The web view leaves the inline slot, which is kept but made invisible so the host layout
        // does not collapse.
        fireRemoveAllViews();
        fireSetVisibility(View.INVISIBLE);

        // fill the resized container
        adContainer.addView(inlineView.getWebView(),
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                         ViewGroup.LayoutParams.MATCH_PARENT));

        // Without an activity there is nowhere to attach the overlay, so the state stays DEFAULT
        // and no RESIZED event is sent.
        if (getContentView() == null) {
          return;
        }
        getContentView().addView(adContainer, lp);
        showWithAnimation();
      } else {
        if (state == MraidState.RESIZED) {
          adContainer.setLayoutParams(lp);
        }
      }

      adContainer.setClosePosition(position);
      setState(MraidState.RESIZED);
    }

    // Expands either the inline web view itself (one-part) or a new page loaded in
    // interstitialView (two-part, when url is not null), then moves to EXPANDED.
    @Override
    public void onExpand(final String url, final boolean useCustomClose) {
      adContainer.setShouldCustomClose(useCustomClose);

      // ignore if current view type is interstitial
      if (inlineView.placementType == PlacementType.INTERSTITIAL) {
        return;
      }

      if (state != MraidState.DEFAULT && state != MraidState.RESIZED) {
        return;
      }

      // Guards against a second expand arriving while this one is still moving views.
      if (isExpanding) {
        return;
      }

      //an ad can be expanded from the default state or the resized state.
      // if the ad is currently an interstitial, then a call to expand will be ignored.

      if (isInterstitial) {
        Logger2.error(TAG, "can not expand interstitial ad");
        return;
      }

      isExpanding = true;
      // The creative's orientation request is applied before views move; the close listener undoes
      // it through restoreOrientation.
      applyOrientationPolicy();

      final boolean useCustomUrl = (url != null);
      if (useCustomUrl) {
        // set expanded now
        interstitialView.expanded = true;
        if (interstitialView.container != null) {
          interstitialView.container.removeAllViews();
          interstitialView.container.addView(interstitialView.container.controls);
          interstitialView.container.addView(interstitialView.container.webView);
        }

        // load the custom url unless it is already loaded
        if (interstitialView.container != null && interstitialView.container.webView != null
            && !url.equals(interstitialView.container.baseUrl)) {
          interstitialView.container.setProgress(0);
          interstitialView.container.webView.loadUrl("about:blank");
          interstitialView.container.webView.clearCache(false);
          interstitialView.ready = false;
          interstitialView.container.webView.loadUrl(url);
        }
      }

      Logger2.info(TAG, "called handleExpand with url : " + url);
      final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       ViewGroup.LayoutParams.MATCH_PARENT);
      if (state == MraidState.DEFAULT) {
        // Two-part expand adds the interstitial container over the still-visible inline slot;
        // one-part expand moves the inline web view itself and hides the slot.
        if (useCustomUrl) {
          if (interstitialView != null) {
            adContainer.addView(interstitialView.container, lp);
          }
        } else {
          fireRemoveAllViews();
          adContainer.addView(inlineView.getWebView());
          fireSetVisibility(View.INVISIBLE);
          adContainer.showCloseDelayed();
        }
        adContainer.setFocusableInTouchMode(true);
        adContainer.requestFocus();

        if (getContentView() != null) {
          getContentView().addView(adContainer, lp);
        }
        if (useCustomUrl) {
          showWithAnimation();
        }
      } else if (state == MraidState.RESIZED) {
        if (useCustomUrl) {
          adContainer.removeView(inlineView.getWebView());
          fireSetContentView(inlineView.getWebView());
          fireSetVisibility(View.INVISIBLE);
          if (interstitialView != null) {
            adContainer.addView(interstitialView.container, lp);
          }
          adContainer.showCloseDelayed();
        }
      }
      setState(MraidState.EXPANDED);

      isExpanding = false;
    }

    @Override
    public void setUseCustomClose(final boolean useCustomClose) {
      adContainer.setShouldCustomClose(useCustomClose);
      // Acts only on a change: close visible means custom close is off, so requesting custom close
      // while the button is already hidden (or the reverse) does nothing.
      if (useCustomClose != !adContainer.closeDrawable.isVisible()) {
        adContainer.setCloseVisible(!useCustomClose);
        // Posts the new custom-close flag on the bus tagged with controllerId, for a separate ad
        // activity that shows this ad.
        EventBus.getInstance().post(new Labeled() {
          @Override
          public Object getValue() {
            AdContent.Builder builder = new AdContent.Builder().setControllerId(controllerId);
            builder.content.customClose = useCustomClose;
            return builder.setEventName("event_should_use_custom_close").content;
          }

          @Override
          public String getLabel() {
            return "event_should_use_custom_close";
          }
        });
      }
    }

    @Override
    public void openUrl(String url) {
      MraidCommands.getInstance().openUrl(context, url);
    }

    // Prefers the activity so the opened screen starts from it; falls back to the stored context
    // once the activity is gone.
    @Override
    public void openWithListener(String url) {
      Activity a = activityRef.get();
      if (a != null) {
        MraidCommands.getInstance().openWithListener(a, url, MraidAdController.this);
      } else {
        MraidCommands.getInstance().openWithListener(context, url, MraidAdController.this);
      }
    }

    @Override
    public void onClose() {
      // ONE_PART_AD_CLOSE is not among the codes that make the close listener report the ad as
      // closed, so closing an expanded inline ad only returns it to DEFAULT.
      adContainer.setCurrentCloser(ClosableLayout.CloserType.ONE_PART_AD_CLOSE);
      adContainer.dismiss();
    }

    @Override
    public void onVisibilityChanged(boolean isViewable) {
      // While a two-part expand is showing, visibility reports from the inline page are not
      // forwarded to it.
      if (!interstitialView.expanded) {
        inlineView.setVisible(isViewable);
      }
    }

    // Stores the creative's policy; it is applied at once only when the ad is already expanded or
    // is an interstitial, otherwise it waits for the next expand.
    @Override
    public void onOrientationChange(boolean allowOrientationChange, Orientation
        orientation) {
      orientationChangeAllowed = allowOrientationChange;
      orientationPolicy = orientation;
      if (state == MraidState.EXPANDED || inlineView.placementType == PlacementType.INTERSTITIAL) {
        applyOrientationPolicy();
      }
    }

    // Malformed JSON from the creative is reported back to it as an MRAID error instead of being
    // thrown.
    @Override
    public void createCalendarEvent(String properties) {
      try {
        MraidCommands.getInstance().createCalendarEvent(context, new JSONObject(properties));
      } catch (JSONException e) {
        inlineView.fireError("createCalendarEvent", e.getMessage());
      }
    }

    // Tries any app that can play mp4 first; if starting it throws, the SDK activity plays the URL
    // instead.
    @Override
    public void playVideo(String url) {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setDataAndType(Uri.parse(url), "video/mp4");
      try {
        context.startActivity(i);
      } catch (Exception e) {
        // The fallback activity is started from a possibly non-activity context, so NEW_TASK is
        // added; the controller_id extra lets that activity find this controller.
        Class<? extends Activity> c = AppContext.getAppInfoProvider().getMNetActivity();
        Intent intent = new Intent(context, c);
        intent.putExtra("interstitial_ad_key", true);
        intent.putExtra("controller_id", controllerId);
        intent.putExtra("video_url", url);
        intent.putExtra("creative_id", getBid().creativeId);
        intent.putExtra("activity_type", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

    @Override
    public void storePicture(String url) {
      MraidCommands.getInstance().storePicture(context, url);
    }

    @Override
    public void openBrowser(final String url) {
      Activity activity = activityRef.get();
      if (!MnetUtils.isNullOrCleared(activityRef)) {
        MraidCommands.getInstance().openBrowser(activity, url);
      } else {
        MraidCommands.getInstance().openBrowser(context, url);
      }
    }
  };
  /**
   * Handles MRAID calls from the two-part expanded page; resize and expand are ignored here
   * because that page is already full screen.
   */
  private MraidCallbacks interstitialListener = new MraidCallbacks() {
    @Override
    public void onResize(int width, int height, int left, int top, ClosePosition position, boolean
        allowOffscreen) {
    }

    @Override
    public void onExpand(String url, boolean useCustomClose) {
    }

    @Override
    public void setUseCustomClose(final boolean useCustomClose) {
      adContainer.setShouldCustomClose(useCustomClose);
      if (useCustomClose != !adContainer.closeDrawable.isVisible()) {
        adContainer.setCloseVisible(!useCustomClose);
        EventBus.getInstance().post(new Labeled() {
          @Override
          public Object getValue() {
            AdContent.Builder builder = new AdContent.Builder().setControllerId(controllerId);
            builder.content.customClose = useCustomClose;
            return builder.setEventName("event_should_use_custom_close").content;
          }

          @Override
          public String getLabel() {
            return "event_should_use_custom_close";
          }
        });
      }
    }

    @Override
    public void openUrl(String url) {
      MraidCommands.getInstance().openUrl(context, url);
    }

    @Override
    public void openWithListener(String url) {
      Activity a = activityRef.get();
      if (a != null) {
        MraidCommands.getInstance().openWithListener(a, url, MraidAdController.this);
      } else {
        MraidCommands.getInstance().openWithListener(context, url, MraidAdController.this);
      }
    }

    @Override
    public void onClose() {
      // TWO_PART_AD_CLOSE makes the close listener report the ad as closed after it has removed
      // the interstitial container.
      adContainer.setCurrentCloser(ClosableLayout.CloserType.TWO_PART_AD_CLOSE);
      adContainer.dismiss();
    }

    @Override
    public void onVisibilityChanged(boolean isViewable) {
      // Both pages get the viewability update, since the inline slot stays under the expanded
      // overlay.
      inlineView.setVisible(isViewable);
      interstitialView.setVisible(isViewable);
    }

    @Override
    public void onOrientationChange(boolean allowOrientationChange, Orientation
        orientation) {
      orientationChangeAllowed = allowOrientationChange;
      orientationPolicy = orientation;
      if (state == MraidState.EXPANDED || inlineView.placementType == PlacementType.INTERSTITIAL) {
        applyOrientationPolicy();
      }
    }

    @Override
    public void createCalendarEvent(String properties) {
      try {
        MraidCommands.getInstance().createCalendarEvent(context, new JSONObject(properties));
      } catch (JSONException e) {
        interstitialView.fireError("createCalendarEvent", e.getMessage());
      }
    }

    @Override
    public void playVideo(String url) {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setDataAndType(Uri.parse(url), "video/mp4");
      try {
        context.startActivity(i);
      } catch (Exception e) {
        Class<? extends Activity> c = AppContext.getAppInfoProvider().getMNetActivity();
        Intent intent = new Intent(context, c);
        intent.putExtra("interstitial_ad_key", true);
        intent.putExtra("controller_id", controllerId);
        intent.putExtra("video_url", url);
        intent.putExtra("creative_id", getBid().creativeId);
        intent.putExtra("activity_type", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

    @Override
    public void storePicture(String url) {
      MraidCommands.getInstance().storePicture(context, url);
    }

    @Override
    public void openBrowser(String url) {
      MraidCommands.getInstance().openBrowser(context, url);
    }
  };
  /**
   * Registered on the bus only for interstitial loads and unregistered in destroy.
   */
  private AdEventReceiver eventReceiver = new AdEventReceiver(this);
  /**
   * Starts in LOADING, so resize and close are ignored until AdLoadCallback moves the ad to
   * DEFAULT.
   */
  MraidState state = MraidState.LOADING;
  /**
   * Main-thread handler; web view loads and controller teardown are posted here because WebView
   * must be used on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  private Orientation orientationPolicy = Orientation.UNSPECIFIED;
  ClosableLayout adContainer;
  private ViewRects positions;
  private OrientationReceiver orientationReceiver;
  /**
   * Built once per controller and shared by both MraidControllers, so the MraidUrlHandler bound to
   * inlineListener is also the first handler for the expanded page.
   */
  private List<LinkHandler> linkHandlers;
  private List<Interceptor> interceptors;
  private PlaybackOptions playbackOptions;

  /**
   * Sets up the overlay container and its close handling, registers for configuration broadcasts,
   * and builds the link handler and interceptor lists used later by loadAd.
   */
  public MraidAdController(Context context) {
    super(context);
    adContainer = new ClosableLayout(context);
    adContainer.setOnCloseListener(new ClosableLayout.CloseListener() {
      @Override
      public void onClose(int code) {
        // A close before loadAd has created the inline web view, or while loading or hidden, is
        // ignored.
        if (inlineView.getWebView() == null) {
          return;
        }
        if (state == MraidState.LOADING || state == MraidState.HIDDEN) {
          return;
        }

        // Orientation is restored first, while the activity still shows the ad, in the same cases
        // where applyOrientationPolicy forced it.
        if (state == MraidState.EXPANDED || inlineView.placementType == PlacementType.INTERSTITIAL) {
          Logger2.info(TAG, "calling un-apply orientation");
          restoreOrientation();
        }

        // From RESIZED or EXPANDED the overlay is taken down and the ad returns to DEFAULT; from
        // DEFAULT a close hides the ad instead.
        if (state == MraidState.RESIZED || state == MraidState.EXPANDED) {
          // A two-part expand only has to drop the interstitial container, as the inline web view
          // never left its slot; otherwise the inline web view is moved back into the slot.
          if (interstitialView.getWebView() != null && interstitialView.expanded) {
            adContainer.removeView(interstitialView.container);
            interstitialView.expanded = false;
            fireSetVisibility(View.VISIBLE);
          } else {
            adContainer.removeView(inlineView.getWebView());
            fireSetContentView(inlineView.getWebView());
            fireSetVisibility(View.VISIBLE);
          }

          if (getContentView() != null) {
            getContentView().removeView(adContainer);
          }

          setState(MraidState.DEFAULT);
        } else if (state == MraidState.DEFAULT) {
          fireSetVisibility(View.INVISIBLE);
          setState(MraidState.HIDDEN);
        }

        // Only two-part and container closes are reported as an ad close here; HIDDEN is also
        // reported through setState.
        if (code == ClosableLayout.CloserType.TWO_PART_AD_CLOSE.code
            || code == ClosableLayout.CloserType.CLOSABLE_LAYOUT_CLOSE.code) {
          MraidAdController.super.fireOnAdClosed();
        }
      }
    });
    this.positions = new ViewRects();
    orientationReceiver = new OrientationReceiver(this);
    // register for configuration changes
    final OrientationReceiver receiver = orientationReceiver;
    // Registration goes through the weak context holder, so destroy can unregister with the same
    // context and then clear it.
    receiver.contextRef = new WeakCallbackRef<>(context);
    receiver.contextRef.dispatch(new ReferentCallback<Context>() {
      @Override
      public void onSuccess(Context ctx) {
        ctx.registerReceiver(receiver,
                             new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
      }

      @Override
      public void onEmpty() {
      }
    });

    // Order matters: the MRAID handler comes first, then the default-bidder link handler, then the
    // external and web handlers.
    LinkHandler.Builder builder = new LinkHandler.Builder();
    List<LinkHandler> handlerList = builder.add(new MraidUrlHandler(inlineListener))
        .add(new YbncaLinkHandler(new AdLoadCallback(this, PlacementType.INLINE)))
        .addExternalHandlers()
        .addWebHandlers()
        .handlers;

    linkHandlers = Collections.unmodifiableList(handlerList);
    // The registry is created lazily and its interceptor list is shared by every controller built
    // after it.
    if (InterceptorRegistry.instance == null) {
      InterceptorRegistry.instance = new InterceptorRegistry();
    }
    interceptors = InterceptorRegistry.instance.interceptors;
    // The first construction puts the MraidResourceInterceptor at the head of the shared list,
    // so it runs before the others.
    if (interceptors.isEmpty()) {
      interceptors.add(0, new MraidResourceInterceptor());
    }
  }

  /**
   * Saves the requested orientation only on the first forced change, so calling this again while
   * expanded does not overwrite the value to restore.
   */
  private void setActivityOrientation(int orientation) {
    Activity a = activityRef.get();
    if (a != null) {
      if (-1 == savedOrientation) { // save the current orientation
        savedOrientation = a.getRequestedOrientation();
      }
      a.setRequestedOrientation(orientation);
    }
  }

  /**
   * Configures the Activity's orientation given the value of orientationChangeAllowed and the desired
   * orientation from the creative.
   */
  private void applyOrientationPolicy() {
    // UNSPECIFIED means keep what is on screen: if rotation is allowed the saved orientation is
    // restored, otherwise the current one is locked.
    if (Orientation.UNSPECIFIED == orientationPolicy) {
      if (orientationChangeAllowed) {
        restoreOrientation();
      } else {
        if (!MnetUtils.isNullOrCleared(activityRef)) {
          Activity activity = activityRef.get();
          int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
          int currentOrientation = activity.getResources().getConfiguration().orientation;

          int orientation;
          // Rotation tells which way round the screen is; for example portrait with ROTATION_180
          // locks REVERSE_PORTRAIT, landscape with ROTATION_90 locks LANDSCAPE.
          if (Configuration.ORIENTATION_PORTRAIT == currentOrientation) {
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
              orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
              orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
          } else if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
              orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
              orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
          } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
          }
          setActivityOrientation(orientation);
        }
      }
    } else {
      // A specific policy is applied as its own requested-orientation value.
      setActivityOrientation(orientationPolicy.value);
    }
  }

  /**
   * Restores the activity's original orientation.
   */
  private void restoreOrientation() {
    Activity a = activityRef.get();
    if (a == null) {
      return;
    }
    if (savedOrientation != -1) {
      a.setRequestedOrientation(savedOrientation);
    }
    savedOrientation = -1;
  }

  /**
   * Looks up the window's content frame once and caches it; returns null once the activity is
   * gone, which callers treat as having nowhere to attach the overlay.
   */
  private ViewGroup getContentView() {
    if (MnetUtils.isNullOrCleared(activityRef)) {
      return null;
    }
    Activity a = activityRef.get();
    if (contentView == null && a != null) {
      contentView = (ViewGroup) a.getWindow().getDecorView().findViewById(android.R.id.content);
    }
    return contentView;
  }

  /**
   * Reveals adContainer with a circular reveal on Lollipop and later or a fade before that;
   * adContainer.onShown runs only when the animation ends.
   */
  private void showWithAnimation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewAnimator.circularRevealView(adContainer, true, new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          adContainer.onShown();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    } else {
      ViewAnimator.fadeView(adContainer, true, new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          adContainer.onShown();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    handler.post(new SafeRunnable() {
      @Override
      public void execute() {
        if (inlineView != null) {
          inlineView.destroy();
        }
        if (interstitialView != null) {
          interstitialView.destroy();
        }
      }
    });

    // Unregistering is wrapped because unregisterReceiver throws if the receiver is not
    // registered; the context holder is cleared afterwards.
    try {
      final OrientationReceiver receiver = orientationReceiver;
      Logger2.info("##MnetReceiver", "un-registering OrientationBroadcastReceiver");
      receiver.contextRef.dispatch(new ReferentCallback<Context>() {
        @Override
        public void onSuccess(Context ctx) {
          if (ctx != null) {
            ctx.unregisterReceiver(receiver);
            receiver.contextRef.clear();
          }
        }

        @Override
        public void onEmpty() {
        }
      });
    } catch (Exception e) {
      Logger2.error(TAG, "error while un-registering receiver ");
    }
    // Unregisters all five bus events even if loadAd never registered them, as for an inline ad.
    EventBus.getInstance().unregister("event_ad_closed", eventReceiver);
    EventBus.getInstance().unregister("event_ad_clicked", eventReceiver);
    EventBus.getInstance().unregister("event_ad_loaded", eventReceiver);
    EventBus.getInstance().unregister("event_ad_error", eventReceiver);
    EventBus.getInstance().unregister("event_ad_shown", eventReceiver);
  }

  @Override
  public void fireOnAdLoaded() {
    super.fireOnAdLoaded();
  }

  @Override
  public void fireOnAdClosed() {
    super.fireOnAdClosed();
  }

  @Override
  public void fireLoggingBeacons() {
    super.fireLoggingBeacons();
    super.logImpression();
    // cm part
    onAdReused(false);
  }

  @Override
  public void fireOnAdShown() {
    super.fireOnAdShown();
  }

  @Override
  public void fireOnAdClicked() {
    super.fireOnAdClicked();
  }

  @Override
  public void fireOnVideoStarted() {
    super.fireOnVideoStarted();
  }

  @Override
  public void fireOnVideoCompleted() {
    super.fireOnVideoCompleted();
  }

  /**
   * This recomputes the MRAID geometry. screenRect is the full screen, maxRect is the content
   * view, defaultRect is the inline web view, and currentRect is whichever web view is showing. The
   * result is pushed to the inline view, and to the interstitial view if it is expanded.
   */
  void updatePositions() {
    View webView = interstitialView.expanded
                   ? interstitialView.getWebView()
                   : inlineView.getWebView();
    if (webView == null || inlineView.getWebView() == null) {
      return;
    }
    positions.screenRect.set(0, 0, DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());

    int[] location = new int[2];
    final ViewGroup parentView = getContentView();
    if (parentView == null) {
      return;
    }
    // Example: a content view at (0,75) sized 1080x1845 gives maxRect (0,75,1080,1920).
    parentView.getLocationOnScreen(location);
    positions.maxRect.set(location[0],
                              location[1],
                              location[0] + parentView.getWidth(),
                              location[1] + parentView.getHeight());

    inlineView.getWebView().getLocationOnScreen(location);
    positions.defaultRect.set(location[0],
                             location[1],
                             location[0] + inlineView.getWebView().getWidth(),
                             location[1] + inlineView.getWebView().getHeight());

    webView.getLocationOnScreen(location);
    positions.currentRect.set(location[0],
                          location[1],
                          location[0] + webView.getWidth(),
                          location[1] + webView.getHeight());

    // set positions to both views
    inlineView.updatePositions(positions);
    if (interstitialView.expanded) {
      interstitialView.updatePositions(positions);
    }
  }

  @Override
  public void loadAd(boolean interstitial, Bid data) {
    isInterstitial = interstitial;
    contextLink = data.sessionKey;
    if (contextLink == null || contextLink.isEmpty()) {
      Logger2.error(TAG, "empty view context link");
      contextLink = RemoteConfig.getInstance().getString("mnet_context_link_base_url");
    }
    Logger2.info("##BaseAdController", "getActivity");
    final AdControllerListener listener = listenerRef.get();
    final Activity activity = listener != null
                              ? listener.getActivity()
                              : null;
    // The activity comes from the listener at load time; the reference stays empty if no listener
    // or activity is set.
    activityRef = new WeakReference<>(activity);
    fireRemoveAllViews();
    Context viewContext = context;
    if (!MnetUtils.isNullOrCleared(activityRef)) {
      viewContext = activityRef.get();

    }

    // Default-bidder ads get no load callback on the inline controller; other bids use
    // AdLoadCallback to reach DEFAULT.
    if (data.isDefaultBidder()) {
      Logger2.info(TAG, "YBNCA ad load");
      inlineView = new MraidController(viewContext,
                                          PlacementType.INLINE,
                                          linkHandlers,
                                          interceptors,
                                          null,
                                          inlineListener);
    } else {
      inlineView = new MraidController(viewContext,
                                          PlacementType.INLINE,
                                          linkHandlers,
                                          interceptors,
                                          new AdLoadCallback(this, PlacementType.INLINE),
                                          inlineListener);
    }
    // fillWidth spans the parent; a banner keeps the bid height, for example 50 dp converted to
    // px, while an interstitial fills the height as well.
    if (fillWidth) {
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      if (!isInterstitial) {
        height = DeviceUtil.dpToPx(inlineView.container.getContext(), data.height);
      }
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                 height);
      if (inlineView.container.webView != null) {
        inlineView.container.webView.setLayoutParams(params);
      }
      inlineView.container.setLayoutParams(params);
    } else {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                 ViewGroup.LayoutParams.WRAP_CONTENT);
      if (inlineView.container.webView != null) {
        inlineView.container.webView.setLayoutParams(params);
      }
      inlineView.container.setLayoutParams(params);
    }

    // The interstitial controller is always created, even for ads that never expand, because
    // several paths read its expanded flag.
    interstitialView = new MraidController(viewContext,
                                              PlacementType.INTERSTITIAL,
                                              linkHandlers,
                                              interceptors,
                                              new AdLoadCallback(this, PlacementType.INTERSTITIAL),
                                              interstitialListener);
    String creativeId = getBid().creativeId;

    // A placeholder image for the creative is set on the expand controls before any two-part
    // expand happens.
    if (interstitialView.container != null) {
      final String url = PlaceholderImageUrl.forCreative(creativeId, "interstitial");
      MnetUtils.setCachedImage(interstitialView.container.controls, url);
    }

    // Interstitials render in a separate activity that reports lifecycle events over the bus. The
    // inline web view is cached by controllerId so that activity can pick it up.
    if (interstitial) {
      EventBus.getInstance().register("event_ad_loaded", eventReceiver);
      EventBus.getInstance().register("event_ad_closed", eventReceiver);
      EventBus.getInstance().register("event_ad_clicked", eventReceiver);
      EventBus.getInstance().register("event_ad_error", eventReceiver);
      EventBus.getInstance().register("event_ad_shown", eventReceiver);
      // The cached web view is the one the inline controller has just created, before any content
      // is loaded into it.
      ReuseCache.getInstance().cache(controllerId, inlineView.getWebView());
    }
    // The fetch callback may arrive off the main thread, so the page load is posted to the
    // handler; ready is cleared first so state changes are not pushed to a page still loading.
    data.fetchAd(new Bid.AdFetchListener() {
      @Override
      public void onSuccess(final String content) {
        handler.post(new SafeRunnable() {
          @Override
          public void execute() {
            String html = MnetUtils.bannerAd(content);
            inlineView.ready = false;
            inlineView.container.webView.loadDataWithBaseURL(contextLink, html, "text/html", "UTF-8", "");
          }
        });
      }

      @Override
      public void onFailure() {
        // A fetch failure is reported directly and the state stays LOADING.
        fireOnError(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
      }
    });
  }

  /**
   * An interstitial is ready once its page has loaded and until it is hidden.
   */
  @Override
  public boolean isReady() {
    // Resized or expanded states also return false, and an inline ad never reports ready.
    return isInterstitial && state == MraidState.DEFAULT;
  }

  @Override
  public void setViewState(PlaybackOptions playbackOptions) {
    this.playbackOptions = playbackOptions;
    // Queued logging runs only when the ad is closeable, autoplays, and is shown at least at bid
    // size (in dp, the view in pixels); a smaller slot leaves it queued.
    if (playbackOptions.closeable && playbackOptions.autoPlay) {
      // Example: if dpToPx turns a 320 dp bid width into 640 px and the slot is 600 px wide, the
      // method returns and the beacons stay queued for a later call.
      if (getBid() != null && (playbackOptions.width < DeviceUtil.dpToPx(context, getBid().width)
          || playbackOptions.height < DeviceUtil.dpToPx(context, getBid().height))) {
        return;
      }
      Logger2.info(TAG, "firing logging pixels from queue");
      runRunnables();
    }
  }

  @Override
  public void load() {
    // load() only starts the SDK activity, which is keyed by controllerId. The ad content itself
    // comes through loadAd.
    Class<? extends Activity> c = AppContext.getAppInfoProvider().getMNetActivity();
    Intent intent = new Intent(context, c);
    intent.putExtra("interstitial_ad_key", true);
    intent.putExtra("controller_id", controllerId);
    intent.putExtra("creative_id", getBid().creativeId);
    intent.putExtra("activity_type", 3);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void fireOnError(AdError error) {
    super.fireOnError(error);
  }

  @Override
  public void onError(String source, Throwable throwable) {
    Logger2.error(TAG, "error in " + source + " : ", throwable);
  }

  @Override
  public void onAdReused(boolean cached) {
    super.onAdReused(cached);
    if (getBid().isDefaultBidder()) {
      Logger2.info(TAG, "log cm in-app view impression for mraid");
      inlineView.getWebView().loadUrl("javascript:window._mNDetails.logInAppView()");
    }
  }

  /**
   * The interstitial page only gets the new state once it has loaded; HIDDEN also reports the ad
   * as closed, and every change recomputes positions.
   */
  private void setState(MraidState state) {
    this.state = state;
    inlineView.setState(state);
    if (interstitialView != null && interstitialView.ready) {
      interstitialView.setState(state);
    }

    if (state == MraidState.HIDDEN) {
      super.fireOnAdClosed();
    }
    updatePositions();
  }

  @Override
  public void setListener(AdControllerListener listener) {
    super.setListener(listener);
    // configure content view
    WebView content = new WebView(context);
    fireSetContentView(content);
  }

  /**
   * Result callback for one placement; it reaches the controller through a weak holder whose
   * onEmpty branch does nothing, so a collected controller is skipped.
   */
  static final class AdLoadCallback implements ResultCallback {
    PlacementType adPlacement;
    WeakCallbackRef<MraidAdController> controllerRef;

    AdLoadCallback(final MraidAdController controller, PlacementType placementType) {
      controllerRef = new WeakCallbackRef<>(controller);
      adPlacement = placementType;
    }

    @Override
    public void onComplete() {
      controllerRef.dispatch(new ReferentCallback<MraidAdController>() {
        @Override
        public void onSuccess(final MraidAdController controller) {
          // Inline completion queues the shown event and beacons for setViewState, swaps the
          // loaded web view into the slot, and moves to DEFAULT last so setState sees the new
          // view.
          if (adPlacement == PlacementType.INLINE) {
            WebView loaded = controller.inlineView.getWebView();
            if (loaded == null) {
              controller.fireOnError(new AdError("Invalid ad loaded"));
              return;
            }

            controller.queueRunnable(new QueuedRunnable(new SafeRunnable() {
              @Override
              public void execute() {
                // The queued task runs later and checks the holder again, so it does nothing if
                // the controller was collected meanwhile.
                controllerRef.dispatch(new ReferentCallback<MraidAdController>() {
                  @Override
                  public void onSuccess(MraidAdController current) {
                    controller.fireOnAdShown();
                    controller.fireLoggingBeacons();
                  }

                  @Override
                  public void onEmpty() {
                  }
                });
              }
            }));

            // assemble container
            // now set webView as contentView
            controller.fireSetContentView(loaded);
            controller.adContainer.prepareContent();
            controller.fireOnAdLoaded();
            controller.setState(MraidState.DEFAULT);
          } else if (adPlacement == PlacementType.INTERSTITIAL) {
            // Two-part completion syncs geometry and state into the new page, tells it the inline
            // placement type, and fires the MRAID ready event before showing the close control.
            controller.updatePositions();
            controller.interstitialView.prepare();
            controller.interstitialView.setState(controller.state);
            controller.interstitialView
                .injectJs("mraid.setPlacementType(\""
                              + controller.inlineView.placementType.toString().toLowerCase() + "\")");
            if (controller.interstitialView.getWebView() != null) {
              controller.interstitialView
                  .setVisible(controller.interstitialView.getWebView().getVisibility() == View
                      .VISIBLE);
            }
            controller.interstitialView.injectJs("mraid.fireReadyEvent();");
            controller.adContainer.showCloseDelayed();
            controller.adContainer.prepareContent();
          }
        }

        @Override
        public void onEmpty() {
        }
      });
    }

    @Override
    public void onFailure(final Throwable error) {
      controllerRef.dispatch(new ReferentCallback<MraidAdController>() {
        @Override
        public void onSuccess(MraidAdController controller) {
          // Only inline failures become ad errors; a failed two-part page leaves the ad as it is.
          if (adPlacement == PlacementType.INLINE) {
            controller.fireOnError(new AdError(error.getMessage()));
          }
        }

        @Override
        public void onEmpty() {
        }
      });
    }

    @Override
    public void onResponse(String url) {
      controllerRef.dispatch(new ReferentCallback<MraidAdController>() {
        @Override
        public void onSuccess(MraidAdController controller) {
          controller.fireOnAdClicked();
        }

        @Override
        public void onEmpty() {
        }
      });
    }
  }

  /**
   * Listens for configuration broadcasts and refreshes MRAID positions when the display rotation
   * actually changes.
   */
  static final class OrientationReceiver extends BroadcastHandler {

    WeakCallbackRef<Context> contextRef;
    /**
     * Starts at -1, which no rotation value equals, so the first configuration broadcast always
     * triggers updatePositions.
     */
    int lastRotation = -1;
    WeakCallbackRef<MraidAdController> controllerRef;

    OrientationReceiver(MraidAdController controller) {
      controllerRef = new WeakCallbackRef<>(controller);
    }

    @Override
    public void handleIntent(final Context context, final Intent intent) {
      contextRef.dispatch(new ReferentCallback<Context>() {
        @Override
        public void onSuccess(Context ctx) {
          if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            int currentRotation = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRotation();
            // Other configuration changes, such as locale, leave the rotation unchanged and are
            // ignored.
            if (currentRotation != lastRotation) {
              lastRotation = currentRotation;
              controllerRef.dispatch(new ReferentCallback<MraidAdController>() {
                @Override
                public void onSuccess(MraidAdController controller) {
                  controller.updatePositions();
                }

                @Override
                public void onEmpty() {
                }
              });
            }
          }
        }

        @Override
        public void onEmpty() {
        }
      });
    }
  }

  /**
   * Turns bus events from the separate ad activity into the controller's own listener calls; the
   * controller is held weakly and events after it is collected are dropped.
   */
  static final class AdEventReceiver implements Callback {

    private WeakReference<MraidAdController> controllerRef;

    AdEventReceiver(MraidAdController c) {
      controllerRef = new WeakReference<>(c);
    }

    @Override
    public void onResult(Object object) {
      AdContent content = (AdContent) object;

      MraidAdController controller = controllerRef.get();

      if (controller == null) {
        return;
      }

      // Events arrive on a shared bus, so only those whose controllerId equals this controller's
      // controllerId are handled; the eventName field carries the event name, as the posting side in
      // setUseCustomClose also does.
      if (controller.controllerId.equals(content.controllerId)) {
        // Maps event names to codes; any other name leaves -1, which matches no case in the second
        // switch and does nothing.
        int type = -1;
        switch (content.eventName) {
          case "event_ad_loaded":
            type = 0;
            break;
          case "event_ad_shown":
            type = 1;
            break;
          case "event_ad_closed":
            type = 2;
            break;
          case "event_ad_clicked":
            type = 3;
            break;
          case "event_ad_error":
            type = 4;
            break;
        }

        switch (type) {
          case 0: // onAdLoaded
            controller.fireOnAdLoaded();
            break;
          case 1: // onAdShown
            // A shown event also fires the logging beacons, as the inline path does through its
            // queued task.
            controller.fireOnAdShown();
            controller.fireLoggingBeacons();
            break;
          case 2: // onAdClosed
            controller.fireOnAdClosed();
            break;
          case 3: // onAdClicked
            controller.fireOnAdClicked();
            break;
          case 4: // onError
            controller.fireOnError(content.error);
            break;
        }
      }
    }
  }
}
