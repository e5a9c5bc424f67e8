package briroro;

import java.util.HashMap;
import java.util.List;

/**
 * response.ext is merged into the extras of all ads in the given response
 */
public final class ExtrasMergeApplier implements ItemProcessor {

    /**
     * Adds the response ext entries to every ad's extras; keys already present in an ad are
     * overwritten by the response values.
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
            //merge ext
            if (originalAdResponse.ext != null) {
                // Extras are created lazily, so an ad without extras still receives the merged
                // entries.
                if (ad.extras == null) {
                    ad.extras = new HashMap<>();
                }
                ad.extras.putAll(originalAdResponse.ext);
            }
        }
        return adResponse;
    }

}
