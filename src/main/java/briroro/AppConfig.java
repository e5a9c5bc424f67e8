package briroro;

import java.util.List;
import java.util.Map;

public final class AppConfig {
  @z(a = "enabled")
  private boolean enabled = true;

  @z(a = "disable_ads_without_consent")
  private boolean disableAdsWithoutConsent = true;

  @z(a = "adview_reuse_enabled")
  public boolean adviewReuseEnabled = true;

  @z(a = "adview_cache_timeout")
  public int adviewCacheTimeout = 30;

  @z(a = "adview_cache_max")
  public int adviewCacheMax = 3;

  @z(a = "mnet_inapp_browsing_enabled")
  public boolean inAppBrowsingEnabled = true;

  @z(a = "append_keywords_requrl")
  public boolean appendKeywordsRequrl = false;

  @z(a = "mnet_ag_bid_enabled")
  public boolean agBidEnabled = true;

  @z(a = "ad_units")
  public List<AdUnitConfig> adUnits;

  @z(a = "loaders")
  public Map<String, Object> loaders;

  @z(a = "default_bids")
  public List<DefaultBid> defaultBids;

  @z(a = "eudnt")
  public boolean euDntEnabled = true;

  @z(a = "mnet_should_shimmer")
  public boolean shouldShimmer = false;

  @z(a = "should_use_gzip")
  public boolean useGzip = true;

  @z(a = "is_rtc_enabled")
  public boolean rtcEnabled;
}
