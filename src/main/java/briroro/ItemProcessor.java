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
    List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse);
}
