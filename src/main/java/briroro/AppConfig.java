/*
 * Holds the app-wide configuration that Gson reads from JSON, with each field taken from the key
 * named in its annotation. The field initializers are the values kept when a key is absent. Most
 * switches default to on, while appendKeywordsRequrl, shouldShimmer and rtcEnabled default to off.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class AppConfig {
  @SerializedName("enabled")
  public boolean enabled = true;

  @SerializedName("disable_ads_without_consent")
  private boolean disableAdsWithoutConsent = true;

  @SerializedName("adview_reuse_enabled")
  public boolean adviewReuseEnabled = true;

  @SerializedName("adview_cache_timeout")
  public int adviewCacheTimeout = 30;

  @SerializedName("adview_cache_max")
  public int adviewCacheMax = 3;

  @SerializedName("mnet_inapp_browsing_enabled")
  public boolean inAppBrowsingEnabled = true;

  @SerializedName("append_keywords_requrl")
  public boolean appendKeywordsRequrl = false;

  @SerializedName("mnet_ag_bid_enabled")
  public boolean agBidEnabled = true;

  /**
   * ad_units, loaders and default_bids have no initializer, so they stay null when the JSON omits
   * them and readers must check before iterating.
   */
  @SerializedName("ad_units")
  public List<AdUnitConfig> adUnits;

  @SerializedName("loaders")
  public Map<String, Object> loaders;

  @SerializedName("default_bids")
  public List<DefaultBid> defaultBids;

  @SerializedName("eudnt")
  public boolean euDntEnabled = true;

  @SerializedName("mnet_should_shimmer")
  public boolean shouldShimmer = false;

  @SerializedName("should_use_gzip")
  public boolean useGzip = true;

  @SerializedName("is_rtc_enabled")
  public boolean rtcEnabled;
}
