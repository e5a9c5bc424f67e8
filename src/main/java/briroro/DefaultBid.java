package briroro;

public final class DefaultBid {
  @z(a = "bidder_id")
  public String bidderId;

  @z(a = "crid")
  public String creativeId;

  @z(a = "bid_response")
  public AdResponse2 bidResponse;

  @z(a = "m_bid")
  public double mediatedBid;

  @z(a = "requrl_re")
  public String requestUrlRe;
}
