/*
 * Copies the session key from the request's ad config onto each bid in place.
 */
package briroro;

import java.util.List;

public final class SessionKeyApplier implements ItemProcessor {

    @Override
    public final List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {
        if (originalAdRequest == null) {
            return adResponse;
        }

        final AdImpression profile = originalAdRequest.adConfig;
        // Nothing is stamped unless the request, its config and the response all exist, though the
        // response is not read otherwise.
        if (profile == null || originalAdResponse == null) {
            return adResponse;
        }

        for (Bid ad : adResponse) {
            ad.sessionKey = profile.getSessionKey();
        }
        return adResponse;
    }

}
