package briroro;

import java.util.List;
import java.util.Map;

/**
 * One group of ad responses plus its extension data.
 */
public final class AdGroup {
    @JsonKey(value = "ads_details")
    public List<AdResponse2> adsDetails;
    @JsonKey(value = "ext")
    public Map<String, Object> ext;
}
