/*
 * Loads a rewarded video ad. A background task fetches the bid's ad, and a second background task
 * parses the VAST response, requires a media file and drops any cached player for that URL. It
 * then either downloads the video through the inherited cacheVideo, which reports the ad loaded
 * once the file is in the cache, or builds the banner view. Unlike the parent's loadAd, it records
 * no bidder-response timing and makes no size check before parsing.
 */
package briroro;

import android.content.Context;

import java.util.ArrayList;

public final class RewardedVideoAdController extends VideoAdController {

  public RewardedVideoAdController(Context context) {
    super(context);
  }

  @Override
  public final void loadAd(final boolean skipSizeCheck, final Bid response) {
    BackgroundScheduler.submitRunnable(
        new SafeRunnable() {
          @Override
          public void execute() {
            Logger2.log("###RewardedVideoAdController", "called internal process");

            response.fetchAd(
                new Bid.AdFetchListener() {
                  @Override
                  public void onSuccess(final String result) {
                    BackgroundScheduler.submitRunnable(
                        new SafeRunnable() {
                          @Override
                          public void execute() {
                            VastParser parser = new VastParser();

                            try {
                              vastConfiguration = parser.parse(result, new ArrayList<>());

                              // A null result ends the load with an error to the listener.
                              if (vastConfiguration == null) {
                                Logger2.warn("###RewardedVideoAdController", "vast video configuration null");
                                fireOnError(new AdError("vast video configuration null"));
                                return;
                              }

                            } catch (Exception e) {
                              // Any exception from parsing ends the load, passing on its message
                              // and the exception's own cause.
                              fireOnError(new AdError(e.getMessage(), e.getCause()));
                              return;
                            }

                            // The media URL is needed both to release the player and to download
                            // the video, so a missing media file stops the load here.
                            if (vastConfiguration.mediaFile == null) {
                              fireOnError(new AdError("No media file found to play!"));
                              return;
                            }

                            // Drops any cached player for this URL so playback starts from a fresh
                            // one.
                            MediaPlayerCache.getInstance().releasePlayer(vastConfiguration.mediaFile.url);

                            // true: the video is downloaded to the cache before fireOnAdLoaded;
                            // false: showBanner, which checks the size first.
                            if (skipSizeCheck) {
                              cacheVideo(vastConfiguration.mediaFile.url);
                            } else {
                              showBanner(response);
                            }
                          }
                        });
                  }

                  @Override
                  public void onFailure() {
                    // A failed fetch is reported as the AD_LOAD_ERROR code text.
                    fireOnError(new AdError(ErrorCode.AD_LOAD_ERROR.toString()));
                  }
                });
          }
        });
  }

  @Override
  public final void destroy() {
    super.destroy();
  }

  @Override
  public final void load() {
    super.load();
  }
}
