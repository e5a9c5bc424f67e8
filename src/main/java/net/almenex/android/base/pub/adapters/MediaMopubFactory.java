/*
 * Builds banner and interstitial adapters for a mediation host that passes local extras and server
 * parameters as maps and receives callbacks through a listener object. Both kinds first look for
 * an ad cached in AdPreLoader under adview_cache_key: a cached ad gets a new listener and must be
 * tied to a bidder_id from the server parameters. Without a cached ad, a new one is built from
 * adUnitID and, for banners, adWidth and adHeight. Each factory call returns a new adapter that
 * keeps its own event helper, so show acts on the interstitial that the same adapter loaded.
 */
package net.almenex.android.base.pub.adapters;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.ViewGroup;

import java.util.Map;

import briroro.AdRequest;
import briroro.AdRequestHelper;
import briroro.AdSize2;
import briroro.CachedAd;
import briroro.DeviceUtil;
import briroro.DfpInterstitialAd;
import briroro.ErrorCode;
import briroro.Logger2;
import briroro.MNetView;
import briroro.MopubBannerEvent;
import briroro.MopubBannerLifecycleCallback;
import briroro.MopubBannerAdListener;
import briroro.MopubExtrasHelper;
import briroro.MopubInterstitialEvent;

import net.almenex.android.base.pub.models.AdType;
import net.almenex.android.bidder.AdPreLoader;

public class MediaMopubFactory {

