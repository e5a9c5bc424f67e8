/*
 * Drives one video ad from bid to display. loadAd fetches the bid's ad on a background task,
 * checks the size, parses the VAST in a second background task and keeps the result in
 * vastConfiguration. It then either reports the ad loaded for full-screen use or posts a banner
 * MNetVideoView to the main thread. load() later starts the full-screen activity and hands it the
 * configuration and macro through the ObjectStore. Ad events arrive over the shared EventBus and
 * are filtered by controllerId, and network changes update the active flag that load() checks. In
 * banner mode, shown and beacon calls are queued until setViewState accepts the view's options.
 */
package briroro;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link BaseAdController} for video ad requests (both
 * rewarded and non rewarded).
 */
public class VideoAdController extends BaseAdController {

  /** Event bus event handler for video ads */
  private EventHandler eventHandler;

  /** Protocol wrapper class */
  protected VastTracking vastConfiguration;

  /**
   * video ad controller initializer
   *
   * @param context android context object
   */
  public VideoAdController(Context context) {
    super(context);
    // EventHandler is a static class holding a WeakCallbackRef, so it has no implicit reference to
    // this controller; NetworkChangeHandler is an inner class and does have one.
    eventHandler = new EventHandler(this);
    networkHandler = new NetworkChangeHandler();
    // All seven event names go to one EventHandler, which tells them apart by eventName. destroy()
    // unsubscribes exactly these names, so adding an event means changing the constructor,
    // destroy() and the switch in EventHandler.onResult.
    EventBus.getInstance().subscribe("event_ad_closed", eventHandler);
    EventBus.getInstance().subscribe("event_ad_error", eventHandler);
    EventBus.getInstance().subscribe("event_ad_clicked", eventHandler);
    EventBus.getInstance().subscribe("event_ad_started", eventHandler);
    EventBus.getInstance().subscribe("event_ad_completed", eventHandler);
    EventBus.getInstance().subscribe("event_ad_impression", eventHandler);
    EventBus.getInstance().subscribe("event_ad_shown", eventHandler);

    // The payload for network_changed is a Boolean, which NetworkChangeHandler reads.
    EventBus.getInstance().subscribe("network_changed", networkHandler);
  }

  /**
   * Builds the video macro values for the current bid
   *
   * @return video macro values
   */
  private Metadata buildVideoMacro() {
    // Macro fields are filled from the current bid: genre from its size, title from the bid value
    // turned into text by String.valueOf, and author from bidderId.
    Metadata metadata = new Metadata();
    metadata.genre = getBid().size;
    metadata.title = String.valueOf(getBid().bid);
    metadata.author = getBid().bidderId;

    // Tags are set only when the bid has extras with a video_logs_template entry; otherwise
    // metadata.tags keeps whatever Metadata starts with.
    if (getBid().extras != null && getBid().extras.containsKey("video_logs_template")) {

      // The extra is the bid's JSON array, which gson reads as a List; an element that is not a
      // String throws ClassCastException.
      List<?> cache = (List<?>) getBid().extras.get("video_logs_template");
      List<String> tags = new ArrayList<>();

      // Elements are copied in order, so tag positions match the template array.
      for (Object o : cache) {
        tags.add((String) o);
      }

      metadata.tags = tags;
    }

    return metadata;
  }

