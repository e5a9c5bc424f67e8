/*
 * Gson-mapped settings for one ad unit, covering auto-refresh, creative id and bidder ids.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AdUnitConfig {
    /**
     * Empty id and enabled true remain when the JSON omits these keys.
     */
    @SerializedName("ad_unit_id")
    private String adUnitId = "";
    @SerializedName("enabled")
    private boolean enabled = true;
    @SerializedName("autorefresh_interval")
    public long autoRefreshInterval;
    @SerializedName("autorefresh_enabled")
    public boolean autoRefreshEnabled;
    @SerializedName("crid")
    public String creativeId;
    @SerializedName("bidder_ids")
    public List<String> bidderIds;
}
