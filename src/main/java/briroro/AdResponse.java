/*
 * Gson-mapped bid response: a map from ad key to AdGroup, timing data under td and an ext map.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import android.support.annotation.Nullable;

import java.util.Map;

public final class AdResponse {
    @SerializedName("ads")
    private Map<String, AdGroup> ads;
    @SerializedName("td")
    public TimingConfig trackingData;
    @SerializedName("ext")
    public Map<String, Object> ext;

    public final
    @Nullable
    Map<String, AdGroup> getAds() {
        // Removes an entry keyed ext from the stored map itself, so later getAd("ext") calls also
        // return null.
        if (this.ads != null && this.ads.containsKey("ext")) {
            this.ads.remove("ext");
        }

        return this.ads;
    }

    public final
    @Nullable
    AdGroup getAd(String name) {
        if (this.ads == null) {
            return null;
        }
        return this.ads.get(name);
    }
}
