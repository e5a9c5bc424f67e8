/*
 * Builds adapters that serve banner, interstitial and rewarded video ads inside a mediation host,
 * and reaches the host's request, size and listener objects through reflection helpers. Banner and
 * interstitial loads take one of two paths. When the extras carry adview_cache_key, an ad
 * preloaded in AdPreLoader is claimed, given a new listener and, unless the extras set adx, tied
 * to the bidder_id from the server parameters. Otherwise a new ad is created, with the server
 * parameter string used as its ad unit id. Each factory call returns a new anonymous adapter that
 * keeps its own helper object, so later show or video calls act on what that adapter loaded; the
 * methods for the other ad kinds are empty.
 */
package net.almenex.android.base.pub.adapters;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.Map;

import briroro.AdCycleTracker;
import briroro.AdMetadataHelper;
import briroro.AdRequest;
import briroro.AdRequestHelper;
import briroro.AdSize2;
import briroro.CachedAd;
import briroro.DeviceUtil;
import briroro.DfpBannerAdHelper;
import briroro.DfpBannerAdHelperLifecycle;
import briroro.DfpBannerAdHelperListener;
import briroro.DfpInterstitialAd;
import briroro.DfpInterstitialAdHelper;
import briroro.DfpInterstitialAdHelperRunnable;
import briroro.DfpRewardedVideoEvent;
import briroro.ErrorCode;
import briroro.Logger2;
import briroro.MNetView;
import briroro.MnetUtils;
import briroro.ReflectUtil;
import briroro.RewardedVideoAd;

import net.almenex.android.base.pub.models.AdType;
import net.almenex.android.bidder.AdPreLoader;

public class MediaDfpFactory {

