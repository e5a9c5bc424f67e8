/*
 * Condenses a Bid into a summary, pairing the bid's identifiers and mediated price with a
 * CreativeResponse built from its creative fields.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class BidSummary {
  @SerializedName("id")
  private String adId;

  @SerializedName("bidder_id")
  private int bidderId;

  @SerializedName("m_bid")
  private double mediatedBid;

  @SerializedName("bid_info")
  private Map<String, Object> bidInfo;

  @SerializedName("bid_details")
  private CreativeResponse bidDetails;

  private BidSummary(String id, String bidderId, double mediatedBid, Map<String, Object> bidInfo,
      CreativeResponse creativeResponse) {
    adId = id;
    // bidderId must hold a decimal integer; a null or non-numeric value makes Integer.valueOf
    // throw NumberFormatException, so fromBid fails for such bids.
    this.bidderId = Integer.valueOf(bidderId);
    this.mediatedBid = mediatedBid;
    this.bidInfo = bidInfo;
    bidDetails = creativeResponse;
  }

  public static BidSummary fromBid(Bid bid) {
    // The summary id comes from the bid's transient impressionId, not from its serialized ad id,
    // and getAdCode keeps the creative's code non-null.
    return new BidSummary(bid.impressionId, bid.bidderId, bid.mediatedBid, bid.bidInfo,
        new CreativeResponse(bid.creativeType, bid.getAdCode(), bid.adUrl, bid.fullscreen,
            bid.loggingPixels, bid.size));
  }
}
