package briroro;

import android.text.TextUtils;

import java.util.List;

/**
 * This component copies the given text
 * to every Bid in the list
 */
public final class CreativeIdApplier implements ItemProcessor {

    @Override
    public final List<Bid> process(List<Bid> adResponse,
            String adUnitId,
            AdRequest originalAdRequest,
            AdResponse originalAdResponse) {

        // Null or empty text leaves existing creative ids in place rather than blanking them.
        if (TextUtils.isEmpty(adUnitId)) {
            return adResponse;
        }

        // Overwrites any creative id the server sent, in place; the list must not be null.
        for (Bid ad : adResponse) {
            ad.creativeId = adUnitId;
        }
        return adResponse;
    }
}
