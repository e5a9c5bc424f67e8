package briroro;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The AdLoader that ProviderHolder builds. In the background it takes the slot's cached bids from
 * the bid cache and posts a BidRequest to the ad server's bid endpoint; each group of the
 * AdResponse runs through the ItemProcessors in their order with the group key. The group of the
 * requested slot goes to the callback with the cached bids, which run through the processors with
 * the request alone; a group for another slot runs without the request and goes to the bid cache.
 * The callback hears on the main thread: no bid at all is no fill, and a failed call with no
 * cached bid is a network error.
 */
final class DefaultPipeline implements AdLoader {
    private static final String TAG = "##DefaultPipeline##";
    private final List<ItemProcessor> processors;
    /**
     * Both success and error callbacks are posted here, so they reach the caller on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    DefaultPipeline(List<ItemProcessor> processors) {
        this.processors = processors;
    }

    @Override
    public void load(final AdRequest request, final LoaderCallback callback) {
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public void execute() {
                // Cached bids are read before the call, so they travel in the BidRequest and are
                // also delivered with the answer.
                BidCache cache = BidCacheManager.getCache();
                final List<Bid> cached = cache.getBidsMatching(request.adUnitId,
                        request.sizes == null ? null : Arrays.asList(request.sizes),
                        request.adConfig == null ? null : request.adConfig.getSessionKey());
                BidRequest bidRequest = BidRequest.create(request, cached);
                // The counts cover every slot in the cache, not just this one.
                bidRequest.bidInfo = cache.getBidCountsAll();
                HttpRequest httpRequest = new HttpRequest.RequestBuilder(AppContext.getServerUrl() + "/bid")
                        .setBody(GsonHolder.getGson().toJson(bidRequest)).build();
                NetworkClient.postRequest(httpRequest, new ResponseCallback<AdResponse>() {
                    @Override
                    public Class<AdResponse> getResponseType() {
                        return AdResponse.class;
                    }

                    @Override
                    public void onSuccess(AdResponse response) {
                        deliver(request, cached, response, callback);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger2.error(TAG, "bid request failed", error);
                        // A failed call still delivers the cached bids; the null response marks
                        // the failure.
                        deliver(request, cached, null, callback);
                    }
                });
            }
        });
    }

    private void deliver(AdRequest request, List<Bid> cached, AdResponse response, final LoaderCallback callback) {
        List<Bid> ads = new ArrayList<>();
        Map<String, AdGroup> groups = response == null ? null : response.getAds();
        if (groups != null) {
            for (Map.Entry<String, AdGroup> group : groups.entrySet()) {
                List<Bid> bids = group.getValue() == null ? null : group.getValue().adsDetails;
                if (bids == null || bids.isEmpty()) {
                    continue;
                }
                // Only an exact key match counts as the requested slot.
                boolean requested = group.getKey().equals(request.adUnitId);
                // Groups for other slots get a null request, so request-based processors such as
                // ImpressionIdApplier leave them alone.
                bids = process(bids, group.getKey(), requested ? request : null, response);
                if (requested) {
                    ads.addAll(bids);
                } else {
                    BidCacheManager.getCache().addBids(group.getKey(), bids);
                }
            }
        }
        // Cached bids come after the fresh ones and see no response.
        if (cached != null) {
            ads.addAll(process(cached, request.adUnitId, request, null));
        }
        if (ads.isEmpty()) {
            // With a response, an empty result is no fill; without one, it is a network error.
            final AdError error = response == null
                    ? new AdError(ErrorCode.NETWORK_ERROR.toString(), 2)
                    : new AdError(ErrorCode.NO_FILL.toString(), 3);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
            return;
        }
        // The flag is true whenever the cache returned a list, even an empty one.
        final AdLoadRequest loadRequest = new AdLoadRequest(ads, request, cached != null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(loadRequest);
            }
        });
    }

    /**
     * Each processor gets the list the previous one returned.
     */
    private List<Bid> process(List<Bid> bids, String key, AdRequest request, AdResponse response) {
        for (ItemProcessor processor : processors) {
            bids = processor.process(bids, key, request, response);
        }
        return bids;
    }
}
