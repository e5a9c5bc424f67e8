package briroro;

import java.util.List;
import java.util.Map;

/**
 * Holds bids per slot and per DSP. The matching methods hand out bids and remove them from the
 * cache.
 */
public interface BidCache {
    List<AdResponse2> getBids(String slotId);

    List<AdResponse2> getBidsMatching(String slotId, List<AdSize2> list, String sessionKey);

    Map<String, Map<String, Integer>> getBidCountsAll();

    void addBids(String slotId, List<AdResponse2> bids);

    Map<String, Integer> getBidCounts(String slotId);
}
