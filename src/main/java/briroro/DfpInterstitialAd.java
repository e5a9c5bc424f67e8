/*
 * Drives one interstitial ad through request, bid selection, loading and display, and passes each
 * lifecycle event to the registered listeners and to analytics. load() builds an AdRequest and
 * gives it to the loader chain. BidLoaderCallback receives the bid list, and selectResponse picks
 * one bid. The chosen path either tries an ADX ad through AdxHandler, backed by a second instance
 * that holds the non-ADX bids, or creates an AdController for the bid's ad type.
 * ControllerListener and BidLoaderCallback hold this object only through WeakCallbackRef, and
 * their onEmpty branches do nothing. loadState moves through integer codes: 2 when a request
 * starts, 3 when bids or an ad arrive, 5 when shown and 1 on error.
 */
package briroro;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DfpInterstitialAd {
    public int adType;
    public String adUrl;
    public String adUnitId;
    public List<InterstitialListener> listeners;
    public List<VideoPlaybackListener> videoListeners;
    private Context context;
    /**
     * When true, arriving bids are stored without being selected, and a later load() selects from
     * the stored bids instead of sending a new request.
     */
    private boolean prefetch;
    private AdController controller;
    private LifecycleCallback lifecycleCallback;
    private ControllerListener listener;
    private long loadStartTime;
    String adCycleId;
    private LoadState loadState;
    private AdLoader adLoader;
    private AdLoadRequest loadRequest;
    private String keywords;
    private boolean hasAdx;
    /**
     * Set only on the second instance built by loadAdx. It stops loaded and failed events from
     * finishing the ad cycle in AdCycleTracker.
     */
    private boolean fallback;
    private AdxHandler adxHandler;
    /**
     * The bid chosen by selectResponse. The ADX failure path loads this bid later, so it must
     * survive until the ADX result is known.
     */
    private Bid selectedResponse;
    private String selectedBidder;

    /**
     * The loader chain is fetched once, here, and both listener lists start out empty and
     * non-null.
     */
    public DfpInterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listeners = new ArrayList();
        this.loadState = new LoadState();
        this.adLoader = ProviderHolder.getChain();
        this.videoListeners = new ArrayList();
    }
    
    /**
     * The early return on null listeners also skips clearing the video listeners.
     */
    public final void clearListeners() {
        if(listeners == null) {
            return;
        }
        listeners.clear();
        if(videoListeners == null) {
            return;
        }
        videoListeners.clear();
    }
    
    /**
     * Reports readiness only through an AdController, which only loadResponse creates.
     */
    public final boolean isReady() {
        return controller != null && controller.isReady();
    }
    
    /**
     * The checks run in order: a state that is not active gives AD_NOT_READY, and an active but
     * closed state gives AD_ALREADY_SHOWN. Otherwise the state becomes 5 before the ad is
     * displayed.
     */
    public final void show() {
        if(!this.loadState.isActive()) {
            AdLogger.warn(ErrorCode.AD_NOT_READY);
        }
        else if(this.loadState.isActive() && this.loadState.isClosed()) {
            AdLogger.warn(ErrorCode.AD_ALREADY_SHOWN);
        }
        else {
            this.loadState.setState(5);
            // When ADX won, show is invoked reflectively on the ADX interstitial and the method
            // returns without touching the controller. Otherwise it displays by calling the
            // controller's load().
            if(this.hasAdx && adxHandler != null) {
                if(adxHandler.interstitialAd != null) {
                    ReflectUtil.invokeMethod(adxHandler.interstitialAd, "show", null);
                }
                return;
            }
            if(controller != null) {
                controller.load();
            }
        }
    }
    
    /**
     * Only the interstitial listeners are cleared here; video listeners stay registered.
     */
    public final void destroy() {
        if(listeners != null) {
            listeners.clear();
        }
        if(controller != null) {
            controller.destroy();
        }
    }
    /**
     * The stored keywords are sent as the placement of the next request that load() builds. The
     * analytics event runs on a background task.
     */
    public final void setKeywords(final String keywords) {
        this.keywords = keywords;
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public final void execute() {
                Analytics.getInstance().track(Event.Factory.create("interstitial_set_keywords").addParam("keywords", keywords));
            }
        });
    }
    
    /**
     * Has three branches: a request already loading only logs a warning, stored prefetched bids
     * are selected without a new request, and otherwise a new request is built and sent.
     */
    public final void load() {
        try {
            if(this.loadState.isLoading()) {
                AdLogger.warn(ErrorCode.ONGOING_AD_REQUEST);
            }
            else if(this.prefetch && this.loadRequest != null) {
                Logger2.debug("##InterstitalAd##", "selecting response for interstitial");
                this.selectResponse(this.loadRequest.ads);
            }
            else {
                AdImpression impression = null;
                // The loading state is set before the request is validated.
                this.loadState.setState(2);
                // A non-empty adUrl that matches the web URL pattern fills both fields of the
                // AdImpression. An empty or malformed value falls back to
                // AdRequestHelper.getImpression().
                if(TextUtils.isEmpty(adUrl) || !Patterns.WEB_URL.matcher(adUrl).matches()) {
                    impression = AdRequestHelper.getImpression();
                }
                else {
                    impression = new AdImpression(adUrl, adUrl);
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.adConfig = impression;
                AdRequest.Builder requestBuilder = builder
                        .setAdUnitId(adUnitId)
                        .setPlacement(keywords)
                        .setAdType(adType)
                        .setPersonalized(true);
                requestBuilder.setInterstitial(true);
                AdRequest request = requestBuilder.build();
                if(!MnetUtils.isValidAdRequest(request)) {
                    Logger2.debug("##InterstitalAd##","invalid request");
                    notifyError(new AdError("Invalid request. Check log for details."));
                    return;
                }
                // The start time is recorded before the request is sent, so load_time in the
                // loaded event covers the whole bid and ad load.
                this.loadStartTime = System.currentTimeMillis();
                this.adLoader.load(request, new BidLoaderCallback(this));
                // adCycleId is assigned after the loader call. A callback that arrives during that
                // call still gets the id, because BidLoaderCallback.onLoaded copies it from the
                // returned request.
                this.adCycleId = request.requestId;
                AdCycleTracker.start(this.adCycleId, "net");
                BackgroundScheduler.submitRunnable(new SafeRunnable() {
                    @Override
                    public final void execute() {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_load")
                                .addParam("ad_unit_id", adUnitId)
                                .addParam("ad_cycle_id", adCycleId));
                    }
                });
            }
        }
        catch (Exception e) {
            // Any exception while building or sending the request reaches listeners as
            // INTERNAL_ERROR with code 5.
            notifyError(new AdError(ErrorCode.INTERNAL_ERROR.toString(),5));
            Logger2.error("##InterstitalAd##", "load ad error", e);
        }
    }
    
    /**
     * A null response is reported as NO_FILL with code 3. If no controller exists for the ad type,
     * the load fails with AD_LOAD_ERROR. loadRequest must be non-null here, because the chosen ad
     * is written into it.
     */
    private void loadResponse(final Bid ad) {
        if(ad == null) {
            notifyError(new AdError(ErrorCode.NO_FILL.toString(), 3));
        }
        else {
            this.controller = ControllerFactory.getInstance().createAdController(AdTypes.parseAdType(ad.adType));
            if(this.controller == null) {
                notifyError(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
                return;
            }
            // The listener is attached before setAdResponse, so events raised while the response
            // loads already reach this ad.
            this.listener = new ControllerListener(this);
            this.controller.setListener(this.listener);
            loadRequest.ad = ad;
            // Marks the shared request as interstitial before the controller receives it.
            loadRequest.interstitial = true;
            this.controller.setAdResponse(loadRequest);
        }
    }
    
    /**
     * Must be called before bids are selected to have any effect. A null bidder never matches,
     * because equals(null) is false for a non-null bidderId.
     */
    public final void selectBidder(final String selectedBidder) {
        Logger2.debug("##InterstitalAd##","selected bidder " + selectedBidder);
        this.selectedBidder = selectedBidder;
    }
    
    /**
     * An exact bidder match wins, and if several responses match, the last one wins. Otherwise the
     * first non-ADX response is used. hasAdx is set when the list holds an ADX response.
     */
    private void selectResponse(final List<Bid> list) {
        final Iterator<Bid> iterator;
        final Iterator<Bid> iterator2;
        Bid fpdResponse;
        Bid adxResponse;
        iterator2 = list.iterator();

        Bid ad = null;
        fpdResponse = null;
        adxResponse = null;
        // Resetting both fields stops a repeated selection from reusing the previous choice or ADX
        // flag.
        this.selectedResponse = null;
        this.hasAdx = false;
        while(iterator2.hasNext()) {
            ad = iterator2.next();
            // Example: with bids [A first-party, X ADX, B] and selected bidder "B", the loop
            // leaves selectedResponse = B, hasAdx = true, adxResponse = X and fpdResponse = A.
            if(ad.bidderId.equals(this.selectedBidder)) {
                this.selectedResponse = ad;
            }
            if(ad.isAdxd()) {
                this.hasAdx = true;
                adxResponse = ad;
            }
            if(ad.isFpd()) {
                fpdResponse = ad;
            }
        }

        if(this.selectedResponse == null) {
            Logger2.warn("##InterstitalAd##","selected Bidder id " + this.selectedBidder + " not found in bid responses");
            iterator = list.iterator();
            // Falls back to the first bid that is not ADX. For bids [X ADX, A, B], A is chosen.
            do {
                if(!iterator.hasNext()) {
                    // no non-adx response available: nothing gets selected
                    ad = null;
                    break;
                }
                ad = iterator.next();
            }
            while(ad.isAdxd());
            this.selectedResponse = ad;
        }
        // ADX is tried only when its classes exist and the chosen response is first-party, or
        // third-party with third-party enabled. With several ADX responses, the last one seen is
        // used. With no response chosen the load is a no fill.
        if(this.hasAdx && this.selectedResponse != null && AdxHandler.areClassesAvailable() && (this.selectedResponse.isFpd() || this.selectedResponse.isTpd() && AdxHandler.isThirdPartyEnabled())) {
            // The first-party bid, if any, is handed to AdxDetail before the ADX load starts, even
            // when the chosen bid is a different one.
            if(fpdResponse != null) {
                AdxDetail.processBid(fpdResponse);
            }
            this.loadAdx(adxResponse);
        }
        else {
            this.loadResponse(this.selectedResponse);
        }
    }
    
    /**
     * Tries the ADX bid through a new AdxHandler. The handler's listener forwards events to this
     * ad's listeners, and ADX errors fall back to the bid already chosen.
     */
    private void loadAdx(final Bid adx) {
        // The second instance receives only the non-ADX bids. Example: [A, X, B] becomes [A, B].
        final ArrayList<Bid> ads = new ArrayList<>();
        final Iterator<Bid> iterator = this.loadRequest.ads.iterator();
        while(iterator.hasNext()) {
            final Bid response = iterator.next();
            if(!response.isAdxd()) {
                ads.add(response);
            }
        }
        final DfpInterstitialAd dfpInterstitialAd = new DfpInterstitialAd(this.context, this.adUnitId);
        dfpInterstitialAd.loadRequest = new AdLoadRequest(ads, this.loadRequest.request);
        // prefetch and fallback make the second instance select from its stored bids without a new
        // request, and keep it from finishing the ad cycle. State 3 marks it as having bids
        // already.
        dfpInterstitialAd.prefetch = true;
        dfpInterstitialAd.fallback = true;
        dfpInterstitialAd.selectBidder(this.selectedBidder);
        dfpInterstitialAd.adType = this.adType;
        dfpInterstitialAd.loadState.setState(3);
        final AdxHandler adxHandler = new AdxHandler(this.context);
        // The anonymous listener refers to this ad directly rather than through a weak reference,
        // so the AdxHandler keeps this ad reachable.
        adxHandler.interstitialListener = new InterstitialListener() {
            @Override
            public final void onError(final String message, final int code) {
                // Clearing hasAdx sends a later show() to the controller path instead of the ADX
                // handler.
                hasAdx = false;
                Logger2.debug("##InterstitalAd##","adx load failed, fallback");
                // Loads the earlier choice on this instance; if that is null, loadResponse reports
                // NO_FILL.
                loadResponse(selectedResponse);
            }
            
            @Override
            public final void onAdLoaded() {
                // Does the same loaded work as ControllerListener.onAdLoaded: state 3, analytics
                // with the elapsed load time, cycle stop and finish, then listener callbacks.
                if(listeners != null) {
                    loadState.setState(3);
                    Analytics.getInstance().track(Event.Factory.create("interstitial_ad_loaded")
                            .addParam("ad_unit_id", adUnitId)
                            .addParam("load_time", System.currentTimeMillis() - loadStartTime)
                            .addParam("ad_cycle_id", adCycleId));
                    AdCycleTracker.stop(adCycleId, "net");
                    if(!fallback) {
                        AdCycleTracker.finish(adCycleId);
                    }
                    final Iterator<InterstitialListener> iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onAdLoaded();
                    }
                }
            }
            
            @Override
            public final void onAdClosed() {
                if(listeners != null) {
                    Analytics.getInstance().track(Event.Factory.create("interstitial_ad_closed")
                            .addParam("ad_cycle_id", adCycleId));
                    final Iterator<InterstitialListener> iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onAdClosed();
                    }
                }
            }

            @Override
            public final void onInterstitialShown() {
                if(listeners != null) {
                    Analytics.getInstance().track(Event.Factory.create("interstitial_ad_shown")
                            .addParam("ad_cycle_id", adCycleId));
                    final Iterator<InterstitialListener> iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onInterstitialShown();
                    }
                }
            }
            
            @Override
            public final void onAdClicked() {
                if(listeners != null) {
                    Analytics.getInstance().track(Event.Factory.create("interstitial_ad_clicked")
                                .addParam("ad_cycle_id", adCycleId));
                    final Iterator<InterstitialListener> iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onAdClicked();
                    }
                }
            }
        };
        // The ADX bid and the prepared second instance go to AdxHandler.bufferInterstitial, and
        // its result is passed to loadInterstitialAd.
        adxHandler.loadInterstitialAd(adx, AdxHandler.bufferInterstitial(dfpInterstitialAd, adx));
        // Stored only after the load call, and read by show() when it checks for the ADX path.
        this.adxHandler = adxHandler;
    }
    
    public final void addListener(final InterstitialListener interstitialListener) {
        this.listeners.add(interstitialListener);
    }
    
    public final void addVideoListener(final VideoPlaybackListener videoListener) {
        this.videoListeners.add(videoListener);
    }
    
    /**
     * Tracks the failure before calling listeners, and finishes the ad cycle unless this is the
     * fallback instance. A null listener list skips all of this, analytics included.
     */
    private void notifyError(final AdError adError) {
        if(listeners == null) {
            return;
        }
        Analytics.getInstance().track(Event.Factory.create("interstitial_ad_failed")
                .addParam("ad_cycle_id", adCycleId)
                .addParam("error", adError.getMessage()));
        if(!this.fallback) {
            AdCycleTracker.finish(adCycleId);
        }
        final Iterator<InterstitialListener> iterator = listeners.iterator();
        while(iterator.hasNext()) {
            iterator.next().onError(adError.getMessage(), adError.errorCode);
        }
    }
    
    /**
     * Relays controller events to the ad held by the weak reference. Each event except onError
     * first checks the relevant listener list for null, then tracks analytics and calls every
     * listener in order.
     */
    static final class ControllerListener implements AdControllerListener {
        WeakCallbackRef<DfpInterstitialAd> callbackRef;
        
        ControllerListener(final DfpInterstitialAd dfpInterstitialAd) {
            this.callbackRef = new WeakCallbackRef<DfpInterstitialAd>(dfpInterstitialAd);
        }
        
        @Override
        public final void removeAllViews() {
        }
        
        @Override
        public final void onAdShown() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.listeners != null) {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_ad_shown").addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        final Iterator<InterstitialListener> iterator = dfpInterstitialAd.listeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onInterstitialShown();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void onAdClicked() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.listeners != null) {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_ad_clicked") .addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        final Iterator<InterstitialListener> iterator = dfpInterstitialAd.listeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onAdClicked();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void onAdClosed() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.listeners != null) {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_ad_closed").addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        final Iterator<InterstitialListener> iterator = dfpInterstitialAd.listeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onAdClosed();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void onVisibilityChanged(int newVisibility) {
        }
        
        @Override
        public final void onError(final AdError adError) {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    // The state becomes 1 before listeners hear of the error, so a load() started
                    // from onError is not refused as an ongoing request.
                    dfpInterstitialAd.loadState.setState(1);
                    dfpInterstitialAd.notifyError(adError);
                }
            });
        }
        
        @Override
        public final void onAdLoaded() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.listeners != null) {
                        dfpInterstitialAd.loadState.setState(3);
                        Analytics.getInstance().track(Event.Factory.create("interstitial_ad_loaded") .addParam("ad_unit_id", dfpInterstitialAd.adUnitId).addParam("load_time", System.currentTimeMillis() - dfpInterstitialAd.loadStartTime)
                                .addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        AdCycleTracker.stop(dfpInterstitialAd.adCycleId, "net");
                        if(!dfpInterstitialAd.fallback) {
                            AdCycleTracker.finish(dfpInterstitialAd.adCycleId);
                        }
                        final Iterator<InterstitialListener> iterator = dfpInterstitialAd.listeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onAdLoaded();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void setContentView(final View view) {
        }
        
        @Override
        public final PlaybackOptions getViewState() {
            return null;
        }
        
        /**
         * Returns the ad's context only when it is an Activity, and null for any other context
         * such as an application context.
         */
        @Override
        public final Activity getActivity() {
            final DfpInterstitialAd dfpInterstitialAd = this.callbackRef.get();
            if(dfpInterstitialAd != null && dfpInterstitialAd.context instanceof Activity) {
                return (Activity)dfpInterstitialAd.context;
            }
            return null;
        }
        
        @Override
        public final void onVideoStarted() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.videoListeners != null) {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_video_ad_started") .addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        final Iterator<VideoPlaybackListener> iterator = dfpInterstitialAd.videoListeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onVideoStarted();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void onVideoCompleted() {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    if(dfpInterstitialAd.videoListeners != null) {
                        Analytics.getInstance().track(Event.Factory.create("interstitial_video_ad_completed")
                                    .addParam("ad_cycle_id", dfpInterstitialAd.adCycleId));
                        final Iterator<VideoPlaybackListener> iterator = dfpInterstitialAd.videoListeners.iterator();
                        while(iterator.hasNext()) {
                            iterator.next().onVideoCompleted();
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Receives the loader's result, or its error, and routes it through the weak reference to the
     * ad that made the request.
     */
    static final class BidLoaderCallback implements LoaderCallback {
        private WeakCallbackRef<DfpInterstitialAd> callbackRef;

        BidLoaderCallback(DfpInterstitialAd dfpInterstitialAd) {
            this.callbackRef = new WeakCallbackRef<>(dfpInterstitialAd);
        }

        @Override
        public final void onLoaded(final AdLoadRequest loadRequest) {
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd >() {
                @Override
                public final void onEmpty() {
                }

                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    // Stores the bids and takes the cycle id from the returned request, so a later
                    // prefetched load() can select from these bids.
                    dfpInterstitialAd.loadState.setState(3);
                    Logger2.debug("##InterstitalAd##", "bid response received");
                    dfpInterstitialAd.loadRequest = loadRequest;
                    dfpInterstitialAd.adCycleId = loadRequest.request.requestId;
                    if (dfpInterstitialAd.prefetch) {
                        dfpInterstitialAd.loadRequest = loadRequest;
                        // Collects server extras from non-ADX bids, resolving string values with
                        // MacroResolver against their bid. When keys repeat, later bids overwrite
                        // earlier ones.
                        final Map<Object, Object> customTargeting = new HashMap<>();
                        Iterator<Bid> iterator = loadRequest.ads.iterator();
                        while (iterator.hasNext()) {
                            Bid ad = iterator.next();
                            if (ad.serverExtras != null && !ad.isAdxd()) {
                                Iterator<? extends Map.Entry<?, ?>> extraIter = ad.serverExtras.entrySet().iterator();
                                while (extraIter.hasNext()) {
                                    Map.Entry<?, ?> entry = extraIter.next();
                                    Object value = entry.getValue();
                                    if (entry.getValue() instanceof String) {
                                        value = MacroResolver.resolve((String) entry.getValue(), ad);
                                    }
                                    customTargeting.put(entry.getKey(), value);
                                }
                            }
                        }

                        Logger2.debug("##InterstitalAd##", "sending prefetch callback");
                        dfpInterstitialAd.loadState.setState(3);
                        // Prefetch mode reports readiness through the lifecycle callback and
                        // returns without selecting a bid; selection waits for the next load().
                        dfpInterstitialAd.lifecycleCallback.onStart();
                        return;
                    }
                    // Without prefetch, a bid is selected as soon as the bids arrive.
                    dfpInterstitialAd.selectResponse(loadRequest.ads);
                }
            });
        }

        @Override
        public final void onError(final AdError error) {
            Logger2.warn("##InterstitalAd##", "error while interstitial loading", error);
            this.callbackRef.dispatch(new ReferentCallback<DfpInterstitialAd>() {
                @Override
                public final void onEmpty() {
                }
                
                public final void onSuccess(final DfpInterstitialAd dfpInterstitialAd) {
                    // On a loader error the state becomes 1. Prefetch mode signals onStop instead
                    // of notifying the ad's listeners.
                    dfpInterstitialAd.loadState.setState(1);
                    if(dfpInterstitialAd.prefetch) {
                        dfpInterstitialAd.lifecycleCallback.onStop();
                    }
                    else {
                        dfpInterstitialAd.notifyError(error);
                    }
                }
            });
        }
    }
}
