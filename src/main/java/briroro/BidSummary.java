package briroro;

import java.util.Map;

public final class BidSummary {
  @z(a = "id")
  private String adId;

  @z(a = "bidder_id")
  private int bidderId;

  @z(a = "m_bid")
  private double mediatedBid;

  @z(a = "bid_info")
  private Map<String, Object> bidInfo;

  @z(a = "bid_details")
  private CreativeResponse bidDetails;

  private BidSummary(String id, String bidderId, double mediatedBid, Map<String, Object> bidInfo,
      CreativeResponse creativeResponse) {
    adId = id;
    this.bidderId = Integer.valueOf(bidderId);
    this.mediatedBid = mediatedBid;
    this.bidInfo = bidInfo;
    bidDetails = creativeResponse;
  }

  public static BidSummary fromBid(AdResponse2 bid) {
    return new BidSummary(bid.impressionId, bid.bidderId, bid.mediatedBid, bid.bidInfo,
        new CreativeResponse(bid.creativeType, bid.getAdCode(), bid.adUrl, bid.fullscreen,
            bid.loggingPixels, bid.size));
  }
}
