/*
 * Gson-mapped group of bids for one ad key, with its free-form ext map.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class AdGroup {
    @SerializedName("ads_details")
    public List<Bid> adsDetails;
    @SerializedName("ext")
    public Map<String, Object> ext;
}