  /**
   * Called to destroy the ad
   */
  @Override
  public void destroy() {
    // After the base class is destroyed, this unsubscribes the same eight event names the
    // constructor subscribed.
    super.destroy();
    EventBus.getInstance().unsubscribe("event_ad_closed", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_error", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_clicked", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_started", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_completed", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_impression", eventHandler);
    EventBus.getInstance().unsubscribe("event_ad_shown", eventHandler);
    EventBus.getInstance().unsubscribe("network_changed", networkHandler);
  }

  /**
   * fires all active beacons for video based ads
   */
  @Override
  public final void fireLoggingBeacons() {
    // Each call also logs an impression through the base class. It is reached from the impression
    // and shown bus events and from the queued banner runnable, so each of those paths logs once
    // per event.
    Logger2.log("##VideoAdController##", "fire logging pixels for video");
    super.fireLoggingBeacons();
    super.logImpression();
  }

  /**
   * loads the video ad
   *
   * @param skipSizeCheck true to prepare the ad for full screen playback instead of a banner view.
   * @param response ad response for this ad request.
   */
  @Override
  public void loadAd(final boolean skipSizeCheck, final Bid response) {
    // Saved on the controller because ViewListener.onPrepared reads it later to decide whether
    // shown and beacon calls wait for setViewState.
    this.skipSizeCheck = skipSizeCheck;
    // There are two background hops: this task starts the fetch, and the fetch's success callback
    // schedules parsing as a separate task.
    BackgroundScheduler.submitRunnable(
        new SafeRunnable() {
          @Override
          public void execute() {
            Logger2.log("##VideoAdController##", "current thread name " + Thread.currentThread().getName());
            // This start is paired with the stop in onSuccess, keyed by the same request id.
            AdCycleTracker.start(adResponse.request.requestId, "bidder_response");
            response.fetchAd(
                new Bid.AdFetchListener() {
                  @Override
                  public void onSuccess(final String result) {
                    AdCycleTracker.stop(adResponse.request.requestId, "bidder_response");

                    // Size is checked before parsing, so an unacceptable size reports an error
                    // without touching vastConfiguration.
                    if (!isSizeAcceptable()) {
                      reportSizeError();
                      return;
                    }

                    BackgroundScheduler.submitRunnable(
                        new SafeRunnable() {
                          @Override
                          public void execute() {
                            VastParser parser = new VastParser();

                            try {
                              // The field is assigned before the null test, so after a failed
                              // parse it holds null and isReady() returns false.
                              vastConfiguration = parser.parse(result, new ArrayList<>());

                              if (vastConfiguration == null) {
                                Logger2.warn("##VideoAdController##", "vast video configuration null");
                                fireOnError(new AdError("vast video configuration null"));
                                return;
                              }

                            } catch (Exception e) {
                              fireOnError(new AdError(e.getMessage(), e.getCause()));
                              return;
                            }

                            if (vastConfiguration.mediaFile == null) {
                              fireOnError(new AdError("No media file found to play!"));
                              return;
                            }

                            // Releasing the cached player for this URL makes the next playback
                            // build a new player rather than reuse an old one.
                            MediaPlayerCache.getInstance().releasePlayer(vastConfiguration.mediaFile.url);

                            // true: the full-screen path, where the ad is reported loaded now and
                            // shown later through load(). false: the banner path, where showBanner
                            // rechecks the size and builds the view on the main thread.
                            if (skipSizeCheck) {
                              fireOnAdLoaded();
                            } else {

                              showBanner(response);
                            }
                          }
                        });
                  }

                  @Override
                  public void onFailure() {
                    fireOnError(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
                  }
                });
          }
        });
  }

  /**
   * video cache handling
   * @param result url of the video to cache.
   */
  protected final void cacheVideo(String result) {
    // If the file is already at its cache path, the success callback runs at once on the calling
    // thread. Otherwise a GET for the URL is sent, and DownloadResponseCallback gets the
    // downloader, the URL and this callback.
    VideoDownloader downloader = new VideoDownloader(context);
    VideoDownloader.DownloadCallback downloadCallback =
        new VideoDownloader.DownloadCallback() {
          @Override
          public void onSuccess() {
            // Setting hasShown before reporting loaded stops the impression event from firing
            // loaded a second time. It also stops a later network loss from raising an error,
            // since both EventHandler and NetworkChangeHandler test this flag.
            hasShown.set(true);

            fireOnAdLoaded();
          }

          @Override
          public void onFailure(Throwable cause) {
            // Only the throwable's message is passed on.
            fireOnError(new AdError(cause.getMessage()));
          }
        };

    {
      String cachedFilePath = VideoCache.getCachedFilePath(downloader.context, result);

      if (new File(cachedFilePath).exists()) {
        downloadCallback.onSuccess();
      } else {
        HttpRequest request = new HttpRequest.RequestBuilder(result).build();

        NetworkClient.getRequest(
          request, new DownloadResponseCallback(downloader, result, downloadCallback));
      }
    }
  }

  /**
   * non rewarded video handler that shows mnet video view.
   * @param response ad response for this ad request.
   */
  protected final void showBanner( final Bid response) {

    // Checked again here because the rewarded controller calls showBanner without the check that
    // loadAd makes before parsing.
    if (!isSizeAcceptable()) {
      reportSizeError();
      return;
    }

    // Views must be created on the main thread, so the build is posted to the main looper.
    new Handler(Looper.getMainLooper())
        .post(
            new SafeRunnable() {
              @Override
              public void execute() {
                // No view is built once the listener reference is null or cleared.
                if (MnetUtils.isNullOrCleared(listenerRef)) {
                  return;
                }

                MNetVideoView videoView = new MNetVideoView(context);
                videoView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                videoView.rawHeight = response.height;
                videoView.rawWidth = response.width;

                videoView.setMode(MNetVideoView.DisplayMode.BANNER);

                // The view needs vastConfiguration, so this must run only after a successful
                // parse.
                videoView.setVastVideoConfiguration(vastConfiguration);
                videoView.setVideoMacro(buildVideoMacro());
                videoView.setListener(new ViewListener(VideoAdController.this));
                videoView.registerEvents();
                videoView.setTag("video_ad_controller");
                videoView.setShouldSkip(response.skippable);
                // The finished view is handed to the listener through fireSetContentView.
                fireSetContentView(videoView);
              }
            });
  }

  /**
   * Uses mnet custom video activity to show video.
   */
  @Override
  public void load() {
    // NetworkChangeHandler clears active when the network drops; load() then reports NETWORK_ERROR
    // with code 2 and starts no activity.
    if (!active.get()) {
      fireOnError(new AdError(ErrorCode.NETWORK_ERROR.toString(), 2));
      return;
    }

    // pass the configuration to the activity through the object store
    ObjectStore.getInstance().put("video_configuration", vastConfiguration);
    ObjectStore.getInstance().put("video_macro", buildVideoMacro());
    // The intent carries only flags and ids; controller_id is the same id that EventHandler
    // compares with each bus event's controllerId.
    Intent intent = new Intent(context, AppContext.getAppInfoProvider().getMNetActivity());
    intent.putExtra("interstitial_ad", true);
    intent.putExtra("skippable", getBid().skippable);
    intent.putExtra("activity_type", 0);
    intent.putExtra("controller_id", controllerId);
    // Android requires FLAG_ACTIVITY_NEW_TASK when the context starting the activity is not an
    // Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Ready once the VAST is parsed with a media file to play.
   */
  @Override
  public boolean isReady() {
    return vastConfiguration != null && vastConfiguration.mediaFile != null;
  }

  @Override
  public final void setViewState(PlaybackOptions options) {
    // Queued runnables run only when the options are closeable and autoplaying and at least as
    // large as the bid. Example: for a 300x250 bid, options of 320x250 pass, while 300x200 returns
    // without running anything.
    if ((!options.closeable)
        || (!options.autoPlay)
        || (options.width < getBid().width)
        || (options.height < getBid().height)) {
      return;
    }
    Logger2.log("##VideoAdController##", "firing logging pixels from queue");
    // This is where the banner's queued shown and beacon calls from ViewListener.onPrepared are
    // run.
    runRunnables();

  }

  /**
   * Videoview event listener class.
   */
  final class ViewListener implements MNetVideoView.VideoListener {
    /** weak reference of controller object */
    WeakCallbackRef<VideoAdController> weakController;

    /**
     * created using controller object.
     * @param controller video ad controller
     */
    ViewListener(VideoAdController controller) {
      weakController = new WeakCallbackRef<>(controller);
    }

    @Override
    public final void onPrepared() {
      weakController.dispatch(
          new ReferentCallback() {
            @Override
            public void onSuccess(Object result) {
              VideoAdController videoAdController = (VideoAdController) result;
              // In banner mode only, shown and beacons are queued for setViewState to run, and the
              // queued task looks up the controller again when it runs. Loaded is fired in both
              // modes, each time the view is prepared.
              if (!videoAdController.skipSizeCheck) {
                videoAdController.queueRunnable(
                    new QueuedRunnable(
                        new SafeRunnable() {
                          @Override
                          public void execute() {
                            weakController.dispatch(
                                new ReferentCallback() {
                                  @Override
                                  public void onSuccess(Object result) {
                                    VideoAdController videoAdController = (VideoAdController) result;
                                    videoAdController.fireOnAdShown();
                                    videoAdController.fireLoggingBeacons();
                                  }

                                  @Override
                                  public void onEmpty() {}
                                });
                          }
                        }));
              }

              videoAdController.fireOnAdLoaded();
            }

            @Override
            public void onEmpty() {}
          });
    }

    @Override
    public final void onClose() {
      // EMPTY
    }

    @Override
    public final void onComplete() {
      weakController.dispatch(
          new ReferentCallback() {
            @Override
            public void onSuccess(Object result) {
              ((VideoAdController) result).fireOnVideoCompleted();
            }

            @Override
            public void onEmpty() {}
          });
    }

    @Override
    public void onStart() {
      weakController.dispatch(
          new ReferentCallback() {
            @Override
            public void onSuccess(Object result) {
              ((VideoAdController) result).fireOnVideoStarted();
            }

            @Override
            public void onEmpty() {}
          });
    }

    @Override
    public void onVideoClick() {
      weakController.dispatch(
          new ReferentCallback() {
            @Override
            public void onSuccess(Object result) {
              ((VideoAdController) result).fireOnAdClicked();
            }

            @Override
            public void onEmpty() {

            }
          });
    }

    @Override
    public void onError(final int errorCode, final Throwable cause) {
      // The AdError gets the throwable's message and its cause; errorCode does not reach it.
      weakController.dispatch(
          new ReferentCallback() {
            @Override
            public void onSuccess(Object result) {
              ((VideoAdController) result).fireOnError(new AdError(cause.getMessage(), cause.getCause()));
            }

            @Override
            public void onEmpty() {

            }
          });
    }

    @Override
    public void onCollapse() {

    }

    @Override
    public void onExpand() {

    }
  }

  /** Event handler of clicks and other events */
  static final class EventHandler implements Callback {

    private WeakCallbackRef<VideoAdController> weakController;

    EventHandler(VideoAdController controller) {
      weakController = new WeakCallbackRef<>(controller);
    }

    @Override
    public final void onResult(final Object result) {
      // Every subscribed event's payload must be an AdContent; any other type throws
      // ClassCastException here.
      final AdContent adContent = (AdContent) result;

      weakController.dispatch(
        new ReferentCallback() {
          @Override
          public void onSuccess(Object result) {
            VideoAdController controller = (VideoAdController) result;
            // The bus is shared by all controllers; only events whose controllerId matches this
            // controllerId are handled.
            if (!controller.controllerId.equals(adContent.controllerId)) {
              return;
            }

            switch (adContent.eventName) {
              case "event_ad_clicked":
                controller.fireOnAdClicked();
                break;
              case "event_ad_closed":
                controller.fireOnAdClosed();
                break;
              case "event_ad_error":
                controller.fireOnError(adContent.error);
                break;
              case "event_ad_impression":
                Logger2.log("##VideoAdController##", "onImpression!!");
                // Impression fires beacons and started, and fires loaded only once: hasShown,
                // which a finished download also sets, guards it.
                controller.fireLoggingBeacons();
                controller.fireOnVideoStarted();

                if (!controller.hasShown.get()) {
                  controller.fireOnAdLoaded();
                  controller.hasShown.set(true);
                }
                break;
              case "event_ad_shown":
                // Shown also fires the beacons, which log an impression too.
                controller.fireOnAdShown();
                controller.fireLoggingBeacons();
                break;
              case "event_ad_completed":
                controller.fireOnVideoCompleted();
                break;
              case "event_ad_started":
                controller.fireOnVideoStarted();
                break;
              default:
                break;
            }
          }

          @Override
          public void onEmpty() {

          }
        });
    }
  }

  /** network change event listener */
  private NetworkChangeHandler networkHandler;

  /** Event handler for any network changes */
  final class NetworkChangeHandler implements Callback {

    private NetworkChangeHandler() {}

    @Override
    public final void onResult(Object result) {
      // The Boolean is unboxed at the set call below, so a null payload throws there.
      final Boolean active = (Boolean) result;
      Logger2.log("##VideoAdController##", "is network present " + active);
      VideoAdController.this.active.set(active);

      // A drop before the ad is shown fails the load once: hasShown is set after the error, so a
      // second false event in a row fires nothing.
      if (!active && !hasShown.get()) {
        fireOnError(new AdError(ErrorCode.NETWORK_ERROR.toString(), 2));

        hasShown.set(true);
      }
    }
  }
}
