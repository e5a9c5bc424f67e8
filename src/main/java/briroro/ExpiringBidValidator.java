/*
 * Decides whether a cached bid can still be served, judging by its expiry time in milliseconds. A
 * zero expiry always passes, a bid with a set expiry for which isAdxd is true always fails, and
 * any other bid needs more than 200 ms left. When a bid fails the time check, its event logs and
 * analytics are sent on a background task.
 */
package briroro;

import android.text.TextUtils;

final class ExpiringBidValidator implements BidValidator {
    @Override
    public boolean isBidValid(final Bid bid) {
        if (0 == bid.expiry) return true;

        if (bid.isAdxd()) return false;

        // Keeps a 200 ms margin: with expiry = now + 500 the result is 300 > 0, so the bid is
        // valid; with expiry = now + 150 the result is -50, so the bid is expired.
        if (bid.expiry - 100 * 2 - System.currentTimeMillis() > 0) return true;

        // Expired bid: fire its event logs in the background
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public void execute() {
                if (bid.eventLogs != null) {
                    for (String el : bid.eventLogs) {
                        // Macros in each log entry are filled from the bid, and only results that
                        // pass isWebUrl are requested.
                        String url = MacroResolver.resolve(el, bid);

                        if (MnetUtils.isWebUrl(url))
                            NetworkClient.getRequest(new HttpRequest.RequestBuilder(url).build(), new ResponseCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    Logger2.debug("##MNetBidValidator##", "expiry logs fired");
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    Logger2.error("##MNetBidValidator##", "expiry logs error: ", throwable);
                                }

                                @Override
                                public Class<String> getResponseType() {
                                    return String.class;
                                }
                            });
                    }
                }

                // For expired bids with a prediction id, that id is reported as the prediction_id.
                if (!TextUtils.isEmpty(bid.predictionId)) {
                    Analytics.getInstance().logEvent(Event.Factory.create("predicted_bid_expired").addParam("prediction_id", bid.predictionId));
                }
            }
        });

        // Returns at once, without waiting for the background logs; these fire again on each call
        // that finds the same bid expired.
        return false;
    }
}
