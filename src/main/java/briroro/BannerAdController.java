package briroro;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renders one ad in a web view; when skipSizeCheck is set it is shown later in a separate activity
 * and driven by bus events keyed by controllerId.
 */
public class BannerAdController extends BaseAdController {

    private static final String TAG = "##BannerAdController##";

    NonScrollWebView adView;
    boolean interstitial = false;
    // Posts rendering and impression work to the main thread
    Handler mainHandler = new Handler(Looper.getMainLooper());
    // Set when an interstitial ad has loaded and can be shown
    private boolean renderPending;
    private PlaybackOptions viewState;
    // Makes sure a loaded page is handled only once
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Built once in the constructor and shared by every web view this controller creates; the list
     * cannot be modified.
     */
    private List<LinkHandler> linkHandlers;
    // Holds the controller weakly so a destroyed controller can be collected
    private EventSubscriber eventSubscriber = new EventSubscriber(this);

    /**
     * Stays true after the ad is loaded until a new ad is loaded, so a controller that was not
     * interstitial is never ready.
     */
    @Override
    public boolean isReady() {
        // Only an interstitial whose ad has finished loading is ready
        return skipSizeCheck && renderPending;
    }

    @Override
    public void fireLoggingBeacons() {
        // The impression is logged before onAdReused so a banner without a view state still gets
        // the base beacons.
        super.fireLoggingBeacons();
        super.logImpression();
        onAdReused(false);
    }

    public BannerAdController(Context context) {

        super(context);

        LinkHandler.Builder builder = new LinkHandler.Builder();
        builder.add(new MNetLinkHandler());
        // Click and error results from this handler reach the controller through a weak reference,
        // so a handler does not keep it alive.
        builder.add(new YbncaLinkHandler(new AdEventListener(this)));
        builder.addExternalHandlers();
        builder.addWebHandlers();
        linkHandlers = Collections.unmodifiableList(builder.handlers);
    }

    // Creates a new ad web view, sizes it and loads the fetched ad markup into it
    @Override
    public void loadAd(final boolean skipSizeCheck, Bid bid) {

        // Drops queued runnables from the previous ad so its beacons are not fired for this one.
        clearRunnables();

        // reset for the new ad
        loading.set(false);
        renderPending = false;

        // True for interstitial false otherwise
        this.skipSizeCheck = skipSizeCheck;

        // Only interstitials listen on the bus; the activity that shows them posts events tagged
        // with controllerId.
        if (skipSizeCheck) {
            EventBus.getInstance().subscribe("event_ad_loaded", eventSubscriber);
            EventBus.getInstance().subscribe("event_ad_closed", eventSubscriber);
            EventBus.getInstance().subscribe("event_ad_clicked", eventSubscriber);
            EventBus.getInstance().subscribe("event_ad_error", eventSubscriber);
            EventBus.getInstance().subscribe("event_ad_shown", eventSubscriber);
        }


        Logger2.debug(TAG, "bidResponse(width:height) " + bid.width + " : " + bid.height);

        if (bid.isDefaultBidder()) Logger2.debug(TAG, "YBNCA ad load");

        // Default-bidder ads ignore page loads, so onAdLoaded for them must come from another
        // path.
        adView = new NonScrollWebView(context, linkHandlers,
                new ViewClientListener(new AdEventListener(this), bid.isDefaultBidder()));

        // Interstitial controllers fill the width; the height is the bid's unless shown full screen
        if (interstitial) {
            ViewGroup.LayoutParams params;

            // A full screen interstitial fills both sides; otherwise a 250 dp
            // bid becomes 250 dp in pixels.
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!skipSizeCheck) {
                h = DeviceUtil.dpToPx(context, bid.height);
            }

            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);

