package briroro;

import java.util.List;

/**
 * Copies the request placement into each ad's placement; with no request the list is returned as
 * given.
 */
public final class PlacementApplier implements ItemProcessor {

    @Override
    public final List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {

        if (originalAdRequest == null) {
            return adResponse;
        }

        for (Bid ad : adResponse) {
            // The bids are changed in place and the same list is returned. Every bid gets the
            // request's placement, even a null one.
            ad.placement = originalAdRequest.placement;
        }

        return adResponse;
    }

}
