package briroro;

import android.net.Uri;

/**
 * The ad server's placeholder picture for a creative of a kind ("interstitial"), shown while a
 * two-part expand loads.
 */
final class PlaceholderImageUrl {

    static String forCreative(String creativeId, String kind) {
        // The creative id is URI-encoded, so an & or a space in it cannot break the query.
        return AppContext.getServerUrl() + "/images/shimmer_" + kind + ".png?creative_id=" + Uri.encode(creativeId);
    }
}
