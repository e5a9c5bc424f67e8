package briroro;

import java.util.List;

/**
 * Stamps every ad with the request id; a null request leaves the list untouched, and an empty list
 * passes through unchanged.
 */
public final class ImpressionIdApplier implements ItemProcessor {

    @Override
    public final List<AdResponse2> process(List<AdResponse2> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {
        if (originalAdRequest == null) {
            return adResponse;
        }

        for (AdResponse2 ad : adResponse) {
            ad.impressionId = originalAdRequest.requestId;
        }
        return adResponse;
    }

}
