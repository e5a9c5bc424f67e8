/*
 * Contract for storing bids by slot id, with lookups filtered by sizes and a session key, and
 * counts per slot.
 */
package briroro;

import java.util.List;
import java.util.Map;

public interface BidCache {
    List<Bid> getBids(String slotId);

    List<Bid> getBidsMatching(String slotId, List<AdSize2> list, String sessionKey);

    Map<String, Map<String, Integer>> getBidCountsAll();

    void addBids(String slotId, List<Bid> bids);

    Map<String, Integer> getBidCounts(String slotId);
}
