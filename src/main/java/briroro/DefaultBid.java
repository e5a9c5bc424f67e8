/*
 * One entry of AppConfig's default_bids list, holding a bidder id, a creative id, a complete Bid,
 * a mediated price and a requrl_re string.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class DefaultBid {
  @SerializedName("bidder_id")
  public String bidderId;

  @SerializedName("crid")
  public String creativeId;

  @SerializedName("bid_response")
  public Bid bidResponse;

  @SerializedName("m_bid")
  public double mediatedBid;

  @SerializedName("requrl_re")
  public String requestUrlRe;
}
