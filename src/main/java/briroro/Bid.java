/*
 * Models one ad bid that Gson reads from a bid response and that Android can pass between
 * components as a Parcelable. The type checks read bidType and bidderId, getAdCode hands out the
 * inline markup, and fetchAd turns the bid into ad markup, either at once from the inline code or
 * after fetching it from adUrl. Transient fields such as impressionId, predictionId and placement
 * are skipped by Gson but still travel through the parcel.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Bid implements Parcelable{

  //ad id
  @SerializedName("id")
  private String adId;

  public transient String impressionId;

  //the bidder id and creative id
  @SerializedName("bidder_id")
  public String bidderId;
  @SerializedName("creative_id")
  public String creativeId;

  @SerializedName("tp")
  public String trackingPixel;

  @SerializedName("adtype")
  public String adType;

  @SerializedName("size")
  public String size;

  @SerializedName("adurl")
  String adUrl;

  /**
   * Starts as an empty string, but a JSON null or a parcel can still leave it null, which
   * getAdCode repairs.
   */
  @SerializedName("adcode")
  private String adCode = "";

  @SerializedName("w")
  public int width;

  @SerializedName("h")
  public int height;

  @SerializedName("creative_type")
  String creativeType;

  @SerializedName("bid_type")
  private String bidType;

  @SerializedName("bid")
  public double bid;

  @SerializedName("skippable")
  public boolean skippable;
  /**
   * Has no serialized name, and in the shown code only the parcel constructor sets it; Gson would
   * use the field name as its key.
   */
  private boolean closeable;

  @SerializedName("publisher_id")
  private String publisherId;

  @SerializedName("variant")
  private int variant;

  @SerializedName("server_extras")
  public Map<String, Object> serverExtras;

  @SerializedName("expiry")
  public long expiry;

  @SerializedName("dfpbd")
  public double dfpBid;

  @SerializedName("bid_info")
  Map<String, Object> bidInfo;

  @SerializedName("ext")
  public HashMap<String, Object> extras;

  @SerializedName("elogs")
  public List<String> eventLogs;

  @SerializedName("logging_pixels")
  public List<String> loggingPixels;

  @SerializedName("bidder_name")
  public String bidderName;

  @SerializedName("cbdp")
  public double clientBidPrice;

  @SerializedName("clsprc")
  public double closingPrice;

  @SerializedName("og_bid")
  public double originalBid;

  @SerializedName("a_bid")
  public double auctionBid;

  @SerializedName("obidm1")
  public double originalBidMultiplier1;

  @SerializedName("obidm2")
  public double originalBidMultiplier2;

  @SerializedName("m_bid")
  public double mediatedBid;

  @SerializedName("dfpbdm1")
  public double dfpBidMultiplier1;

  @SerializedName("dfpbdm2")
  public double dfpBidMultiplier2;

  @SerializedName("preload")
  public boolean preload = true;

  /**
   * Without an annotation, Gson reads and writes this under its field name.
   */
  public boolean fullscreen;

  public transient String predictionId;
  public transient String placement;

  public transient String sessionKey;

  private Bid() {
  }

  public AdSize2 toAdSize() {
    return new AdSize2(width, height);
  }

  /**
   * Calling equals on the constant makes these checks return false, rather than throw, when
   * bidType is null.
   */
  public boolean isFpd() {
    return "fpd".equals(bidType);
  }

  public boolean isTpd() {
    return "tpd".equals(bidType);
  }

  public boolean isAdxd() {
    return "adxd".equals(bidType);
  }

  /**
   * Matches a bidderId of "10000" in any letter case; a null bidderId gives false.
   */
  public boolean isDefaultBidder() {
    return "10000".equalsIgnoreCase(bidderId);
  }

  /**
   * Replaces a null adCode with an empty string and stores it, so callers never receive null.
   */
  public String getAdCode() {
    if (adCode == null) {
      adCode = "";
    }
    return adCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the fields in a fixed order that the Bid(Parcel) constructor reads back one for one, so
   * the two must change together. A field added, removed or moved in only one of them makes every
   * later read take the wrong value. Each boolean goes as one byte, 1 for true.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.adId);
    dest.writeString(this.impressionId);
    dest.writeString(this.bidderId);
    dest.writeString(this.adType);
    dest.writeString(this.adUrl);
    dest.writeString(this.adCode);
    dest.writeString(this.publisherId);
    dest.writeInt(this.variant);
    dest.writeString(this.trackingPixel);
    dest.writeString(this.size);
    dest.writeStringList(this.loggingPixels);
    dest.writeString(this.creativeId);
    dest.writeMap(this.serverExtras);
    dest.writeInt(this.height);
    dest.writeInt(this.width);
    dest.writeString(this.creativeType);
    dest.writeString(this.bidType);
    dest.writeDouble(this.bid);
    dest.writeByte(skippable ? (byte) 1 : (byte) 0);
    dest.writeByte(closeable ? (byte) 1 : (byte) 0);
    dest.writeLong(this.expiry);
    dest.writeDouble(this.dfpBid);
    dest.writeMap(this.bidInfo);
    dest.writeStringList(this.eventLogs);
    dest.writeString(this.bidderName);
    dest.writeDouble(this.clientBidPrice);
    dest.writeDouble(this.closingPrice);
    dest.writeDouble(this.originalBid);
    dest.writeDouble(this.auctionBid);
    dest.writeDouble(this.originalBidMultiplier1);
    dest.writeDouble(this.originalBidMultiplier2);
    dest.writeDouble(this.mediatedBid);
    dest.writeDouble(this.dfpBidMultiplier1);
    dest.writeDouble(this.dfpBidMultiplier2);
    dest.writeByte(fullscreen ? (byte) 1 : 0);
    dest.writeString(this.predictionId);
    dest.writeString(this.placement);
  }

  /**
   * Rebuilds a bid in the same order writeToParcel used; height is written before width, so it is
   * read first here as well. Maps are read with this class's loader so their values can be
   * unparcelled.
   */
  protected Bid(Parcel in) {
    this.adId = in.readString();
    this.impressionId = in.readString();
    this.bidderId = in.readString();
    this.adType = in.readString();
    this.adUrl = in.readString();
    this.adCode = in.readString();
    this.publisherId = in.readString();
    this.variant = in.readInt();
    this.trackingPixel = in.readString();
    this.size = in.readString();
    this.loggingPixels = in.createStringArrayList();
    this.creativeId = in.readString();
    this.serverExtras = in.readHashMap(Bid.class.getClassLoader());
    this.height = in.readInt();
    this.width = in.readInt();
    this.creativeType = in.readString();
    this.bidType = in.readString();
    this.bid = in.readDouble();
    this.skippable = in.readByte() != 0;
    this.closeable = in.readByte() != 0;
    this.expiry = in.readLong();
    this.dfpBid = in.readDouble();
    this.bidInfo = in.readHashMap(Bid.class.getClassLoader());
    this.eventLogs = in.createStringArrayList();
    this.bidderName = in.readString();
    this.clientBidPrice = in.readDouble();
    this.closingPrice = in.readDouble();
    this.originalBid = in.readDouble();
    this.auctionBid = in.readDouble();
    this.originalBidMultiplier1 = in.readDouble();
    this.originalBidMultiplier2 = in.readDouble();
    this.mediatedBid = in.readDouble();
    this.dfpBidMultiplier1 = in.readDouble();
    this.dfpBidMultiplier2 = in.readDouble();
    this.fullscreen = in.readByte() != 0;
    this.predictionId = in.readString();
    this.placement = in.readString();
  }

  /**
   * Lets Android create bids from a parcel and allocate arrays of them, as Parcelable requires.
   */
  public static final Creator<Bid> CREATOR = new Creator<Bid>() {
    @Override
    public Bid createFromParcel(Parcel source) {
      return new Bid(source);
    }

    @Override
    public Bid[] newArray(int size) {
      return new Bid[size];
    }
  };

  public interface AdFetchListener {
    void onSuccess(String response);
    void onFailure();
  }

  /**
   * Delivers markup through the listener in one of three ways. Non-empty inline adCode is wrapped
   * by AdMarkupFactory and delivered at once on the calling thread. When both adCode and adUrl are
   * empty, the listener fails at once. Otherwise the ad url is fetched with a GET; for example, an
   * empty adCode with adUrl set takes this network path.
   */
  public void fetchAd(final AdFetchListener listener) {
    if (!TextUtils.isEmpty(adCode)) {
      listener.onSuccess(AdMarkupFactory.createMarkup(getAdCode(), this));
    } else if (TextUtils.isEmpty(adUrl)) {
      listener.onFailure();
      return;
    } else {
      // No inline ad code, so load it from the ad url
      NetworkClient.getRequest(new HttpRequest.RequestBuilder(adUrl).build(), new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
          // Caching the fetched body in adCode means a later fetchAd call takes the inline path
          // and sends no new request.
          adCode = response;
          listener.onSuccess(AdMarkupFactory.createMarkup(adCode, Bid.this));
        }

        @Override
        public void onFailure(Throwable e) {
          // Any network failure reaches the listener as a plain onFailure, and the Throwable is
          // not passed on.
          listener.onFailure();
        }

        @Override public Class<String> getResponseType() {
          return String.class;
        }
      });
    }
  }
}
