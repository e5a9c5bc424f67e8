package briroro;

import java.util.List;

/**
 * Applies changes to a list of ads
 */
public interface ItemProcessor {
    /**
     * Allows checking the original AdRequest and AdResponse and performing
     * any extra operations on the list.
     */
    List<AdResponse2> process(List<AdResponse2> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse);
}
