package briroro;

import java.util.List;

/**
 * The prediction id from response.ext is set for all ads in the given response
 */
public final class PredictionIdApplier implements ItemProcessor {

    /**
     * Unlike the other appliers, this overwrites the prediction id with null on every ad when ext or the
     * key is absent.
     */
    @Override
    public final List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {

        if (originalAdResponse == null) {
            return adResponse;
        }

        for (Bid ad : adResponse) {
            // The cast throws ClassCastException if the stored value is not a String.
            ad.predictionId = originalAdResponse.ext != null && originalAdResponse.ext.containsKey("prediction_id") ?
                    (String) originalAdResponse.ext.get("prediction_id") : null;
        }
        return adResponse;
    }

}