            adView.setLayoutParams(params);

        } else {

            // WRAP_CONTENT params; replaced below, so they only take effect if the parameters
            // below fail to apply.
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //apply width & height if available
            int width = getBid().width;
            int height = getBid().height;
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // A zero width or height means no size, so the view wraps its content and stays
            // centred.
            if (width != 0 && height != 0) {
                adParams = new FrameLayout.LayoutParams(
                        DeviceUtil.dpToPx(adView.getContext(), width),
                        DeviceUtil.dpToPx(adView.getContext(), height),
                        Gravity.CENTER);
            }
            adParams.setMargins(0, 0, 0, 0);
            adView.setLayoutParams(adParams);
        }

        // Remove extra paddings around the webview
        adView.setPadding(0, 0, 0, 0);

        // If interstitial also cache it
        if (skipSizeCheck) {
            Logger2.debug(TAG, "buffer ad webview for interstitial " + controllerId);
            // The activity looks the view up by controllerId, so the key must match the controller_id
            // extra sent in load.
            ReuseCache.getInstance().cache(controllerId, adView);
        }

        String contextLink = getBid().sessionKey;

        // A null or empty session key falls back to the configured base URL, which is the origin
        // the markup loads under.
        if (contextLink == null || contextLink.isEmpty()) {
            Logger2.warn(TAG, "empty view context link");
            contextLink = RemoteConfig.getInstance().getString("mnet_context_link_base_url");
        }

        final String baseUrl = contextLink;

        AdCycleTracker.stop(adResponse.request.requestId, "ad_rendering");
        getBid().fetchAd(new Bid.AdFetchListener() {

            @Override
            public void onSuccess(final String response) {

                // WebView calls must run on the main thread, while the fetch callback may come on
                // another thread.
                mainHandler.post(new SafeRunnable() {

                    @Override
                    public void execute() {

                        adView.loadDataWithBaseURL(baseUrl, MnetUtils.bannerAd(response), "text/html", "UTF-8", "");
                    }
                });
            }

            @Override
            public void onFailure() {
                fireOnError(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribes after base cleanup so no bus event reaches a destroyed controller.
        unsubscribeEvents();
    }

    @Override
    public void fireOnAdLoaded() {
        Logger2.debug(TAG, "fireOnAdLoaded");
        AdCycleTracker.start(adResponse.request.requestId, "ad_rendering");
        // Marks the ad as shown as soon as it is loaded, before listeners are told.
        hasShown.set(true);
        super.fireOnAdLoaded();
        // Interstitials wait for load() to be shown; banners hand their view over at once.
        if (skipSizeCheck) {
            renderPending = true;
        } else {
            fireSetContentView(adView);
        }
    }

    @Override
    public void fireOnAdClosed() {
        super.fireOnAdClosed();
        unsubscribeEvents();
    }

    /**
     * Unsubscribes from the five bus events.
     */
    void unsubscribeEvents() {

        // unsubscribe to avoid further state change callbacks
        EventBus bus = EventBus.getInstance();
        bus.unsubscribe("event_ad_closed", eventSubscriber);
        bus.unsubscribe("event_ad_clicked", eventSubscriber);
        bus.unsubscribe("event_ad_loaded", eventSubscriber);
        bus.unsubscribe("event_ad_error", eventSubscriber);
        bus.unsubscribe("event_ad_shown", eventSubscriber);
    }

    @Override
    public void load() {

        // Only interstitials open an activity.
        if (!skipSizeCheck) return; // guard: only interstitials are shown in an activity

        // With no connection nothing is launched and no error is reported.
        if (!NetworkUtils.isConnected(context)) {
            AdLogger.warn("No internet connection!");
            return;
        }
        
        mainHandler.post(new SafeRunnable() {
            @Override
            public void execute() {
                // NEW_TASK is needed because the context may not be an activity.
                Intent intent = new Intent(context, AppContext.getAppInfoProvider().getMNetActivity());
                intent.putExtra("activity_type", 1);
                intent.putExtra("creative_id", getBid().creativeId);
                intent.putExtra("controller_id", controllerId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    // fires the queued logging pixels once the view is at least as large as the ad
    @Override
    public void setViewState(PlaybackOptions viewState) {

        // Stored even when the size check fails, so onAdReused can tell that the view is not
        // attached.
        this.viewState = viewState;

        if (viewState.closeable && viewState.autoPlay) {

            // Queued beacons fire only once the view is at least the bid size; a 300x250 bid needs
            // width >= 300 dp and height >= 250 dp, in pixels.
            if (getBid() != null && (viewState.width < DeviceUtil.dpToPx(context, getBid().width)
                    || viewState.height < DeviceUtil.dpToPx(context, getBid().height))) return;

            Logger2.debug(TAG, "firing logging pixels from queue");
            runRunnables();
        }
    }

    @Override
    public void onAdReused(final boolean reused) {

        // wait for a view state before logging the impression of a banner
        if (viewState == null && !skipSizeCheck) {
            return;
        }

        // A view that is not closeable counts as detached, so the call is retried from the queue
        // when the view state allows it.
        if (viewState != null && !viewState.closeable && !skipSizeCheck) {
            Logger2.debug(TAG, "logimpression called when view not attached, adding delayed runnable");

            queueRunnable(new QueuedRunnable(new SafeRunnable() {
                @Override
                public void execute() {
                    onAdReused(reused);
                }
            }));
            return;
        }

        super.onAdReused(reused);

        // Default-bidder creatives log their view through a script in the page.
        if (getBid().isDefaultBidder()) {

            Logger2.debug(TAG, "log cm in-app view impression");
            mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    adView.loadUrl("javascript:window._mNDetails.logInAppView()");
                }
            });
        }
    }

    /**
     * Relays bus events to the controller only when the event's controllerId equals its own.
     */
    static final class EventSubscriber implements Callback {

        private WeakCallbackRef<BannerAdController> controllerRef;

        EventSubscriber(BannerAdController controller) {
            controllerRef = new WeakCallbackRef<>(controller);
        }

        @Override
        public void onResult(Object o) {

            final AdContent content = (AdContent)o;

            controllerRef.dispatch(new ReferentCallback<BannerAdController>() {
                @Override
                public void onSuccess(BannerAdController controller) {

                    if (controller.controllerId.equals(content.controllerId)) {

                        switch (content.eventName) {
                            case "event_ad_loaded":
                                controller.fireOnAdLoaded();
                                break;
                            case "event_ad_clicked":
                                Logger2.debug(TAG, "fireOnAdClicked");
                                controller.fireOnAdClicked();
                                // An interstitial stops listening after a click, so its later
                                // close is not reported.
                                if (controller.skipSizeCheck) controller.unsubscribeEvents();
                                break;
                            case "event_ad_shown":
                                controller.fireOnAdShown();
                                controller.fireLoggingBeacons();
                                break;
                            case "event_ad_closed":
                                controller.fireOnAdClosed();
                                break;
                            case "event_ad_error":
                                controller.fireOnError(content.error);
                                break;
                        }
                    }
                }

                @Override
                public void onEmpty() {
                }
            });
        }
    }

    static final class AdEventListener implements ResultCallback {

        WeakCallbackRef<BannerAdController> controllerRef;

        AdEventListener(BannerAdController controller) {
            controllerRef = new WeakCallbackRef<>(controller);
        }

        @Override
        public void onComplete() {

            controllerRef.dispatch(new ReferentCallback<BannerAdController>() {

                @Override
                public void onSuccess(BannerAdController controller) {

                    // The get then set is not atomic, but all callers are expected on the main
                    // thread, so the first page load wins.
                    if (!controller.loading.get()) {
                        controller.loading.set(true);
                        // Banners queue shown and beacon calls until setViewState finds the view
                        // large enough.
                        if (!controller.skipSizeCheck) {
                            controller.queueRunnable(new QueuedRunnable(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    controllerRef.dispatch(new ReferentCallback<BannerAdController>() {
                                        @Override
                                        public void onSuccess(BannerAdController controller) {
                                            controller.fireOnAdShown();
                                            controller.fireLoggingBeacons();
                                        }

                                        @Override
                                        public void onEmpty() {

                                        }
                                    });
                                }
                            }));
                        }

                        // the size error is reported instead of onAdLoaded
                        if (!controller.isSizeAcceptable()) {
                            controller.reportSizeError();
                            return;
                        }
                        
                        // onAdLoaded is fired once the page has loaded
                        controller.fireOnAdLoaded();
                    }
                }

                @Override
                public void onEmpty() {

                }
            });

        }

        @Override
        public void onFailure(final Throwable err) {

            controllerRef.dispatch(new ReferentCallback<BannerAdController>() {
                @Override
                public void onSuccess(BannerAdController controller) {
                    // The throwable must not be null, or getMessage throws inside the dispatch.
                    controller.fireOnError(new AdError(err.getMessage()));
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onResponse(final String adomain) {

            controllerRef.dispatch(new ReferentCallback<BannerAdController>() {
                @Override
                public void onSuccess(BannerAdController controller) {

                    Logger2.debug(TAG, "fireOnAdClicked");
                    controller.fireOnAdClicked();
                    if (controller.skipSizeCheck) controller.unsubscribeEvents();
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }

    // forwards web view clicks and page loads to the ad event listener
    static final class ViewClientListener implements WebViewCallback{

        private ResultCallback listener;
        private boolean ignoreLoad;

        ViewClientListener(ResultCallback listener, boolean ignoreLoad) {
            this.listener = listener;
            this.ignoreLoad = ignoreLoad;
        }

        // empty, no need
        @Override
        public void onPageStarted(String url) { }

        @Override
        public void onPageClicked(String url) {
            listener.onResponse(url);
        }

        // empty, no need
        @Override
        public void onProgress(int p) { }

        @Override
        public void onPageLoaded(String url) {

            if (ignoreLoad) return;

            listener.onComplete();
        }
    }
}
