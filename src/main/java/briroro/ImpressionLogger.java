package briroro;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Tells the ad server of an impression it did not see happen: a bid the SDK chose on the device
 * (from its bid cache), or an ad shown again. POSTs the ad cycle, the ad unit, the winning bid and
 * the bids it ran against to the server's /impression, trying again up to the retry count.
 */
public final class ImpressionLogger {
    /**
     * Nothing here runs the task; the caller must run it.
     */
    public final SafeRunnable task;
    private int retries;

    private ImpressionLogger(final String impression) {
        task = new SafeRunnable() {
            @Override
            public void execute() {
                // A retry runs the whole attempt again with a new request, straight from the
                // failure callback and with no delay.
                final SafeRunnable attempt = this;
                HttpRequest request = new HttpRequest.RequestBuilder(AppContext.getServerUrl() + "/impression")
                        .setBody(impression).build();
                NetworkClient.postRequest(request, new ResponseCallback<String>() {
                    @Override
                    public Class<String> getResponseType() {
                        return String.class;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger2.debug("##ImpressionLogger##", "impression logged");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A retry count of 2 allows up to 3 attempts.
                        if (retries-- > 0) {
                            attempt.execute();
                        } else {
                            Logger2.warn("##ImpressionLogger##", "impression not logged", error);
                        }
                    }
                });
            }
        };
    }

    /**
     * Must be set before the task runs; the default of 0 means a single attempt.
     */
    public final ImpressionLogger withRetryCount(int retryCount) {
        retries = retryCount;
        return this;
    }

    public static final class ImpressionBuilder {
        private final JsonObject impression = new JsonObject();

        public ImpressionBuilder(AdRequest request, Bid winner, List<Bid> participants) {
            Gson gson = GsonHolder.getGson();
            impression.addProperty("ad_cycle_id", request.requestId);
            impression.addProperty("ad_unit_id", request.adUnitId);
            // Gson leaves out transient fields, so impressionId, predictionId and placement are
            // not sent.
            impression.add("winning_bid", gson.toJsonTree(winner));
            impression.add("participants", gson.toJsonTree(participants));
        }

        public final ImpressionLogger build() {
            // The body is fixed here; later changes to the bids do not reach it.
            return new ImpressionLogger(impression.toString());
        }
    }
}
