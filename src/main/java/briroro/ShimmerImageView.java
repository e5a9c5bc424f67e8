package briroro;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The image inside the loading placeholder of an MNetView: the ad server's picture of an ad of
 * that kind, shown until the ad itself has loaded.
 */
public final class ShimmerImageView extends ImageView {

    public ShimmerImageView(Context context) {
        super(context);
    }

    /**
     * @param kind "banner", "medium" or "interstitial"
     */
    public static String buildUrl(String adUnitId, String kind) {
        // Same path as PlaceholderImageUrl but keyed by ad_unit_id. kind is not encoded, so it
        // must be one of the plain names above.
        return AppContext.getServerUrl() + "/images/shimmer_" + kind + ".png?ad_unit_id=" + Uri.encode(adUnitId);
    }
}
