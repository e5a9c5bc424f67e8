/*
 * Hosts one ad slot as a FrameLayout: it requests ads, picks one bid from the response and renders
 * it either through an Adx banner on a cloned view or through an AdController, then reports
 * results to listeners and analytics. A load starts in loadRequest, which takes the single permit
 * of loadLock and hands the request to adLoader; AdLoaderCallbacks.onLoaded either stores bid
 * extras for a prefetch or passes the bids to loadFromBids, which chooses a bid and calls loadBid
 * or the Adx handler. AdViewCallbacks and the Adx listener release the permit and end in
 * notifyAdLoaded or onLoadFailed, each of which schedules a refresh that calls loadRequest again.
 * adState, adResponse, bidResponse, selectedBidder and the permit are shared by all these steps,
 * and a detached view whose ad can be cached is put in ReuseCache for a later loadAd.
 */
package briroro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class MNetView extends FrameLayout {

  private static final String TAG = "##MNetView##";

  /**
   * The bid chosen by the last loadFromBids. It is cleared at the start of each choice and read
   * later by the Adx error fallback and by reuseCachedAd.
   */
  Bid bidResponse;

  /**
   * Set by the caller, and overwritten by loadFromBids when it falls back to a first-party or
   * first non-Adx bid, so the fallback's id carries into canCacheView and the next cycle.
   */
  private String selectedBidder;
  /**
   * Counts delayed reuse checks posted while the view still has a parent. At 200 ms per check and
   * a cap of 10, checks stop after about two seconds.
   */
  private int reuseCount = 0;
  private SafeRunnable reuseRunnable;

  /**
   * True only on the temporary view loadFromBids builds for Adx. A cloned view does not finish the
   * ad cycle in AdCycleTracker.
   */
  private boolean cloned;
  private String contextLink;
  private String keywords;
  private String adUnitId;
  /**
   * Null until a prefetch response or a reuse fills it. checkReuse refuses to cache the view while
   * it is null.
   */
  private Map<String, Object> serverExtras;

  /**
   * The latest loader response. reuseCachedAd narrows its ads list to one bid, and loadBid stores
   * the chosen bid in its ad field.
   */
  private AdLoadRequest adResponse;
  private AdSize2 adSize;

  /**
   * Both refresh settings are read from ConfigManager for the ad unit on every loadRequest.
   */
  private long refreshSeconds;
  private long loadStartTime;
  private AtomicBoolean refreshEnabled;
  /**
   * Calls loadRequest(null), so each refresh builds a fresh request from this view's fields rather
   * than repeating a prefetch request.
   */
  private Runnable refreshRunnable;

  private AdLoaderCallbacks loaderCallbacks;
  /**
   * True when the last loadFromBids saw any Adx bid, whichever bid it chose; the Adx error
   * fallback clears it. canCacheView returns false while it is set.
   */
  boolean adxSelected;

  private LifecycleCallback prefetchListener;
  /**
   * Switches onLoaded from rendering to storing extras, and switches loadAd from requesting to
   * rendering the stored response.
   */
  private boolean prefetch;

  private AdViewCallbacks viewCallbacks;
  private LoadState adState;
  private AdLoader adLoader;
  /**
   * One fair permit, so only one load runs at a time. Both acquire sites use tryAcquire, so a load
   * started while the permit is held is logged and dropped, not queued.
   */
  private final Semaphore loadLock = new Semaphore(1, true);

  private ActivityLifecycleListener lifecycleListener;
  private AdController adController;
  private String link;
  private AdSize2[] adSizes;
  private int adType = 4;
  private boolean attached = false;
  private Handler handler;
  /**
   * Set by reuseCachedAd. notifyAdLoaded then reports a reuse flag instead of a load time and
   * leaves the cycle open.
   */
  private boolean reused = false;
  /**
   * The request id of the current cycle. It is copied to the Adx clone so both views report under
   * one id.
   */
  String adCycleId;

  /**
   * In edit mode the constructor returns before creating these lists, which is why the callbacks
   * check them for null.
   */
  public List<AdLifecycleListener> adListeners;
  public List<VideoPlaybackListener> videoListeners;

  /**
   * Passes a null attribute set and style 0 to the full constructor.
   */
  public MNetView(Context context) {
    this(context, null, 0);
  }

  public MNetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In the layout editor only a fixed background colour is set and every other field stays null.
    if (this.isInEditMode()) {
      this.setBackgroundColor(Color.parseColor("#DFDCDB"));
      return;
    }

    adState = new LoadState();
    adLoader = ProviderHolder.getChain();
    adListeners = new ArrayList<>();
    videoListeners = new ArrayList<>();
    loaderCallbacks = new AdLoaderCallbacks(this);
    lifecycleListener = new ActivityLifecycleListener();
    refreshEnabled = new AtomicBoolean(false);

    // Each instance registers under four event names. They are unregistered only when
    // ActivityLifecycleListener sees the host activity destroyed.
    EventBus.getInstance().register("event_activity_created", lifecycleListener);
    EventBus.getInstance().register("event_activity_resumed", lifecycleListener);
    EventBus.getInstance().register("event_activity_paused", lifecycleListener);
    EventBus.getInstance().register("event_activity_destroyed", lifecycleListener);

    refreshRunnable = new SafeRunnable() {
      @Override
      public void execute() {
        loadRequest(null);
      }
    };

    // Refresh and reuse checks are posted here, so they run on the main thread whatever thread
    // started the load.
    handler = new Handler(Looper.getMainLooper());

    // The same callbacks object is given to every controller that loadBid creates.
    viewCallbacks = new AdViewCallbacks(this);
  }

  /**
   * Reports a finished load: analytics event, the net timing stopped in AdCycleTracker, state 5
   * when attached or 4 when not, every ad listener called in order, then a refresh scheduled.
   * Callers on the load path release loadLock first, so the refresh's loadRequest can take the
   * permit.
   */
  void notifyAdLoaded() {
    if (adListeners == null) {
      return;
    }

    Event loadEvent = Event.Factory.create("mnetview_ad_loaded")
        .addParam("ad_unit_id", adUnitId)
        .addParam("visibility", getVisibility() == View.VISIBLE)
        .addParam("ad_cycle_id", adCycleId);

    // A reused view made no network request this time, so a time measured from loadStartTime would
    // belong to an earlier load; the reuse flag is sent instead.
    if (!reused) {
      loadEvent.addParam("load_time", System.currentTimeMillis() - loadStartTime);
    } else {
      loadEvent.addParam("reuse", true);
    }

    Analytics.getInstance().track(loadEvent);

    AdCycleTracker.stop(adCycleId, "net");
    // Only a view that is neither a clone nor reused finishes the cycle.
    if (!cloned && !reused) {
      AdCycleTracker.finish(adCycleId);
    }

    if (attached) {
      adState.setState(5);
    } else {
      adState.setState(4);
    }

    for (AdLifecycleListener listener: adListeners) {
      listener.onAdLoaded();
    }
    // Does nothing unless the last loadRequest found refresh enabled in the config.
    scheduleRefresh();
  }

  /**
   * Pushes attach state, shown state, current size and wrap flags to the controller. It does
   * nothing until loadBid has created a controller.
   */
  private void updateViewability() {
    if (adController == null) {
      return;
    }
    adController.setViewState(
        PlaybackOptions.create(
            attached,
            isShown(),
            getWidth(),
            getHeight(),
            hasWrapHeight(),
            hasWrapWidth()
        )
    );
  }

  /**
   * Runs on reattach, so a view back in a window is neither cached nor checked again.
   */
  private void resetReuseState() {
    if (reuseRunnable != null) {
      handler.removeCallbacks(reuseRunnable);
      reuseRunnable = null;
    }
    reuseCount = 0;
  }

  /**
   * Runs on detach. Reuse needs canCacheView to pass, the state to be closed or suspended, and
   * serverExtras to be set. A view detached from the window but still held by a parent is checked
   * again every 200 ms, in case the parent lets it go.
   */
  private void checkReuse() {
    Logger2.d(TAG, "checking for reuse");
    if (attached) {
      return;
    }
    if (!canCacheView() || !(adState.isClosed() || adState.isSuspended()) || serverExtras == null) {
      Logger2.d(TAG, "not reusing mnetview " + canCacheView() + " " +
          adState.isClosed() + " " + serverExtras + " isCloned " + cloned);
      return;
    }
    if (getParent() == null) {
      reuseCachedAd();
      Logger2.d(TAG, "reusing mnetview, cloned? " + cloned + " parent? " + getParent());
    } else {
      // The parent may release the view shortly, so check again later
      Logger2.d(TAG, "view still attached to parent, scheduling check");
      // Example: the first check with a parent makes the count 1 and posts. The tenth posted check
      // makes it 10 and still posts. The eleventh call makes it 11, resets the state and stops.
      reuseCount++;
      if (reuseCount > 10) {
        Logger2.d(TAG, "reuse check max reached, abort checks");
        resetReuseState();
        return;
      }
      // The runnable is created once and posted again each time, so the single removeCallbacks in
      // resetReuseState cancels any pending post.
      if (reuseRunnable == null) {
        reuseRunnable = new SafeRunnable() {
          @Override
          public void execute() {
            checkReuse();
          }
        };
      }
      handler.postDelayed(reuseRunnable, 200);
    }
  }

  /**
   * Cancels before posting, so at most one refresh is pending. Example: refreshSeconds 30 posts
   * the refresh after 30000 ms.
   */
  private void scheduleRefresh() {
    cancelRefresh();
    if (!refreshEnabled.get()) {
      return;
    }
    handler.postDelayed(refreshRunnable, TimeUnit.SECONDS.toMillis(refreshSeconds));
  }

  final void cancelRefresh() {
    handler.removeCallbacks(refreshRunnable);
  }

  /**
   * Layout params are null before the view is added to a parent, which counts as not wrap.
   */
  private boolean hasWrapHeight() {
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params == null) {
      return false;
    }
    return params.height == LayoutParams.WRAP_CONTENT;
  }

  private boolean hasWrapWidth() {
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params == null) {
      return false;
    }
    return params.width == LayoutParams.WRAP_CONTENT;
  }

  /**
   * The cast throws when the context is not an Activity, for example a wrapper around one, and
   * that case returns null.
   */
  @Nullable
  private Activity getActivity() {
    final Context context = getContext();
    try {
      return (Activity) context;
    } catch (Exception exception) {
      return null;
    }
  }

  /**
   * Unlike destroy, leaves the controller and any pending refresh running.
   */
  public void clearListeners() {
    if (adListeners == null) {
      return;
    }
    adListeners.clear();
    if (videoListeners == null) {
      return;
    }
    videoListeners.clear();
  }

  /**
   * Does not touch EventBus registration; ActivityLifecycleListener unregisters before calling
   * this.
   */
  public void destroy() {
    if (adListeners != null) {
      adListeners.clear();
    }
    if (videoListeners != null) {
      videoListeners.clear();
    }
    if (adController != null) {
      adController.destroy();
    }
    cancelRefresh();
  }

  public String getAdCycleId() {
    return adCycleId;
  }

  public LoadState getAdState() {
    return adState;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public String getContextLink() {
    return contextLink;
  }

  public String getLink() {
    return link;
  }

  public String getSelectedBidder() {
    return selectedBidder;
  }

  /**
   * Returns the field itself, so later clear-and-refill calls in onLoaded and reuseCachedAd change
   * what a caller holds.
   */
  public final Map<String, Object> getServerExtras() {
    Logger2.d(TAG, "getserverrextras " + serverExtras);
    return serverExtras;
  }

  /**
   * Needs a response, a non-null config with enabled set, and no Adx bid. Then either
   * selectedBidder equals "10000" ignoring case, or no bidder is selected and some bid reports
   * isDefaultBidder. After a loadFromBids fallback selectedBidder is set, so only the first test
   * can pass.
   */
  public boolean canCacheView() {
    if (adResponse == null) {
      return false;
    }

    if (ConfigManager.getInstance().getConfig() == null) {
      Logger2.d(TAG, "cancacheview, publisherconfig null");
      return false;
    }

    boolean enabled = ConfigManager.getInstance().getConfig().enabled;
    if (enabled && !adxSelected) {
      if (selectedBidder != null && selectedBidder.equalsIgnoreCase("10000")) {
        return true;
      } else if (selectedBidder == null) {
        for (Bid bidResponse: adResponse.ads) {
          if (bidResponse.isDefaultBidder()) {
            return true;
          }
        }
      }

      Logger2.d(TAG, "cancacheview selected bidresponse bidderid not ybnca");
    }

    Logger2.d(TAG, "cancacheview selectedBidder " + (selectedBidder == null) + " enabled " + enabled + " isAdx " + adxSelected);
    return false;
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;

    // A suspended view that comes back into a window moves to state 5.
    if (adState.isSuspended()) {
      adState.setState(5);
    }

    updateViewability();
    resetReuseState();
    requestLayout();
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cleared before checkReuse, which returns at once while the view counts as attached.
    attached = false;
    Logger2.d(TAG, "mnetview detached from window");
    checkReuse();
  }

  @Override
  protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    Logger2.d(TAG, "onSizeChanged() - w " + w + " , h " +
        h + " , oldW " + oldW + " , oldeH " + oldH);
    updateViewability();
  }

  @Override
  protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    updateViewability();
  }

  /**
   * Narrows the response to the chosen bid, rebuilds serverExtras from that bid alone, registers
   * the view in ReuseCache under adUnitId and clears the controller. A later loadAd on this
   * prefetch view in a closed or suspended state then reports onAdReused and notifyAdLoaded
   * without a network request.
   */
  public void reuseCachedAd() {
    if (adResponse == null || bidResponse == null) {
      return;
    }
    setBidResponses(Collections.singletonList(bidResponse));
    if (serverExtras == null) {
      serverExtras = new HashMap<>();
    }
    // The same map instance is kept; clearing it drops the extras other bids added during
    // prefetch.
    serverExtras.clear();
    addBidExtras(bidResponse, serverExtras);
    ReuseCache.getInstance().cache(adUnitId, this);
    // adController is set only by loadBid, and loadBid returns early without a controller.
    // This line assumes a bid was loaded here.
    adController.clearForReuse();
    reused = true;
  }

  /**
   * String values pass through MacroResolver against the bid; other values are copied unchanged.
   * Adx bids and bids without extras add nothing. A later put overwrites an earlier key, so when
   * onLoaded merges several bids the last bid in the list wins a shared key.
   */
  private static void addBidExtras(Bid bidResponse, Map<String, Object> addHere) {
    if (bidResponse.serverExtras == null) {
      return;
    }
    if (bidResponse.isAdxd()) {
      return;
    }
    for (Map.Entry<String, Object> entry: bidResponse.serverExtras.entrySet()) {
      Object value = entry.getValue();
      if (entry.getValue() instanceof String) {
        value = MacroResolver.resolve((String) entry.getValue(), bidResponse);
      }
      addHere.put(entry.getKey(), value);
    }
  }

  private void setBidResponses(List<Bid> bidResponses) {
    adResponse.ads = bidResponses;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setContextLink(String contextLink) {
    this.contextLink = contextLink;
  }

  public void setSelectedBidder(String bidderId) {
    this.selectedBidder = bidderId;
  }

  /**
   * The analytics event is sent on a background thread. The value becomes the placement of
   * requests this view builds itself; a request passed to prefetch carries its own.
   */
  public void setKeywords(final String keywords) {
    Logger2.d(TAG, "setKeywords() called " + keywords);
    BackgroundScheduler.submitRunnable(new SafeRunnable() {
      @Override
      public void execute() {
        Analytics.getInstance().track(
            Event.Factory.create("mnetview_set_keywords")
                .addParam("keywords", keywords)
        );
      }
    });
    this.keywords = keywords;
  }

  /**
   * The array is stored as given and used only when loadRequest builds its own request. prefetch
   * replaces it with the request's sizes.
   */
  public void setSizes(AdSize2... sizes) {
    Logger2.d(TAG, "multiple ad size");
    this.adSizes = sizes;
  }

  public void setAdType(int adType) {
    this.adType = adType;
  }

  private void setCloned(boolean cloned) {
    this.cloned = cloned;
  }

  private void setPrefetch(boolean prefetch) {
    this.prefetch = prefetch;
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
  }

  /**
   * Controllers change visibility through AdViewCallbacks.onVisibilityChanged, so their changes
   * also flow back to them through updateViewability.
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    updateViewability();
  }

  /**
   * The flag makes onLoaded store extras and call loaderCallback.onStart, or onStop on error,
   * instead of rendering; the ad is rendered later by loadAd. An exception here reaches the ad
   * listeners as INTERNAL_ERROR with code 5.
   */
  public void prefetch(@NonNull AdRequest adRequest, LifecycleCallback loaderCallback) {
    try {
      prefetch = true;
      this.prefetchListener = loaderCallback;
      adSizes = adRequest.sizes;
      adUnitId = adRequest.adUnitId;
      adCycleId = adRequest.requestId;

      Analytics.getInstance().track(Event.Factory.create("mnetview_prefetch")
        .addParam("ad_unit_id", adRequest.adUnitId));
      loadRequest(adRequest);
    } catch (Exception e) {
      onLoadFailed(new AdError(ErrorCode.INTERNAL_ERROR.toString(), 5));
      Logger2.error(TAG, "prefetch ad error", e);
    }
  }

  /**
   * Three paths: a plain view starts a network load; a prefetch view that is closed or suspended
   * only reports again, with onAdReused first when reused; any other prefetch view renders its
   * stored bids. An exception on any path reaches the listeners as INTERNAL_ERROR with code 5 and
   * is not thrown to the caller.
   */
  public void loadAd() {
    try {
      if (!prefetch) {
        loadRequest(null /* request */);
      } else {
        if (getAdState().isClosed() || getAdState().isSuspended()) {
          if (reused) {
            Logger2.d(TAG, "View already shown, logging impression");
            adController.onAdReused(true);
          }
          notifyAdLoaded();
        } else {
          loadFromBids(adResponse.ads);
        }
      }
    } catch (Exception e) {
      onLoadFailed(new AdError(ErrorCode.INTERNAL_ERROR.toString(), 5));
      Logger2.error(TAG, "load ad error", e);
    }
  }

  /**
   * tpdBidResponse ends as the last bid that matches bidderId or isAdxd, and fpdBidResponse as the
   * last isFpd bid. Example with bidderId "x": for [Adx bid, bid "x"] the size of "x" is returned,
   * while for [bid "x", Adx bid] the Adx size is returned.
   */
  @Nullable
  public AdSize2 getAdSizeForBidder(String bidderId) {
    if (adResponse == null || adResponse.ads == null) {
      return null;
    }
    Bid fpdBidResponse = null;
    Bid tpdBidResponse = null;
    for (Bid bidResponse: adResponse.ads) {
      if (bidResponse.bidderId.equals(bidderId)) {
        tpdBidResponse = bidResponse;
      }
      if (bidResponse.isAdxd()) {
        tpdBidResponse = bidResponse;
      }
      if (bidResponse.isFpd()) {
        fpdBidResponse = bidResponse;
      }
    }

    Bid bidResponse;
    // With no bidder id the order is: first-party bid, then the first non-Adx bid, then the Adx
    // match.
    if (bidderId == null) {
      bidResponse = fpdBidResponse;
      if (bidResponse == null) {
        // First non-Adx response, else the Adx one
        bidResponse = tpdBidResponse;
        for (Bid candidate : adResponse.ads) {
          if (!candidate.isAdxd()) {
            bidResponse = candidate;
            break;
          }
        }
      }
    } else {
      bidResponse = tpdBidResponse;
    }

    if (bidResponse == null) {
      return null;
    }

    // The size comes from the bid's size field, parsed by AdSize2.parse, not from its width and
    // height.
    return AdSize2.parse(bidResponse.size);
  }

  private void loadFromBids(List<Bid> ads) {
    // Loads share one permit with loadRequest, so a second load while one is in flight is logged
    // and dropped. In the non-prefetch path onLoaded releases the permit just before calling here,
    // so this re-acquire succeeds. The permit is released again by onAdLoaded or onError, by
    // loadBid when it fails, or by the Adx load.
    if (!loadLock.tryAcquire()) {
      AdLogger.error(ErrorCode.ONGOING_AD_REQUEST);
      return;
    }
    // The choice is made from these responses alone, not from an earlier cycle's.
    bidResponse = null;
    adxSelected = false;
    // The same priority as getAdSizeForBidder: explicit bidder, then first-party, then the first
    // non-Adx response. The chosen bid is stored in the bidResponse field so the Adx error
    // fallback and reuse can reach it.
    Bid fpdBidResponse = null;
    Bid tpdBidResponse = null;
    // When several bids match selectedBidder the last one is kept. A null selectedBidder matches
    // none, so the fallback below runs.
    for (Bid bidResponse: ads) {
      if (bidResponse.bidderId.equals(selectedBidder)) {
        this.bidResponse = bidResponse;
      }
      if (bidResponse.isAdxd()) {
        adxSelected = true;
        tpdBidResponse = bidResponse;
      }
      if (bidResponse.isFpd()) {
        fpdBidResponse = bidResponse;
      }
    }
    // Example: if every bid is Adx, no fallback bid is found, bidResponse stays null, the Adx
    // branch is skipped because it needs a chosen bid, and loadBid reports NO_FILL.
    if (bidResponse == null) {
      if (prefetch) {
        Logger2.error(TAG, "Bidder id not found in bid responses");
      }

      if (fpdBidResponse == null) {
        for (Bid bidResponse : ads) {
          if (!bidResponse.isAdxd()) {
            this.bidResponse = bidResponse;
            // The chosen id is written back so canCacheView and the Adx clone see it.
            selectedBidder = this.bidResponse.bidderId;
            break;
          }
        }
      } else {
        bidResponse = fpdBidResponse;
        selectedBidder = bidResponse.bidderId;
      }
    }
    // Adx is used only when an Adx bid is present, its classes are on the classpath, and the
    // chosen bid is first-party or an enabled third-party bid. Otherwise the chosen bid is
    // rendered directly (none chosen: no fill).
    if (adxSelected && bidResponse != null && AdxHandler.areClassesAvailable()
        && (bidResponse.isFpd()
        || (bidResponse.isTpd() && AdxHandler.isThirdPartyEnabled()))) {
      if (fpdBidResponse != null) {
        AdxDetail.processBid(fpdBidResponse);
      }
      // The clone holds only the chosen bid, counts as prefetched and cloned, shares this cycle id
      // and starts in state 3. Like every instance it also registers on EventBus.
      MNetView mNetAdView = new MNetView(getContext());
      mNetAdView.setAdUnitId(adUnitId);
      mNetAdView.setSelectedBidder(selectedBidder);
      mNetAdView.adResponse = new AdLoadRequest(Collections.singletonList(bidResponse), adResponse.request);
      mNetAdView.setPrefetch(true);
      mNetAdView.setCloned(true);
      mNetAdView.adCycleId = adCycleId;
      mNetAdView.getAdState().setState(3);

      // The clone takes the size of the bid it holds. Width and height are converted from dp to
      // pixels.
      int width = DeviceUtil.dpToPx(getContext(), bidResponse.width);
      int height = DeviceUtil.dpToPx(getContext(), bidResponse.height);
      mNetAdView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
      mNetAdView.setMinimumWidth(width);
      mNetAdView.setMinimumHeight(height);
      AdxHandler handler = new AdxHandler(getContext());
      // Events from the Adx banner act on this host view, not on the clone. An Adx error falls
      // back to loadBid with the chosen bid, which then owns the permit release.
      handler.bannerListener = new AdLifecycleListener() {
        @Override
        public void onAdLoaded() {
          loadLock.release();
          notifyAdLoaded();
        }

        @Override
        public void onError(String reason, int errorCode) {
          removeAllViews();
          Logger2.d(TAG, "adx load ad failed, fallback");
          loadBid(MNetView.this.bidResponse);
          adxSelected = false;
        }

        @Override
        public void onAdClicked() {
          if (adListeners != null) {
            Analytics.getInstance().track(
                Event.Factory.create("mnetview_ad_clicked")
                    .addParam("ad_cycle_id", adCycleId)
            );

            for (AdLifecycleListener listener: adListeners) {
              listener.onAdClicked();
            }
          }
        }

        @Override
        public void onAdClosed() {
          if (adListeners != null) {
            Analytics.getInstance().track(
                Event.Factory.create("mnetview_ad_closed")
                    .addParam("ad_cycle_id", adCycleId)
            );

            for (AdLifecycleListener listener: adListeners) {
              listener.onAdClosed();
            }
          }
        }
      };
      // The view is returned at once and replaces any children, such as a shimmer. A null view
      // goes through the same error fallback, so the chosen bid is still tried.
      View view = handler.loadBannerAd(tpdBidResponse,
                                  AdxHandler.bufferAdView(mNetAdView, tpdBidResponse));
      if (view != null) {
        view.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        removeAllViews();
        addView(view);
      } else {
        Logger2.error(TAG, "Adx returned null view");
        handler.bannerListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
      }
    } else {
      // Renders the chosen bid directly, or reports NO_FILL when none was chosen.
      loadBid(bidResponse);
    }
  }


  /**
   * Each event carries its name in value and an activity's local class name in key. Only events
   * whose key matches this view's activity are acted on: resume schedules a fresh full refresh
   * interval, pause cancels it, destroy unregisters all four names and calls destroy. When the
   * context is not an Activity every event is ignored.
   */
  final class ActivityLifecycleListener implements Callback<Tag> {

    @Override
    public void onResult(Tag result) {
      final Activity activity = getActivity();
      if (activity == null) {
        return;
      }

      switch (result.value) {
        case "event_activity_created":
          break;
        case "event_activity_resumed": {
          if (activity.getLocalClassName().equals(result.key)) {
            Logger2.d(TAG, "resuming host MNetView");
            scheduleRefresh();
          }
          break;
        }
        case "event_activity_paused": {
          if (activity.getLocalClassName().equals(result.key)) {
            Logger2.d(TAG, "pausing host MNetView");
            cancelRefresh();
          }
          break;
        }
        case "event_activity_destroyed": {
          if (activity.getLocalClassName().equals(result.key)) {
            Logger2.d(TAG, "destroying host MNetView");
            EventBus.getInstance().unregister("event_activity_created", lifecycleListener);
            EventBus.getInstance().unregister("event_activity_resumed", lifecycleListener);
            EventBus.getInstance().unregister("event_activity_paused", lifecycleListener);
            EventBus.getInstance().unregister("event_activity_destroyed", lifecycleListener);
            destroy();
          }
          break;
        }
      }
    }
  }

  /**
   * Listeners are called in insertion order; a listener added twice is called twice.
   */
  public void addAdListener(AdLifecycleListener listener) {
    adListeners.add(listener);
  }

  /**
   * A static nested class, so it holds the view only through WeakCallbackRef and not through an
   * implicit outer reference.
   */
  static final class AdLoaderCallbacks implements LoaderCallback {

    private WeakCallbackRef<MNetView> ref;

    AdLoaderCallbacks(MNetView that) {
      ref = new WeakCallbackRef<>(that);
    }

    @Override
    public void onLoaded(final AdLoadRequest loadRequest) {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          that.loadLock.release();
          // A loading state is moved to 3 once a response arrives. Other states, such as closed,
          // are left as they are.
          if (that.adState.isLoading()) {
            that.adState.setState(3);
          }
          // The response and its request id replace the view's, so a refresh starts a new cycle
          // id.
          that.adResponse = loadRequest;
          that.adCycleId = loadRequest.request.requestId;
          // All bids' extras are merged into one map, reusing the existing map after clearing it.
          // default_ad_loaded carries the response's expired flag, and mnet_should_preload is
          // added only when exactly one bid is present and it has preload set. prefetch() sets
          // prefetchListener together with the flag.
          if (that.prefetch) {
            Map<String, Object> extras = that.serverExtras == null ?
                new HashMap<String, Object>() : that.serverExtras;
            if (that.serverExtras != null) {
              extras.clear();
            }
            for (Bid bid : loadRequest.ads) {
              addBidExtras(bid, extras);
            }
            extras.put("default_ad_loaded", loadRequest.expired);

            if (loadRequest.ads.size() == 1 && loadRequest.ads.get(0).preload) {
              extras.put("mnet_should_preload", true);
            }

            that.serverExtras = extras;
            that.prefetchListener.onStart();
          } else {
            that.loadFromBids(loadRequest.ads);
          }
        }

        @Override
        public void onEmpty() {
          Logger2.d(TAG, "adview is dereferenced!");
        }
      });
    }

    /**
     * The view goes to state 6 and its children, such as a shimmer, are removed. A prefetch view
     * reports only to prefetchListener.onStop, so no failure analytics, listener call or refresh
     * follows.
     */
    @Override
    public void onError(final AdError error) {
      Logger2.warn(TAG, error.getMessage(), error);
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          that.loadLock.release();
          that.adState.setState(6);
          that.removeAllViews();
          if (that.prefetch) {
            that.prefetchListener.onStop();
          } else {
            that.onLoadFailed(error);
          }
        }

        @Override
        public void onEmpty() {
          Logger2.d(TAG, "adview is dereferenced!");
        }
      });
    }
  }

  /**
   * State 6 is set even when the listener lists are null. The refresh at the end retries a failed
   * load after refreshSeconds when enabled; for an invalid request this uses the previous load's
   * refresh settings, since the config lookup comes later in loadRequest.
   */
  private void onLoadFailed(AdError error) {
    adState.setState(6);
    if (adListeners == null) {
      return;
    }
    Analytics.getInstance().track(Event.Factory.create("mnetview_ad_failed")
        .addParam("ad_cycle_id", adCycleId)
        .addParam("error", error.getMessage()));
    if (!cloned) {
      AdCycleTracker.finish(adCycleId);
    }
    for (AdLifecycleListener listener: adListeners) {
      listener.onError(error.getMessage(), error.errorCode);
    }
    scheduleRefresh();
  }

  private void loadRequest(AdRequest request) {
    Logger2.d(TAG, "internal load");
    // The permit is released only by the loader callbacks (onLoaded, onError), the view callbacks
    // (onAdLoaded, onError), loadBid's failures, the Adx load or the invalid-request branch
    // below. Any new early return after this point must release it, or every later load is dropped.
    if (!loadLock.tryAcquire()) {
      AdLogger.error(ErrorCode.ONGOING_AD_REQUEST);
      return;
    }
    // A null request comes from loadAd or a refresh and is built from this view's fields.
    // contextLink is used as the impression only when Patterns.WEB_URL matches it whole; otherwise
    // AdRequestHelper supplies one. A given request makes the view adopt its ad unit.
    if (request == null) {
      AdImpression impression;
      if (!TextUtils.isEmpty(contextLink)
          && Patterns.WEB_URL.matcher(contextLink).matches()) {
        impression = new AdImpression(contextLink, contextLink);
      } else {
        impression = AdRequestHelper.getImpression();
      }
      AdRequest.Builder builder = new AdRequest.Builder()
          .setAdUnitId(adUnitId);
      builder.adConfig = impression;
      request = builder
          .setAdType(adType)
          .setSizes(adSizes)
          .setPlacement(keywords)
          .setPersonalized(true).build();
    } else {
      adUnitId = request.adUnitId;
    }
    if (!MnetUtils.isValidAdRequest(request)) {
      Logger2.d(TAG, "invalid request");
      loadLock.release();
      onLoadFailed(new AdError("Invalid request. Check log for details."));
      return;
    }
    final AdSize2[] adSizesFinal = request.sizes;
    // A shimmer is added only when the config asks for it, exactly one size is requested and the
    // view has no children, so a refresh over a rendered ad adds none.
    if (ConfigManager.getInstance().getConfig().shouldShimmer) {
      if (adSizesFinal.length == 1 && getChildCount() == 0) {
        // Show a shimmer for now
        ShimmerFrameLayout shimmerLayout = new ShimmerFrameLayout(getContext());
        ShimmerImageView shimmerImageView = new ShimmerImageView(getContext());
        AdSize2 adSizeReq = adSizesFinal[0];
        Logger2.d(TAG, adSizeReq.toString());
        String url;
        // Any single size other than BANNER or MEDIUM_RECTANGLE uses the interstitial image.
        if (AdSize2.BANNER.equals(adSizeReq)) {
          Logger2.d(TAG, "banner shimmer");
          url = ShimmerImageView.buildUrl(adUnitId, "banner");
        } else if (AdSize2.MEDIUM_RECTANGLE.equals(adSizeReq)) {
          Logger2.d(TAG, "medium shimmer");
          url = ShimmerImageView.buildUrl(adUnitId, "medium");
        } else {
          Logger2.d(TAG, "interstitial shimmer");
          // Full screen
          url = ShimmerImageView.buildUrl(adUnitId, "interstitial");
        }
        int width = getWidth();
        int height = getHeight();
        // Before layout both sizes are 0. On API 16 and later the minimum size is used, which
        // stays 0 by 0 unless an earlier loadBid set it; older versions fall back to MATCH_PARENT.
        if (width == 0 || height == 0) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            width = getMinimumWidth();
            height = getMinimumHeight();
          } else {
            width = LayoutParams.MATCH_PARENT;
            height = LayoutParams.MATCH_PARENT;
          }
        }
        Logger2.d(TAG, "shimmer view size " + width + " " + height);
        shimmerLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        MnetUtils.setCachedImage(shimmerImageView, url);
        shimmerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        shimmerLayout.addView(shimmerImageView);
        addView(shimmerLayout);
        shimmerLayout.startShimmerAnimation();
      }
    }
    // Read on every load, so a config change applies from the next cycle.
    Pair<Boolean, Long> refreshConfig = ConfigManager.getInstance().lookupEntry(adUnitId);
    refreshEnabled.set(refreshConfig.first);
    this.refreshSeconds = refreshConfig.second;
    loadStartTime = System.currentTimeMillis();
    Logger2.d(TAG, "MNetUser " + AppContext.getMnetUser());
    adState.setState(2);
    adLoader.load(request, loaderCallbacks);
    this.adCycleId = request.requestId;

    // Paired with the stop in notifyAdLoaded.
    AdCycleTracker.start(adCycleId, "net");
    BackgroundScheduler.submitRunnable(new SafeRunnable() {
      @Override
      public void execute() {
        Analytics.getInstance().track(Event.Factory.create("mnetview_load")
            .addParam("ad_unit_id", adUnitId)
            .addParam("ad_cycle_id", adCycleId));
      }
    });
  }

  /**
   * A null bid releases the permit and reports NO_FILL with code 3. Otherwise the view's minimum
   * size is set in pixels from the bid and a controller is built for the parsed ad type; on
   * success the permit stays held until the controller reports through viewCallbacks.
   */
  private void loadBid(Bid bid) {
    if (bid == null) {
      adState.setState(6);
      loadLock.release();
      onLoadFailed(new AdError(ErrorCode.NO_FILL.toString(), 3));
      return;
    }

    setMinimumWidth(DeviceUtil.dpToPx(getContext(), bid.toAdSize().width));
    setMinimumHeight(DeviceUtil.dpToPx(getContext(), bid.toAdSize().height));
    // Taken from AdRequestHelper's impression even when the request used contextLink.
    link = AdRequestHelper.getImpression().getUrl();
    adSize = new AdSize2(bid.width, bid.height);
    adController =
        ControllerFactory.getInstance().createAdController(AdTypes.parseAdType(bid.adType));
    // An unknown ad type has no controller. The load then fails here.
    if (adController == null) {
      loadLock.release();
      onLoadFailed(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
      return;
    }
    adController.setListener(viewCallbacks);
    // Set before setAdResponse so the controller receives the response with the chosen bid in it.
    adResponse.ad = bid;
    adController.setAdResponse(adResponse);
  }

  /**
   * Created once per view and handed to each controller as its listener; every call reaches the
   * view through WeakCallbackRef.
   */
  static final class AdViewCallbacks implements AdControllerListener {

    WeakCallbackRef<MNetView> ref;
    AdViewCallbacks(MNetView that) {
      ref = new WeakCallbackRef<>(that);
    }

    @Override
    public void onAdLoaded() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          // Geometry goes to the controller before the permit is released and listeners are told.
          that.updateViewability();
          that.loadLock.release();
          that.notifyAdLoaded();
        }

        @Override
        public void onEmpty() {
        }
      });
    }

    @Override
    public void onAdShown() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView t) {
          // The same state notifyAdLoaded sets when the view is attached.
          t.getAdState().setState(5);
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void onAdClicked() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          if (that.adListeners != null) {
            Analytics.getInstance().track(
              Event.Factory.create("mnetview_ad_clicked")
                .addParam("ad_cycle_id", that.adCycleId)
            );

            for (AdLifecycleListener listener: that.adListeners) {
              listener.onAdClicked();
            }
          }
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void onAdClosed() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          if (that.adListeners != null) {
            Analytics.getInstance().track(
              Event.Factory.create("mnetview_ad_closed")
                .addParam("ad_cycle_id", that.adCycleId)
            );

            for (AdLifecycleListener listener: that.adListeners) {
              listener.onAdClosed();
            }
          }
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void onVideoStarted() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          if (that.videoListeners != null) {
            Analytics.getInstance().track(
                Event.Factory.create("mnetview_video_ad_started")
                    .addParam("ad_cycle_id", that.adCycleId)
            );

            for (VideoPlaybackListener listener: that.videoListeners) {
              listener.onVideoStarted();
            }
          }
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void onVideoCompleted() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          if (that.videoListeners != null) {
            Analytics.getInstance().track(
                Event.Factory.create("mnetview_video_ad_completed")
                    .addParam("ad_cycle_id", that.adCycleId)
            );

            for (VideoPlaybackListener listener: that.videoListeners) {
              listener.onVideoCompleted();
            }
          }
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public PlaybackOptions getViewState() {
    // Returns null once the view is no longer referenced.
    final MNetView that = ref.get();
      if (that == null) {
        return null;
      }
      // A detached view has no laid-out size, so it is measured with specs of 0, which is
      // MeasureSpec.UNSPECIFIED, and its measured size is reported instead.
      if (!that.attached) {
        that.measure(0, 0);
        return PlaybackOptions.create(
            that.attached,
            that.isShown(),
            that.getMeasuredWidth(),
            that.getMeasuredHeight(),
            that.hasWrapHeight(),
            that.hasWrapWidth());
      } else {
        return PlaybackOptions.create(
            that.attached,
            that.isShown(),
            that.getWidth(),
            that.getHeight(),
            that.hasWrapHeight(),
            that.hasWrapWidth());
      }
    }

    @Override
    public void removeAllViews() {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView t) {
          t.removeAllViews();
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public Activity getActivity() {
      // Unlike the view's own getActivity, this uses instanceof, so any non-Activity context gives
      // null without an exception.
      if (!MnetUtils.isNullOrCleared(ref)) {
        MNetView mNetView = ref.get();
        if (mNetView == null) {
          return null;
        }
        Context context = mNetView.getContext();
        if (context instanceof Activity) {
          return (Activity) context;
        }
      }
      return null;
    }

    @Override
    public void onError(final AdError error) {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView t) {
          // The permit is released before onLoadFailed, whose refresh needs it; children are
          // removed last.
          t.loadLock.release();
          t.onLoadFailed(error);
          t.removeAllViews();
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void setContentView(final View view) {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView that) {
          that.removeAllViews();
          Logger2.d(TAG, "setContentView() " + that.getHeight() + " : " + that.getWidth());
          FrameLayout.LayoutParams params;
          // The content keeps its own layout width and height when it has them; otherwise it takes
          // the host's current size, which is 0 before layout. It is centred either way.
          if (view.getLayoutParams() != null) {
            params = new FrameLayout.LayoutParams(view.getLayoutParams().width,
                view.getLayoutParams().height);
          } else {
            params = new FrameLayout.LayoutParams(that.getWidth(), that.getHeight());
          }
          params.gravity = Gravity.CENTER;
          view.setLayoutParams(params);
          removeAllViews();
          that.addView(view);
        }

        @Override
        public void onEmpty() {

        }
      });
    }

    @Override
    public void onVisibilityChanged(final int visibility) {
      ref.dispatch(new ReferentCallback<MNetView>() {
        @Override
        public void onSuccess(MNetView t) {
          // Goes through the overridden setVisibility, which reports the new state back to the
          // controller.
          t.setVisibility(visibility);
        }

        @Override
        public void onEmpty() {

        }
      });
    }
  }
}