  /**
   * Returns a banner adapter in which only loadCustomAd does work; pause, resume and destroy go to
   * static DfpBannerAdHelper methods rather than to this adapter's banner field.
   */
  public static CustomAdapter newBannerInstance() {
    return new CustomAdapter() {
      // Shared with the listeners and the lifecycle callback built in loadCustomAd; the cached
      // path also stores the claimed ad in its bannerInfo.
      private DfpBannerAdHelper banner = new DfpBannerAdHelper();

      @Override
      public final void loadCustomAd(final Context context, final Object listenerObject, final String serverParameterString,
          final Object sizeObject, final Object mediationAdRequestObject, final Bundle mediationExtras) {


        // Filled from sizeObject's getWidth and getHeight; both branches treat them as dp and
        // convert them with dpToPx.
        int width;
        int height;

        // Any exception in the steps below, including a failed reflective call or cast, is caught
        // and only logged.
        try {
          Logger2.debug("##MediaDfpBanner##", "displaying banner - bundle " + MnetUtils.bundleToString(mediationExtras));

          DfpBannerAdHelper.reportUserInfo(mediationAdRequestObject);

          // The size object is read reflectively, so any object with getWidth and getHeight
          // returning Integer works; a null return fails the unboxing and ends in the catch.
          width = (Integer) ReflectUtil.invokeMethod(sizeObject, "getWidth", null);
          height = (Integer) ReflectUtil.invokeMethod(sizeObject, "getHeight", null);

          Logger2.debug("##MediaDfpBanner##", "AdSize: " + width + " " + height);

          // A cache key means the ad view was preloaded; without one, a new view is built and
          // prefetched in the else branch.
          if (mediationExtras != null && mediationExtras.containsKey("adview_cache_key")) {
            String adViewKey = (String) mediationExtras.get("adview_cache_key");

            String cycleId = (String) mediationExtras.get("ad_cycle_id");
            // Records the dfp_response event for this ad cycle before the cached view is claimed.
            AdCycleTracker.logEvent(cycleId, "dfp_response");
            CachedAd cachedAdView = AdPreLoader.getInstance().detachBufferedAdView(adViewKey);
            // If nothing is buffered under the key, the host listener gets
            // ERROR_CODE_INTERNAL_ERROR and the method returns without a view.
            if (cachedAdView == null) {
              DfpBannerAdHelper.notifyFailedToLoad(listenerObject, "ERROR_CODE_INTERNAL_ERROR");
              return;
            }
            banner.bannerInfo = cachedAdView;
            DfpBannerAdHelper.DfpBannerAdListener dfpBannerViewListener =
                new DfpBannerAdHelper.DfpBannerAdListener(banner, listenerObject, cachedAdView);

            MNetView adView = cachedAdView.adView;
            // Cleared before the new listener is added at the end, so load events from the loadAd
            // below reach that listener.
            adView.clearListeners();

            AdSize2 adSize = null;
            // Unless the extras set adx to true, the server parameters must name a bidder_id; that
            // bidder is selected on the view, and its size, if any, replaces the host size. For
            // example, a host size of 320x50 with a bidder size of 300x250 gives 300x250 dp
            // minimums; with adx true, adSize stays null and 320x50 is used.
            if (!mediationExtras.containsKey("adx") || !(Boolean) mediationExtras.get("adx")) {
              Map<String, String> serverExtraMap = DfpRewardedVideoEvent.parseServerParameters(serverParameterString);
              if (serverExtraMap.containsKey("bidder_id")) {
                String bidderId = serverExtraMap.get("bidder_id");
                adView.setSelectedBidder(bidderId);
                adSize = adView.getAdSizeForBidder(bidderId);
              } else {
                // A missing bidder_id is reported through the new listener, and the method returns
                // before loadAd.
                dfpBannerViewListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
                Logger2.error("##MediaDfpBanner##", "Bidder id not present in custom event");
                return;
              }
            }

            // The minimums come from the bidder size when one was found and from the host size
            // otherwise, both in dp converted by dpToPx.
            if (adSize == null) {
              adView.setMinimumWidth(DeviceUtil.dpToPx(context, width));
              adView.setMinimumHeight(DeviceUtil.dpToPx(context, height));
            } else {
              adView.setMinimumWidth(DeviceUtil.dpToPx(context, adSize.width));
              adView.setMinimumHeight(DeviceUtil.dpToPx(context, adSize.height));
            }

            String contentUrl = AdMetadataHelper.getContentUrl(mediationAdRequestObject, mediationExtras);
            // The link is set only when a content URL exists; otherwise the view keeps whatever
            // link it already holds.
            if (contentUrl != null) {
              adView.setContextLink(contentUrl);
            }
            adView.addAdListener(dfpBannerViewListener);
            adView.loadAd();
          } else {
            // Uncached path: a full-size view is built, its ad unit id is the server parameter
            // string, and a new banner request for the host size is prefetched.
            MNetView adView = new MNetView(context);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

            adView.setAdUnitId(serverParameterString);
            adView.setContextLink(AdMetadataHelper.getContentUrl(mediationAdRequestObject, mediationExtras));

            int widthPx = DeviceUtil.dpToPx(context, width);
            int heightPx = DeviceUtil.dpToPx(context, height);
            adView.setMinimumWidth(widthPx);
            adView.setMinimumHeight(heightPx);

            DfpBannerAdHelperListener dfpBannerViewListener = new DfpBannerAdHelperListener(banner, listenerObject, adView);
            adView.addAdListener(dfpBannerViewListener);

            AdRequest.Builder requestBuilder = new AdRequest.Builder().setAdType(AdType.BANNER);
            requestBuilder.adConfig = AdRequestHelper.getImpression();
            // The location comes from the host request object's getLocation, called reflectively,
            // and is null when there is no request object; the request is always marked
            // personalized.
            AdRequest adRequest = requestBuilder
                .setAdUnitId(serverParameterString)
                .setSizes(new AdSize2[] {new AdSize2(width, height)})
                .setLocation(mediationAdRequestObject == null ? null
                    : (Location) ReflectUtil.invokeMethod(mediationAdRequestObject, "getLocation", null))
                .setPersonalized(true)
                .build();
            // The lifecycle callback is bound to the same banner, view and host listener, so
            // prefetch results reach the host through it.
            adView.prefetch(adRequest, new DfpBannerAdHelperLifecycle(banner, adView, listenerObject));
          }
        } catch (Exception e) {
          Logger2.error("##MediaDfpBanner##", e.getMessage(), e.getCause());
        }
      }

      // A banner adapter ignores interstitial calls.
      @Override
      public final void requestInterstitialAd(Context context, Object listenerObject, String serverParameterString, int bidType,
          Object mediationAdRequestObject, Bundle mediationExtras) {

      }

      @Override
      public final void showInterstitial() {

      }

      @Override
      public final void onDestroy() {
        DfpBannerAdHelper.onDestroy();
      }

      @Override
      public final void onPause() {
        DfpBannerAdHelper.onPause();
      }

      @Override
      public final void onResume() {
        DfpBannerAdHelper.onResume();
      }
    };
  }

