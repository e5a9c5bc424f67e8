package net.almenex.android.base.pub.rewarded;

import android.content.Context;

import briroro.RewardedVideoAd;

import net.almenex.android.base.pub.logging.Logger;

/**
 * Hub factory class for creating RewardedVideo instances for ad units.
 */
public final class RewardedVideos {
    /**
     * Default constructor for Rewarded Video.
     */
    private RewardedVideos() {
        // Hub factory class with static method.
    }

    /**
     * Method to get rewarded video instance for a given ad placement.
     *
     * @param context application context.
     * @param adUnit ad unit id.
     * @return RewardedVideo instance, or null if it could not be created.
     * @see RewardedVideos
     */
    public static RewardedVideo getInstance(Context context,
                                            String adUnit) {

        try {
            // A RewardedVideo is only built around the internal ad returned for this context and
            // ad unit.
            return new RewardedVideo(RewardedVideoAd.getInstance(context, adUnit));
        } catch (Exception e) {
            Logger.notify(e);
            // Callers must null-check the result; any failure in creating the internal ad is
            // logged and yields null instead of an exception.
            return null;
        }
    }
}
