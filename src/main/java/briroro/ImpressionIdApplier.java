/*
 * Stamps each bid, in place, with the originating request's id as its impression id.
 */
package briroro;

import java.util.List;

public final class ImpressionIdApplier implements ItemProcessor {

    @Override
    public final List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {
        // Without a request, bids keep their impression ids and the same list is returned.
        if (originalAdRequest == null) {
            return adResponse;
        }

        for (Bid ad : adResponse) {
            ad.impressionId = originalAdRequest.requestId;
        }
        return adResponse;
    }

}
