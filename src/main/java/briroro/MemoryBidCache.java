/*
 * Holds bids in memory by slot id and then by bidderId, each bidder's list in insertion order.
 * Reads take bids out of the cache, so each bid is handed out once; bids that fail the validator
 * on the way are dropped. Every read and write of the inner lists happens under the single lock,
 * while the outer map is concurrent so a slot can be found without it.
 */
package briroro;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MemoryBidCache implements BidCache {
    /**
     * Slot id to bidderId to that bidder's bids, oldest first; addBids appends, and reads remove
     * from the front or at the matched position.
     */
    private Map<String, Map<String, List<Bid>>> bidsByKey = new ConcurrentHashMap<>();
    private BidValidator validator;
    private final Object lock = new Object();

    MemoryBidCache(BidValidator validator) {
        this.validator = validator;
    }

    @Override
    @Nullable
    public List<Bid> getBidsMatching(String slotId, List<AdSize2> sizes, String sessionKey) {
        if (TextUtils.isEmpty(slotId)) return null;

        Map<String, List<Bid>> bidsMap = bidsByKey.get(slotId);
        if (bidsMap == null) return null;

        synchronized (lock) {
            List<Bid> allBids = new ArrayList<>();
            for (Map.Entry<String, List<Bid>> entry : bidsMap.entrySet()) {
                List<Bid> bids = entry.getValue();
                List<Bid> filteredBids = new ArrayList<>();
                // For bidder key 10000 with a session key given, only that session's bids are
                // preferred; matching bids that fail validation are removed from the cache here.
                if ("10000".equalsIgnoreCase(entry.getKey()) && !TextUtils.isEmpty(sessionKey)) {
                    Iterator<Bid> iterator = bids.iterator();
                    while (iterator.hasNext()) {
                        Bid bid = iterator.next();
                        if (sessionKey.equalsIgnoreCase(bid.sessionKey)) {
                            if (validator.isBidValid(bid)) {
                                filteredBids.add(bid);

                            } else {
                                iterator.remove();
                            }

                        }
                    }
                }
                // When no session bid survives, or the bidder is not 10000, it falls back to all
                // of the bidder's bids. filteredBids is a copy, so removals from it do not touch
                // the cache; removals from bids do.
                if (filteredBids.isEmpty()) filteredBids.addAll(bids);

                if (sizes == null || sizes.isEmpty()) {
                    Bid bid = pollValidBid(filteredBids, bids);
                    if (bid != null) allBids.add(bid);

                } else {
                    List<Bid> mBids = new ArrayList<>();
                    // Copied per bidder, so every bidder can fill each requested size again.
                    List<AdSize2> remainingSizes = new ArrayList<>(sizes);
                    Iterator<Bid> iterator = filteredBids.iterator();
                    while (iterator.hasNext()) {
                        Bid bid = iterator.next();
                        int index = remainingSizes.indexOf(bid.toAdSize());
                        if (index != -1) {
                            if (validator.isBidValid(bid)) {
                                mBids.add(bid);
                                // Removing the matched size stops a second bid of the same size
                                // from this bidder being taken.
                                remainingSizes.remove(index);
                                iterator.remove();
                                bids.remove(bid);

                            } else {
                                // A size-matched bid that fails validation is dropped from both
                                // the working list and the cache.
                                bids.remove(bid);
                                iterator.remove();
                            }

                        }
                    }
                    if (!mBids.isEmpty()) allBids.addAll(mBids);

                }
            }
            if (!allBids.isEmpty()) return allBids;

        }
        return null;
    }

    @Override
    public Map<String, Integer> getBidCounts(String slotId) {
        Map<String, Integer> bidCounts = new HashMap<>();
        if (TextUtils.isEmpty(slotId)) return bidCounts;

        Map<String, List<Bid>> bidsMap = bidsByKey.get(slotId);
        if (bidsMap == null) return bidCounts;

        synchronized (lock) {
            for (Map.Entry<String, List<Bid>> entry : bidsMap.entrySet()) {
                String dspId = entry.getKey();
                List<Bid> dspBids = entry.getValue();
                bidCounts.put(dspId, dspBids.size());
            }
        }
        return bidCounts;
    }

    @Nullable
    private Bid pollValidBid(List<Bid> filteredBids, List<Bid> bids) {
        Bid bid;
        while (true) {
            if (filteredBids.size() == 0) return null;

            bid = filteredBids.get(0);
            filteredBids.remove(0);
            bids.remove(bid);
            if (validator.isBidValid(bid)) break;
        }
        return bid;
    }

    @Nullable
    @Override
    public List<Bid> getBids(String bidKey) {
        // With no sizes and no session key, this returns at most one valid bid per bidder, oldest
        // first.
        return getBidsMatching(bidKey, null, null);
    }

    @Override
    public void addBids(String bidKey, List<Bid> bids) {
        if (bids == null || bids.isEmpty()) return;

        for (Bid bid : bids) {
            if (TextUtils.isEmpty(bidKey) || bid == null) continue;

            String dspName = bid.bidderId;
            synchronized (lock) {
                Map<String, List<Bid>> bidsMap = bidsByKey.get(bidKey);
                if (bidsMap == null) {
                    // The second lookup inside this block ensures the per-slot map is created only
                    // once for a given key.
                    synchronized (MemoryBidCache.class) {
                        bidsMap = bidsByKey.get(bidKey);
                        if (bidsMap == null) {
                            bidsMap = new ConcurrentHashMap<>();
                            bidsByKey.put(bidKey, bidsMap);
                        }
                    }
                }
                List<Bid> responses = bidsMap.get(dspName);
                if (responses == null) {
                    // A synchronized list, so code that reads a bidder's list while holding no
                    // lock still sees a thread-safe list.
                    List<Bid> mBids = Collections.synchronizedList(new ArrayList<Bid>());
                    mBids.add(bid);
                    bidsMap.put(dspName, mBids);
                } else {
                    responses.add(bid);
                }
            }
        }
    }

    @Override
    public Map<String, Map<String, Integer>> getBidCountsAll() {
        Map<String, Map<String, Integer>> bidsCountsAll = new HashMap<>();

        synchronized (lock) {
            for (Map.Entry<String, Map<String, List<Bid>>> entry : bidsByKey.entrySet()) {
                String slotId = entry.getKey();
                Map<String, List<Bid>> bidsMap = entry.getValue();

                if (bidsMap != null) {
                    Map<String, Integer> bidCounts = new HashMap<>();
                    for (Map.Entry<String, List<Bid>> dspEntry : bidsMap.entrySet()) {
                        String dspId = dspEntry.getKey();
                        List<Bid> dspBids = dspEntry.getValue();
                        bidCounts.put(dspId, dspBids.size());
                    }
                    bidsCountsAll.put(slotId, bidCounts);
                }
            }
        }

        return bidsCountsAll;
    }
}