  /**
   * Returns an interstitial adapter whose requestInterstitialAd puts its ad into the helper's
   * interstitialAd field, which showInterstitial and onDestroy later use; loadCustomAd does
   * nothing.
   */
  public static CustomAdapter newInterstitialInstance() {
    return new CustomAdapter() {
      private DfpInterstitialAdHelper interstitial = new DfpInterstitialAdHelper();
      @Override
      public final void loadCustomAd(Context context, Object listenerObject, String serverParameterString, Object sizeObject, Object mediationAdRequestObject, Bundle mediationExtras) {

      }

      @Override
      public final void requestInterstitialAd(Context context, Object listenerObject, String serverParameterString, int bidType, final Object mediationAdRequestObject, Bundle mediationExtras) {

        Logger2.debug("##MediaDfpInterstitial", "displaying banner - bundle " + mediationExtras +
            ((mediationExtras != null) ? MnetUtils.bundleToString(mediationExtras) : " no bundle"));

        DfpInterstitialAdHelper.reportUserInfo(mediationAdRequestObject);

        // With a cache key, a preloaded interstitial is taken from AdPreLoader; otherwise a new
        // DfpInterstitialAd is created for the server parameter string.
        if (mediationExtras != null
            && mediationExtras.containsKey("adview_cache_key")) {

          Logger2.debug("##MediaDfpInterstitial", " hb adapter " + MnetUtils.bundleToString(mediationExtras));
          String key = (String) mediationExtras.get("adview_cache_key");
          String cycleId = (String) mediationExtras.get("ad_cycle_id");
          AdCycleTracker.logEvent(cycleId, "dfp_response");

          // The entry is fetched and then removeInterstitial is called for the key, so the cache
          // is asked to drop it whether or not it was found; a miss leaves interstitialAd null.
          interstitial.interstitialAd = AdPreLoader.getInstance().getInterstitial(key);
          AdPreLoader.getInstance().removeInterstitial(key);

          // Not found: the internal error code is read reflectively from the host request class
          // and posted on the main looper through DfpInterstitialAdHelperRunnable, and the request
          // stops.
          if (interstitial.interstitialAd == null) {

            Logger2.debug("##MediaDfpInterstitial", "cached interstitial not found key - " + key);
            Object err = ReflectUtil.getStaticField(DfpInterstitialAdHelper.adRequestClass, "ERROR_CODE_INTERNAL_ERROR");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DfpInterstitialAdHelperRunnable(interstitial, listenerObject, err));
            return;
          }

          // The listener gets a handler on the context's main looper for its callbacks.
          Handler handler = new Handler(context.getMainLooper());

          DfpInterstitialAdHelper.DfpInterstitialAdListener dfpInterstitialAdListener =
              new DfpInterstitialAdHelper.DfpInterstitialAdListener(listenerObject, handler);
          interstitial.interstitialAd.clearListeners();
          interstitial.interstitialAd.addListener(dfpInterstitialAdListener);
          String contentUrl = AdMetadataHelper.getContentUrl(mediationAdRequestObject, mediationExtras);

          // adUrl is assigned even when the content URL is null, unlike the banner path, which
          // skips a null link.
          interstitial.interstitialAd.adUrl = contentUrl;

          // Same bidder rule as the banner: unless adx is true, a bidder_id from the server
          // parameters is required and is selected before load.
          if (!mediationExtras.containsKey("adx") || !(Boolean) mediationExtras.get("adx")) {
            Map<String, String> serverExtraMap = DfpRewardedVideoEvent.parseServerParameters(serverParameterString);
            if (serverExtraMap.containsKey("bidder_id")) {
              Logger2.debug("##MediaDfpInterstitial", "selecting bidder " + serverExtraMap.get("bidder_id"));

              interstitial.interstitialAd.selectBidder(serverExtraMap.get("bidder_id"));
            } else {
              dfpInterstitialAdListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
              Logger2.error("##MediaDfpInterstitial", "Bidder id not present in custom event");
              return;
            }
          }
          Logger2.debug("##MediaDfpInterstitial", "cached interstitial exists? key " + key + "  : "
              + AdPreLoader.getInstance().getInterstitial(key));

          // load runs only after the listener, URL and bidder are in place, so its events reach
          // the new listener.
          interstitial.interstitialAd.load();

        } else {

          Logger2.debug("##MediaDfpInterstitial", "mediation interstitial called");

          Handler handler = new Handler(context.getMainLooper());

          // The uncached ad carries bidType as its adType and has no bidder selected.
          interstitial.interstitialAd = new DfpInterstitialAd(context, serverParameterString);
          interstitial.interstitialAd.adType = bidType;
          String contentUrl = AdMetadataHelper.getContentUrl(mediationAdRequestObject, mediationExtras);
          interstitial.interstitialAd.adUrl = contentUrl;
          DfpInterstitialAdHelper.DfpInterstitialAdListener dfpInterstitialAdListener =
              new DfpInterstitialAdHelper.DfpInterstitialAdListener(listenerObject, handler);
          interstitial.interstitialAd.addListener(dfpInterstitialAdListener);
          interstitial.interstitialAd.load();
        }
      }

      @Override
      public final void showInterstitial() {
        Logger2.debug("##MediaDfpInterstitial", "showing interstitial ad");
        // Skipped when no request has created or claimed an ad, including after a cache miss,
        // which leaves the field null.
        if(interstitial.interstitialAd != null) {
          interstitial.interstitialAd.show();
        }
      }

      @Override
      public final void onDestroy() {
        // Destroy acts only on this adapter's ad, while pause and resume go to static helper
        // methods.
        if (interstitial.interstitialAd != null) {
          interstitial.interstitialAd.destroy();
        }
      }

      @Override
      public final void onPause() {
        DfpInterstitialAdHelper.onPause();
      }

      @Override
      public final void onResume() {
        DfpInterstitialAdHelper.onResume();
      }
    };
  }

  /**
   * Returns a rewarded adapter; loadAd and showVideo return early until initialize has got far
   * enough to create rewardedVideoAd.
   */
  public static RewardedCustomAdapter newRewardedInstance() {
    return new RewardedCustomAdapter() {
      // Holds the rewarded ad and the initialized flag that isInitialized reads.
      private DfpRewardedVideoEvent video = new DfpRewardedVideoEvent();

      @Override
      public final void initialize(Context context, final Object mediationAdRequestObject, String serverParameterString, Object mediationAdapterListenerObject, Bundle extras, Bundle mediationExtrasBundle, Object adapterObject) {
        Logger2.debug("##MediaDfpRewardedVideo", "initialize rewarded video");
        DfpRewardedVideoEvent.reportUserInfo(mediationAdRequestObject);

        Map<String, String> map;
        final int amount;
        // The server parameters carry id, type, amt and an optional ctype; for example, amt of 10
        // with no ctype gives an amount of 10 in USD.
        try {
          map = DfpRewardedVideoEvent.parseServerParameters(serverParameterString);
          // A missing or non-numeric amt makes the request invalid, like unparsable parameters.
          amount = Integer.valueOf(map.get("amt"));
        } catch (Exception e) {
          Logger2.error("##MediaDfpRewardedVideo", "error while parsing server extras");
          video.notifyError(mediationAdapterListenerObject, "ERROR_CODE_INVALID_REQUEST", adapterObject);
          return;
        }

        final String adUnitId = map.get("id");
        final String rewardType = map.get("type");
        final String currencyType = map.get("ctype");

        Logger2.debug("##MediaDfpRewardedVideo", "adUnitId: " + adUnitId + " reward: " + rewardType + " amount " + amount);

        // An empty ad unit id or reward type fails the request as invalid before any ad is
        // created; an empty ctype is allowed and falls back to USD.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(rewardType)) {
          video.notifyError(mediationAdapterListenerObject, "ERROR_CODE_INVALID_REQUEST", adapterObject);
          return;
        }

        // The ad for this unit comes from RewardedVideoAd.getInstance; its earlier listeners are
        // cleared before a new one is bound to the host listener and adapter object.
        video.rewardedVideoAd = RewardedVideoAd.getInstance(context, adUnitId);
        video.rewardedVideoAd.setReward(rewardType, TextUtils.isEmpty(currencyType) ? "USD" : currencyType, amount);
        video.rewardedVideoAd.clearListeners();
        video.rewardedVideoAd.addListener(
            new DfpRewardedVideoEvent.DfpRewardedVideoListener(mediationAdapterListenerObject, adapterObject));
        // Success is reported to the host listener reflectively; if that call throws, initialized
        // is set to false even though the ad and its listener are already in place.
        try {
          ReflectUtil.invokeMethod(mediationAdapterListenerObject, "onInitializationSucceeded", new Class[] {
              DfpRewardedVideoEvent.rewardedAdapterClass}, adapterObject);
        } catch (Exception e) {
          Logger2.error("##MediaDfpRewardedVideo", "error: " + e.getMessage());
          video.initialized.set(false);
          return;
        }
        video.initialized.set(true);
      }

      @Override
      public final boolean isInitialized() {
        return video.initialized.get();
      }

      @Override
      public final void loadAd(Object mediationAdRequestObject, Bundle mediationAdapterExtras, Bundle extras) {
        if (video.rewardedVideoAd == null) {
          return;
        }
        video.rewardedVideoAd.load();
      }

      @Override
      public final void showVideo() {
        if (video.rewardedVideoAd == null) {
          return;
        }
        // Playback goes through the ad's videoController, not through a show call on the ad
        // itself.
        video.rewardedVideoAd.videoController.show();
      }

      @Override
      public final void onDestroy() {
        DfpRewardedVideoEvent.onDestroy();
      }

      @Override
      public final void onPause() {
        DfpRewardedVideoEvent.onPause();
      }

      @Override
      public final void onResume() {
        DfpRewardedVideoEvent.onResume();
      }
    };
  }
}
