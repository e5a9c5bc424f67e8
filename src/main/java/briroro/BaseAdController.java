/*
 * Shared base for ad controllers. setAdResponse stores the load request, stamps the winning bid
 * with the current impression's session key, and hands the bid to the subclass's loadAd. Each fire
 * method forwards one event to the listener held in listenerRef, with an empty onEmpty handler.
 * listenerRef starts null, so setListener must run before any fire method, size check or
 * view-state read. Subclasses hold deferred work with queueRunnable and run it with runRunnables;
 * clearForReuse discards it. The beacon and reuse methods log analytics events and request
 * tracking pixels built from adResponse.
 */
package briroro;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdController implements AdController {
  /**
   * ad response loaded with this controller
   */
  protected AdLoadRequest adResponse;

  /**
   * Weak reference to controller listener
   */
  protected WeakCallbackRef<AdControllerListener> listenerRef;

  /**
   * Random id generated when the controller is created
   */
  protected String controllerId;

  /**
   * Context for this instance
   */
  protected Context context;

  /**
   * Flag which indicates if the size validation should be skipped
   */
  protected boolean skipSizeCheck;

  /**
   * Set to true at construction; atomic, so subclasses can read and update it from any thread.
   */
  protected AtomicBoolean active;

  /**
   * Set to false at construction; atomic for the same cross-thread use as active.
   */
  protected AtomicBoolean hasShown;

  /**
   * Queue which holds tasks until runRunnables is called
   */
  private Queue<QueuedRunnable> pendingRunnables;

  /**
   * Single constructor
   */
  protected BaseAdController(Context context) {
    // Each controller gets a random controllerId; it starts active and not shown.
    this.context = context;
    this.controllerId = UUID.randomUUID().toString();
    this.active = new AtomicBoolean(true);
    this.hasShown = new AtomicBoolean(false);
    // LinkedBlockingQueue is thread-safe, so tasks can be queued on one thread and drained on
    // another.
    this.pendingRunnables = new LinkedBlockingQueue<>();
  }

  /**
   * Returns null when listenerRef holds no listener. isSizeAcceptable treats that as a failed
   * check, and reportSizeError then reports nothing.
   */
  @Nullable
  private PlaybackOptions currentViewState() {
    Logger2.debug("##BaseAdController", "getViewState");
    AdControllerListener adControllerListener = listenerRef.get();
    if (null != adControllerListener) {
      return adControllerListener.getViewState();
    }
    return null;
  }

  /**
   * Loading is driven by setAdResponse, which calls loadAd, so this override does nothing.
   */
  @Override
  public void load() {

  }

  /**
   * Methods to be implemented by the concrete controller to
   * load ads
   */
  public abstract void loadAd(boolean interstitial, Bid response);

  /**
   * The request is stored first so that loadAd and later helpers such as getBid and the beacon
   * methods can read it. The bid's sessionKey is overwritten with the current impression's before
   * loading. A null request or null ad throws here.
   */
  @Override
  public final void setAdResponse(AdLoadRequest adResponse) {
    this.adResponse = adResponse;
    AdImpression impression = AdRequestHelper.getImpression();
    adResponse.ad.sessionKey = impression.getSessionKey();
    loadAd(adResponse.interstitial, adResponse.ad);
  }

  /**
   * The base controller always reports not ready; subclasses override this to report readiness.
   */
  @Override
  public boolean isReady() {
    return false;
  }

  /**
   * Only clears the listener reference. Queued runnables, the response and the flags are left in
   * place.
   */
  @Override
  public void destroy() {
    Logger2.debug("##BaseAdController", "destroying weak reference!!!");
    if (!MnetUtils.isNullOrCleared(listenerRef)) {
      listenerRef.clear();
    }
  }

  /**
   * Fires the onAdLoaded callback
   */
  public void fireOnAdLoaded() {
    Logger2.debug("##BaseAdController", "fireOnAdLoaded");
    // The analytics event is built on a background task, and the listener dispatch below does not
    // wait for it.
    BackgroundScheduler.submitRunnable(new SafeRunnable() {
      @Override
      public final void execute() {
        String localClassName;
        // Runs in the background. No event is logged when predictionId is empty; with no foreground
        // activity the activity name is empty.
        Activity activity = MnetUtils.getForegroundActivity();
        if (activity != null) {
          localClassName = activity.getLocalClassName();
        } else {
          localClassName = "";
        }
        // getBid reads adResponse.ad when the task runs, so a setAdResponse call in between
        // changes which bid is checked and logged.
        if (TextUtils.isEmpty(BaseAdController.this.getBid().predictionId)) {
          return;
        }
        Analytics.getInstance().logEvent(Event.Factory.create("predicted_bid_processed")
            .addParam("prediction_id", BaseAdController.this.getBid().predictionId)
            .addParam("activity", localClassName)
            .addParam("content_url", BaseAdController.this.getBid().sessionKey)
        );
      }
    });
    // Because onEmpty is empty, nothing else happens when dispatch finds no listener. The other
    // fire methods follow the same pattern.
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onAdLoaded();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the onAdClosed callback
   */
  public void fireOnAdClosed() {
    Logger2.debug("##BaseAdController", "fireOnAdClosed");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onAdClosed();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Logs and fire logging beacons (win and imp beacons)
   */

  public void fireLoggingBeacons() {
    // Requires adResponse, its ad and its request to be set. The event is logged with reuse false,
    // while onAdReused logs the same event with reuse true.
    Logger2.debug("##BaseAdController", "firing logging beacons");

    Analytics analytics = Analytics.getInstance();
    Event event = Event.Factory.create("impression_seen")
        .addParam("content_url", adResponse.ad.sessionKey)
        .addParam("winning_bid", adResponse.ad).addParam("participants", adResponse.ads)
        .addParam("client_side_auction", adResponse.fromCache)
        .addParam("reuse", false).addParam("ad_cycle_id", adResponse.request.requestId);

    analytics.logEvent(event);

    List<String> urls = new ArrayList<>();

    // Both the logging pixels and the ad's tracking pixel are fired as URLs; entries that are not web URLs
    // are skipped.
    List<String> logUrls = adResponse.ad.loggingPixels;

    if (logUrls != null) {
      urls.addAll(logUrls);
    }

    if (!TextUtils.isEmpty(adResponse.ad.trackingPixel)) {
      urls.add(adResponse.ad.trackingPixel);
    }

    // Each URL gets its own GET request and its own start, success or failure events. For example,
    // two logging pixels plus a tracking pixel make three requests, or two if one is not a web
    // URL. A duplicate URL is fired twice.
    for (final String url : urls) {
      if (!MnetUtils.isWebUrl(url)) {
        continue;
      }

      Analytics.getInstance()
          .logEvent( Event.Factory.create("firing_tracking_pixel").addParam("bid", adResponse.ad.bid)
              .addParam("url", url));

      NetworkClient.getRequest(
          new HttpRequest.RequestBuilder(url).build(), new ResponseCallback() {
            @Override
            public final void onFailure(Throwable error) {
              // getBid is read when the response arrives, so it reflects adResponse at that
              // moment, not when the pixel was sent.
              Logger2.error("##BaseAdController", "tracking pixel failed", error);
              Analytics.getInstance()
                  .logEvent(Event.Factory.create("tracking_pixel_error").addParam("bid", getBid().bid)
                      .addParam("url", url).addParam("error", error.getMessage()));
            }

            @Override
            public final Class<String> getResponseType() {
              // Asks the client to deliver the body as a String, which is why onSuccess casts it.
              return String.class;
            }

            @Override
            public final void onSuccess(Object response) {
              String s = (String) response;
              Analytics.getInstance()
                  .logEvent(Event.Factory.create("tracking_pixel_success").addParam("url", url)
                      .addParam("bid", getBid().bid)
                      .addParam("response", s));

              Logger2.debug("##BaseAdController", "tracking pixel success");
            }
          }
      );
    }
  }

  @Override
  public void onAdReused(final boolean delayedFire) {
    // Only a true flag does anything. It logs a client-side impression with retry count 0 and an
    // impression_seen event with reuse true, both on a background task. A false flag does nothing.
    if (delayedFire) {
      BackgroundScheduler.submitRunnable(new SafeRunnable() {
        @Override
        public final void execute() {
          Logger2.debug("##BaseAdController", "logging reuse impression");
          ImpressionLogger.ImpressionBuilder clientSide = new ImpressionLogger.ImpressionBuilder(adResponse.request, adResponse.ad, adResponse.ads);
          clientSide.build().withRetryCount(0).task.execute();
          Analytics.getInstance()
              .logEvent(Event.Factory.create("impression_seen").addParam( "content_url", adResponse.ad.sessionKey)
                  .addParam( "winning_bid", adResponse.ad).addParam( "participants", adResponse.ads)
                  .addParam( "client_side_auction", adResponse.fromCache)
                  .addParam( "reuse", delayedFire).addParam( "ad_cycle_id", adResponse.request.requestId));
        }
      });
    }
  }

  /**
   * Fires the onAdShown callback
   */
  public void fireOnAdShown() {
    Logger2.debug("##BaseAdController", "fireOnAdShown");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onAdShown();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the onAdClicked callback
   */
  public void fireOnAdClicked() {
    Logger2.debug("##BaseAdController", "fireOnAdClicked");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onAdClicked();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the onVideoStarted callback
   */
  public void fireOnVideoStarted() {
    Logger2.debug("##BaseAdController", "fireOnVideoStarted");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onVideoStarted();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the onVideoCompleted callback
   */
  public void fireOnVideoCompleted() {
    Logger2.debug("##BaseAdController", "fireOnVideoCompleted");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onVideoCompleted();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the removeAllViews callback
   */
  protected final void fireRemoveAllViews() {
    Logger2.debug("##BaseAdController", "removeAllViews");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).removeAllViews();
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Only drops queued tasks; the listener reference, the response and the flags are kept.
   */
  @Override
  public final void clearForReuse() {
    Logger2.debug("##BaseAdController", "clear runnables for reuse");
    clearRunnables();
  }

  /**
   * The ad item which corresponds to this controller
   *
   * @return Bid (ad item)
   */
  protected final Bid getBid() {
    // Throws NullPointerException if called before setAdResponse has stored a response.
    return adResponse.ad;
  }

  /**
   * Log impression and fire impression pixel for client side auctions
   */
  protected final void logImpression() {
    AdLoadRequest load = this.adResponse;
    if (load == null) {
      return;
    }
    // Impressions are logged here only for responses served from cache. A missing response, or one
    // not from cache, returns without logging.
    if (!load.fromCache) {
      return;
    }

    ImpressionLogger.ImpressionBuilder impressionBuilder = new ImpressionLogger.ImpressionBuilder(load.request, load.ad, load.ads);

    // Uses the retry count stored on the response, whereas onAdReused always passes 0.
    impressionBuilder.build().withRetryCount(this.adResponse.retryCount).task.execute();
  }

  /**
   * Sets the controller listener
   */
  @Override
  public void setListener(AdControllerListener controllerListener) {
    Logger2.debug("##BaseAdController", "set AdControllerListener");
    // Replaces any earlier reference. It must run before any fire method or currentViewState,
    // because both dereference listenerRef.
    this.listenerRef = new WeakCallbackRef<>(controllerListener);
  }

  /**
   * Validate ad allowed size
   *
   * @return true if size is valid, false if invalid
   */
  protected final boolean isSizeAcceptable() {
    // When skipSizeCheck is set, the check always passes. Otherwise a missing view state always
    // fails.
    if (skipSizeCheck) {
      return true;
    }
    PlaybackOptions currentViewState = currentViewState();

    if (currentViewState == null) {
      return false;
    }

    int viewHeight = currentViewState.height;
    int viewWidth = currentViewState.width;
    int adHeight = DeviceUtil.dpToPx(this.context, this.adResponse.ad.height);
    int adWidth = DeviceUtil.dpToPx(this.context, this.adResponse.ad.width);
    // The ad size is converted from dp to pixels, while the view size is compared as it is.
    // looping waives the height test and muted waives the width test. For example, if dpToPx gives
    // 640 by 100 for the ad, a 600 by 120 view fails on width unless muted is true.
    return (viewHeight >= adHeight || currentViewState.looping) && (viewWidth >= adWidth || currentViewState.muted);
  }

  /**
   * Fire size validation error
   */
  protected final void reportSizeError() {
    // Returns without reporting when there is no view state, so a size failure caused by a null
    // view state raises no error.
    PlaybackOptions currentViewState = currentViewState();
    if (currentViewState == null) {
      return;
    }
    int viewHeight = currentViewState.height;
    int viewWidth = currentViewState.width;
    // The format arguments are ad width, ad height, view width and view height. The ad values are
    // the stored dp values and the view values are as reported. Code 4 replaces AdError's default
    // 5.
    String errorMessage = String.format(ErrorCode.AD_SIZE_ERROR.toString(), this.adResponse.ad.width, this.adResponse.ad.height, viewWidth, viewHeight);
    fireOnError(new AdError(errorMessage, 4));
    AdLogger.error(errorMessage);
  }

  /**
   * Fires the onError callback
   */
  public void fireOnError(final AdError error) {
    Logger2.debug("##BaseAdController", "fireOnError");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onError(error);
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /*
   * Clear all the queued tasks
   */
  protected final void clearRunnables() {
    Logger2.debug("##BaseAdController", "clear runnables");
    if (null != this.pendingRunnables) {
      this.pendingRunnables.clear();
    }
  }

  /*
   * Run all the queued tasks
   */
  protected final void runRunnables() {
    if (null == pendingRunnables) {
      return;
    }
    // Runs tasks on the calling thread in insertion order, removing each only after it has run. If
    // a task throws, it and the tasks after it stay queued. The queue's iterator is weakly
    // consistent, so tasks added during the loop may run in the same pass.
    for (Iterator<QueuedRunnable> it = this.pendingRunnables.iterator(); it.hasNext(); ) {
      it.next().task.run();
      it.remove();
    }
  }

  /*
   * Add a task to queue
   */
  protected final void queueRunnable(QueuedRunnable queuedRunnable) {
    // A queued task waits until runRunnables is called. clearRunnables or clearForReuse drops it
    // without running it.
    Logger2.debug("##BaseAdController", "adding runnables");
    if (null != this.pendingRunnables) {
      this.pendingRunnables.add(queuedRunnable);
    }
  }

  /**
   * Fires the setContentView callback
   */
  protected final void fireSetContentView(final View view) {
    Logger2.debug("##BaseAdController", "setContentView");
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).setContentView(view);
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Fires the setVisibility callback
   */
  protected final void fireSetVisibility(final int visibility) {
    Logger2.debug("##BaseAdController", "setVisibility " + visibility);
    listenerRef.dispatch(new ReferentCallback() {
      @Override
      public final void onSuccess(Object target) {
        ((AdControllerListener) target).onVisibilityChanged(visibility);
      }

      @Override
      public final void onEmpty() {
      }
    });
  }

  /**
   * Holder for a task kept in the queue until runRunnables is called
   */
  public static final class QueuedRunnable {
    /**
     * Task to be executed
     */
    Runnable task;

    /**
     * The task is not checked here; a null task fails only when runRunnables calls run on it.
     */
    public QueuedRunnable(Runnable runnable) {
      this.task = runnable;
    }
  }
}
