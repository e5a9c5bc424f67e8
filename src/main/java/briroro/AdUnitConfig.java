package briroro;

import java.util.List;

/**
 * Per-unit settings read from JSON. The unit id defaults to empty and enabled defaults to true
 * when the key is absent.
 */
public final class AdUnitConfig {
    @JsonKey(value = "ad_unit_id")
    private String adUnitId = "";
    @JsonKey(value = "enabled")
    private boolean enabled = true;
    @JsonKey(value = "autorefresh_interval")
    public long autoRefreshInterval;
    @JsonKey(value = "autorefresh_enabled")
    public boolean autoRefreshEnabled;
    @JsonKey(value = "crid")
    public String creativeId;
    @JsonKey(value = "bidder_ids")
    public List<String> bidderIds;
}