  /**
   * Returns a banner adapter; loadInterstitial and show do nothing.
   */
  public static CustomMopubAdapter newBannerInstance() {
    return new CustomMopubAdapter() {
      // Passed to each listener and lifecycle callback this adapter creates for its loads.
      private MopubBannerEvent banner = new MopubBannerEvent();

      @Override
      public final void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverParameters, Object customEventListener) {

        Logger2.debug("##MediaMoPubBanner##", "internal ad display");
        MopubBannerEvent.reportUserInfo(localExtras);

        // The presence of the key selects the cached path, and isValidExtras must then pass or the
        // load fails as a configuration error.
        if (localExtras.containsKey("adview_cache_key")) {

          if (!MopubBannerEvent.isValidExtras(localExtras)) {
            MopubBannerEvent.notifyBannerFailed(customEventListener, "ADAPTER_CONFIGURATION_ERROR");
            return;
          }

          String key = (String) localExtras.get("adview_cache_key");
          CachedAd cachedAdView = AdPreLoader.getInstance().detachBufferedAdView(key);

          // A key with no buffered view fails as UNSPECIFIED rather than as a configuration error.
          if (cachedAdView == null) {
            MopubBannerEvent.notifyBannerFailed(customEventListener, "UNSPECIFIED");
            return;
          }

          MopubBannerEvent.MopubBannerListener bannerListener =
              new MopubBannerEvent.MopubBannerListener(banner, customEventListener, cachedAdView);

          MNetView adView = cachedAdView.adView;
          // The new listener is attached before the bidder check, so a missing bidder_id is also
          // reported through it.
          adView.clearListeners();
          adView.addAdListener(bannerListener);

          adView.setContextLink(MopubExtrasHelper.getContentUrl(localExtras));

          // bidder_id is read from serverParameters, not from localExtras; without it, loadAd is
          // never called.
          if (serverParameters.containsKey("bidder_id")) {
            String bidderId = serverParameters.get("bidder_id");
            adView.setSelectedBidder(bidderId);
            adView.loadAd();

            // forward the cached ad's earlier outcome to the new listener once, then mark it as handled
            boolean isHandled = cachedAdView.state == 4;
            // A state other than 2, 3 or 4 forwards nothing here but is still set to 4.
            if (!isHandled) {
              boolean isLoaded = cachedAdView.state == 2;
              if (isLoaded) {
                bannerListener.onAdLoaded();
              } else if (cachedAdView.state == 3) {
                bannerListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
              }
              cachedAdView.state = 4;
            }
          } else {
            bannerListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
            Logger2.error("##MediaMoPubBanner##", "Bidder id not present in custom event");
          }


        } else {
          // Uncached path: a new view is built from the server parameters adUnitID, adWidth and
          // adHeight and prefetched with a banner request of that size.
          MNetView mNetAdView = new MNetView(context);
          String adUnitId = serverParameters.get("adUnitID");
          int width;
          int height;
          try {
            width = Integer.parseInt(serverParameters.get("adWidth"));
            height = Integer.parseInt(serverParameters.get("adHeight"));
          } catch (NumberFormatException e) {
            // A missing or non-numeric adWidth or adHeight fails the load as a configuration error.
            MopubBannerEvent.notifyBannerFailed(customEventListener, "ADAPTER_CONFIGURATION_ERROR");
            return;
          }
          // The sizes are in dp: the layout params and the minimums below take them in pixels.
          mNetAdView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.dpToPx(context, width),
              DeviceUtil.dpToPx(context, height)));
          mNetAdView.setAdUnitId(adUnitId);

          mNetAdView.setMinimumWidth(DeviceUtil.dpToPx(context, width));
          mNetAdView.setMinimumHeight(DeviceUtil.dpToPx(context, height));

          mNetAdView
              .setContextLink(MopubExtrasHelper.getContentUrl(localExtras));


          MopubBannerAdListener mopubBannerViewListener = new MopubBannerAdListener(banner, customEventListener);
          mNetAdView.addAdListener(mopubBannerViewListener);
          AdRequest.Builder requestBuilder = new AdRequest.Builder().setAdType(AdType.BANNER);
          requestBuilder.adConfig = AdRequestHelper.getImpression();
          // The location is taken from localExtras under mopub_location; unlike the other
          // factory's request, setPersonalized is not called.
          AdRequest adRequest = requestBuilder
              .setAdUnitId(adUnitId)
              .setSizes(new AdSize2[] {new AdSize2(width, height)})
              .setLocation((Location)localExtras.get("mopub_location"))
              .build();
          // The lifecycle callback gets the same banner, host listener and view used above.
          mNetAdView.prefetch(adRequest, new MopubBannerLifecycleCallback(banner, customEventListener, mNetAdView));
        }
      }

      @Override
      public final void loadInterstitial(Context context, int bidType, Object customEventListener, final Map<String, Object> localExtras, Map<String, String> serverExtras) {

      }

      @Override
      public final void show() {

      }
    };
  }

  /**
   * Returns an interstitial adapter; loadCustomAd does nothing, and show displays whatever
   * loadInterstitial last created or claimed.
   */
  public static CustomMopubAdapter newInterstitialInstance() {
    return new CustomMopubAdapter() {
      private MopubInterstitialEvent interstitial = new MopubInterstitialEvent();

      @Override
      public final void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverParameters, Object customEventListener) {

      }

      @Override
      public final void loadInterstitial(Context context, int bidType, Object customEventListener, final Map<String, Object> localExtras, Map<String, String> serverExtras) {

        MopubInterstitialEvent.reportUserInfo(localExtras);
        // There is no containsKey check here, unlike the banner: the path depends on whether
        // getInterstitial returns an ad for the key, and removeInterstitial is called either way.
        String key = (String) localExtras.get("adview_cache_key");
        interstitial.interstitialAd = AdPreLoader.getInstance().getInterstitial(key);
        AdPreLoader.getInstance().removeInterstitial(key);
        if (interstitial.interstitialAd != null) {
          Handler handler = new Handler(context.getMainLooper());
          MopubInterstitialEvent.MopubInterstitialListener mopubInterstitialEventListener =
              new MopubInterstitialEvent.MopubInterstitialListener(customEventListener, handler);
          interstitial.interstitialAd.clearListeners();
          interstitial.interstitialAd.addListener(mopubInterstitialEventListener);
          interstitial.interstitialAd.adUrl = MopubExtrasHelper.getContentUrl(localExtras);
          // Without bidder_id, the error goes through the new listener and load is never called.
          if (serverExtras.containsKey("bidder_id")) {
            interstitial.interstitialAd.selectBidder(serverExtras.get("bidder_id"));
            interstitial.interstitialAd.load();
          } else {
            mopubInterstitialEventListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
            Logger2.error("##MediaMoPubInterstial", "Bidder id not present in custom event");
          }
        } else {
          // The uncached path needs isValidServerExtras to pass; the new ad is built for adUnitID,
          // with bidType as its adType and no bidder selected.
          if (MopubInterstitialEvent.isValidServerExtras(serverExtras)) {
            String adUnitId = serverExtras.get("adUnitID");
            serverExtras.get("adWidth");
            serverExtras.get("adHeight");

            Handler handler = new Handler(context.getMainLooper());

            interstitial.interstitialAd = new DfpInterstitialAd(context, adUnitId);
            interstitial.interstitialAd.adType = bidType;
            interstitial.interstitialAd.adUrl = MopubExtrasHelper.getContentUrl(localExtras);

            MopubInterstitialEvent.MopubInterstitialListener mopubInterstitialEventListener =
                new MopubInterstitialEvent.MopubInterstitialListener(customEventListener, handler);
            interstitial.interstitialAd.addListener(mopubInterstitialEventListener);
            interstitial.interstitialAd.load();
          } else {
            // Invalid server extras fail directly on the host listener with the internal error
            // code, since no event listener exists yet.
            MopubInterstitialEvent.notifyInterstitialFailed(customEventListener, ErrorCode.INTERNAL_ERROR.toString());
            Logger2.error("##MediaMoPubInterstial", "Internal error occurred.");
          }
        }
      }

      @Override
      public final void show() {
        // After a cache miss with invalid extras the field stays null from the lookup, so show
        // does nothing.
        if (interstitial.interstitialAd != null) {
          interstitial.interstitialAd.show();
        }
      }
    };
  }
}
