/*
 * Loads banner and interstitial ads through ad SDK classes looked up by reflection when the class
 * is initialized; areClassesAvailable reports false if any of the eleven lookups gave null. Each
 * load builds a request that carries a cache-key bundle for the matching adapter class and
 * targeting from the bid's serverExtras. It then wraps a dynamic proxy listener in the bidder's
 * PublisherAdListener and calls loadAd. On the load callback the preloader is queried under the
 * same key: a hit records the bid as won and fires its win logs, a miss records it as lost.
 * bufferAdView and bufferInterstitial create such keys and store ads under them.
 */
package briroro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdxHandler {
    /**
     * Each lookup runs once, at class initialization; areClassesAvailable treats a null result as
     * a missing class, and every other method here relies on these fields being non-null.
     */
    private static Class publisherAdViewClass = ReflectUtil.findClass("com.google.android.gms.ads.doubleclick.PublisherAdView");
    private static Class publisherInterstitialAdClass = ReflectUtil.findClass("com.google.android.gms.ads.doubleclick.PublisherInterstitialAd");
    private static Class publisherAdRequestClass = ReflectUtil.findClass("com.google.android.gms.ads.doubleclick.PublisherAdRequest");
    private static Class publisherAdRequestBuilderClass = ReflectUtil.findClass("com.google.android.gms.ads.doubleclick.PublisherAdRequest$Builder");
    private static Class gmsAdListenerClass = ReflectUtil.findClass("com.google.android.gms.ads.AdListener");
    private static Class publisherAdListenerClass = ReflectUtil.findClass("net.almenex.android.bidder.dfp.pub.PublisherAdListener");
    private static Class mnetAdListenerClass = ReflectUtil.findClass("net.almenex.android.base.pub.AdListener");
    private static Class adSizeClass = ReflectUtil.findClass("com.google.android.gms.ads.AdSize");
    private static Class mediaDfpBannerClass = ReflectUtil.findClass("net.almenex.android.bidder.dfp.pub.adapter.MediaDfpBanner");
    private static Class mediaDfpInterstitialClass = ReflectUtil.findClass("net.almenex.android.bidder.dfp.pub.adapter.MediaDfpInterstitial");
    private static Class adPreLoaderClass = ReflectUtil.findClass("net.almenex.android.bidder.AdPreLoader");
    /**
     * Receives the banner callbacks forwarded by the proxy built in loadBannerAd; it is called
     * without a null check, so it must be assigned before the banner's callbacks arrive.
     */
    public AdLifecycleListener bannerListener;
    private Context context;
    /**
     * Receives the interstitial callbacks forwarded by loadInterstitialAd's proxy; like
     * bannerListener, it must be set before those callbacks arrive.
     */
    public InterstitialListener interstitialListener;
    public Object interstitialAd;

    public AdxHandler(Context context) {
        this.context = context;
    }

    /**
     * Checks all eleven class fields; a single null makes the result false, so callers can test
     * this before any reflective call.
     */
    public static boolean areClassesAvailable() {
        Object[] classes = {publisherAdViewClass, publisherInterstitialAdClass, publisherAdRequestClass, publisherAdRequestBuilderClass, gmsAdListenerClass, publisherAdListenerClass, mnetAdListenerClass, adSizeClass, mediaDfpBannerClass, mediaDfpInterstitialClass, adPreLoaderClass};

        for (int i = 0; i < classes.length; i++) {
            if (classes[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls pollAdView on the preloader singleton to drop the entry for cacheKey; a failure is
     * logged and swallowed, so callers carry on either way.
     */
    static void removeCachedView(String cacheKey) {
        try {
            ReflectUtil.invokeMethod(ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance"), "pollAdView", new Class[]{String.class}, cacheKey);
        } catch (Exception ex) {
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
    }

    /**
     * Same pattern as removeCachedView, using the preloader's removeInterstitial for interstitial
     * entries; exceptions are logged, not rethrown.
     */
    static void removeInterstitial(String cacheKey) {
        try {
            ReflectUtil.invokeMethod(ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance"), "removeInterstitial", new Class[]{String.class}, cacheKey);
        } catch (Exception ex) {
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
    }

    /**
     * Gives true when the preloader's detachBufferedAdView returns a non-null object for the key.
     * Any reflection exception yields false, which the banner handler then records as a lost bid.
     */
    private static boolean isAdViewCached(String cacheKey) {
        try {
            Object cachedView = ReflectUtil.invokeMethod(ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance"), "detachBufferedAdView", new Class[]{String.class}, cacheKey);
            return cachedView != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.error("##AdxHandler##", ex.getMessage());
            return false;
        }
    }

    /**
     * Gives true when the preloader's getInterstitial returns non-null for the key; on an
     * exception it returns false, so the bid counts as lost.
     */
    private static boolean isInterstitialCached(String cacheKey) {
        Logger2.debug("##AdxHandler##", "interstitial cached? key " + cacheKey);
        try {
            Object cachedInterstitial = ReflectUtil.invokeMethod(ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance"), "getInterstitial", new Class[]{String.class}, cacheKey);
            Logger2.debug("##AdxHandler##", "interstitial is :" + cachedInterstitial);
            return cachedInterstitial != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.error("##AdxHandler##", ex.getMessage());
            return false;
        }
    }

    /**
     * Reads the flag straight from RemoteConfig on each call, so a changed remote value is picked
     * up without restarting.
     */
    public static boolean isThirdPartyEnabled() {
        return RemoteConfig.getInstance().getBoolean("mnet_adex_on_thirdparty_enabled");
    }

    /**
     * Returns the ad view as soon as loadAd has been issued, before the ad has loaded; the outcome
     * arrives later through bannerListener. If any reflective step throws, the error is logged and
     * null is returned.
     */
    public View loadBannerAd(final Bid bid, final String cacheKey) {
        Logger2.debug("##AdxHandler##", "createPublisherAdView");
        try {
            // Dispatches on the callback's method name only, so overloads and any unlisted
            // callbacks fall to default and are ignored. It returns null for every call, which
            // suits listener methods that return nothing.
            InvocationHandler listenerProxy = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Logger2.debug("##AdxHandler##", "method call " + method.getName());
                    switch (method.getName()) {
                        case "onAdClosed":
                            bannerListener.onAdClosed();
                            break;
                        case "onAdLoaded":
                            // Stops the timing started by AdCycleTracker.start in loadBannerAd;
                            // the failure branch stops it too, so each request ends its cycle
                            // once, whichever way it goes.
                            AdCycleTracker.stop(bid.impressionId, "media_adx");
                            bannerListener.onAdLoaded();
                            Logger2.debug("##AdxHandler##", " adx dfp loaded");
                            // Win rule: the ad loaded and the preloader still had an entry under
                            // cacheKey. For example, a view buffered under key K and loaded with K
                            // is recorded as WIN at bid.bid; if nothing is under K, it is LOST.
                            if (isAdViewCached(cacheKey)) {
                                AdxDetail.update(bid.creativeId, AdxDetail.Status.WIN, bid.bid);
                                Logger2.debug("##AdxHandler##", " adx won, calling logs");
                                // The unchecked cast trusts the extras layout; an absent key gives
                                // null, which fireTrackingUrls ignores.
                                List<String> awLogs = (List<String>) bid.extras.get("awlog");
                                fireTrackingUrls(awLogs);
                                List<String> prflog = (List<String>) bid.extras.get("prflog");
                                fireTrackingUrls(prflog);
                                // Drops the entry after a win so the same key cannot be matched
                                // again by a later callback.
                                removeCachedView(cacheKey);
                            } else {
                                AdxDetail.update(bid.creativeId, AdxDetail.Status.LOST, bid.bid);
                            }
                            break;
                        // Both failure callbacks share one path: the bid is recorded as lost, the
                        // listener gets INTERNAL_ERROR with the code 5 as given, and the cached
                        // entry is dropped.
                        case "onError":
                        case "onAdFailedToLoad":
                            AdCycleTracker.stop(bid.impressionId, "media_adx");
                            AdxDetail.update(bid.creativeId, AdxDetail.Status.LOST, bid.bid);
                            bannerListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
                            removeCachedView(cacheKey);
                            break;
                        default:
                            break;
                    }

                    return null;
                }
            };
            // Proxy implementing the SDK's AdListener that forwards its callbacks to the handler above
            Object mnetAdListener = ReflectUtil.getInstance().createProxy(mnetAdListenerClass, listenerProxy);

            // Passing null for the parameter types asks ReflectUtil for the builder's constructor
            // with no arguments.
            Object builder = ReflectUtil.newInstance(publisherAdRequestBuilderClass, null);
            // The extras bundle is keyed by the banner adapter class, so only that adapter
            // receives the cache key and the adx flag from buildCacheBundle.
            ReflectUtil.invokeMethod(builder, "addCustomEventExtrasBundle", new Class[]{Class.class, Bundle.class}, mediaDfpBannerClass, buildCacheBundle(cacheKey));
            addCustomTargeting(bid, builder);
            Object adRequest = ReflectUtil.invokeMethod(builder, "build", null);
            // Reads the targeting back from the built request, purely for the debug log.
            Logger2.debug("##AdxHandler##", "customtargeting " + MnetUtils.bundleToString((Bundle) ReflectUtil.invokeMethod(adRequest, "getCustomTargeting", null)));
            // The bidder's PublisherAdListener is built around the proxy, and getGmsAdListener
            // returns the object whose type the ad view's setAdListener accepts. Callbacks
            // therefore travel from the ad view through that object to the proxy above.
            Object publisherAdListener = ReflectUtil.newInstance(publisherAdListenerClass, new Class[]{mnetAdListenerClass}, mnetAdListener);
            Object gmsAdListener = ReflectUtil.invokeMethod(publisherAdListener, "getGmsAdListener", null);
            // The ad unit id comes from the bid's extras rather than from the caller; a missing
            // entry passes null to setAdUnitId.
            String adxAdUnitId = (String) bid.extras.get("adxAdUnitId");
            Logger2.debug("##AdxHandler##", " adxadunitid " + adxAdUnitId);
            View adView = (View) ReflectUtil.newInstance(publisherAdViewClass, new Class[]{Context.class}, context);
            ReflectUtil.invokeMethod(adView, "setAdUnitId", new Class[]{String.class}, adxAdUnitId);
            ReflectUtil.invokeMethod(adView, "setAdListener", new Class[]{gmsAdListenerClass}, gmsAdListener);
            AdSize2 mnetAdSize = bid.toAdSize();
            // Converts the bid's size to a single ad SDK AdSize; for example, a 320 by 50 bid
            // becomes AdSize(320, 50).
            Object adSize = ReflectUtil.newInstance(adSizeClass, new Class[]{int.class, int.class}, mnetAdSize.width, mnetAdSize.height);
            // Array.newInstance creates a real AdSize[] of the runtime class, because setAdSizes
            // takes AdSize varargs and a plain Object[] would not match that parameter.
            Object[] sizes = (Object[]) Array.newInstance(adSizeClass, 1);
            sizes[0] = adSize;
            ReflectUtil.invokeMethodWithArray(adView, "setAdSizes", new Class[]{adSizeClass}, sizes);
            ReflectUtil.invokeMethod(adView, "loadAd", new Class[]{publisherAdRequestClass}, adRequest);
            // Timing starts only after loadAd is issued and is stopped in the load or failure
            // callback.
            AdCycleTracker.start(bid.impressionId, "media_adx");
            // The prlog URLs fire once per request, whatever the outcome; the win and performance
            // logs fire only on a win.
            fireTrackingUrls((ArrayList<String>) bid.extras.get("prlog"));
            return adView;
        } catch (Exception ex) {
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
        return null;
    }

    /**
     * Always returns null, even on success. The PublisherInterstitialAd is kept in the
     * interstitialAd field for later showing. Callbacks report to interstitialListener.
     */
    public View loadInterstitialAd(final Bid bid, final String cacheKey) {
        Logger2.debug("##AdxHandler##", "createPublisherAdView");
        try {
            InvocationHandler listenerProxy = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Logger2.debug("##AdxHandler##", "method call " + method.getName());
                    switch (method.getName()) {
                        // Close and show events only go to the listener; they do not touch bid
                        // status or the cache.
                        case "onAdClosed":
                            interstitialListener.onAdClosed();
                            break;
                        case "onAdShown":
                            interstitialListener.onInterstitialShown();
                            break;
                        case "onAdLoaded":
                            AdCycleTracker.stop(bid.impressionId, "media_adx");
                            interstitialListener.onAdLoaded();
                            Logger2.debug("##AdxHandler##", " adx dfp loaded");
                            // Same win rule as the banner path, except that getInterstitial on the
                            // preloader decides whether an entry exists under cacheKey.
                            if (isInterstitialCached(cacheKey)) {
                                AdxDetail.update(bid.creativeId, AdxDetail.Status.WIN, bid.bid);
                                Logger2.debug("##AdxHandler##", " adx won, calling logs");
                                List<String> awLogs = (List<String>) bid.extras.get("awlog");
                                fireTrackingUrls(awLogs);
                                List<String> prfLogs = (List<String>) bid.extras.get("prflog");
                                fireTrackingUrls(prfLogs);
                                // Removes the interstitial entry after a win so the key is not
                                // matched twice.
                                removeInterstitial(cacheKey);
                            } else {
                                AdxDetail.update(bid.creativeId, AdxDetail.Status.LOST, bid.bid);
                            }
                            break;
                        case "onError":
                        case "onAdFailedToLoad":
                            AdCycleTracker.stop(bid.impressionId, "media_adx");
                            AdxDetail.update(bid.creativeId, AdxDetail.Status.LOST, bid.bid);
                            // Passes INTERNAL_ERROR and the code 5 unchanged, the same as the
                            // banner path, and then drops the cached interstitial.
                            interstitialListener.onError(ErrorCode.INTERNAL_ERROR.toString(), 5);
                            removeInterstitial(cacheKey);
                            break;
                        default:
                            break;
                    }

                    return null;
                }
            };
            // Proxy implementing the SDK's AdListener that forwards its callbacks to the handler above
            Object mnetAdListener = ReflectUtil.getInstance().createProxy(mnetAdListenerClass, listenerProxy);

            Object builder = ReflectUtil.newInstance(publisherAdRequestBuilderClass, null);
            // Keys the extras bundle by the interstitial adapter class instead of the banner one,
            // so that adapter receives the cache key.
            ReflectUtil.invokeMethod(builder, "addCustomEventExtrasBundle", new Class[]{Class.class, Bundle.class}, mediaDfpInterstitialClass, buildCacheBundle(cacheKey));
            addCustomTargeting(bid, builder);
            Object adRequest = ReflectUtil.invokeMethod(builder, "build", null);
            Logger2.debug("##AdxHandler##", "customtargeting " + MnetUtils.bundleToString((Bundle) ReflectUtil.invokeMethod(adRequest, "getCustomTargeting", null)));
            Object publisherAdListener = ReflectUtil.newInstance(publisherAdListenerClass, new Class[]{mnetAdListenerClass}, mnetAdListener);
            Object gmsAdListener = ReflectUtil.invokeMethod(publisherAdListener, "getGmsAdListener", null);
            String adxAdUnitId = (String) bid.extras.get("adxAdUnitId");
            Logger2.debug("##AdxHandler##", " adxadunitid " + adxAdUnitId);
            // Assigned before setup and loadAd, so the field already holds the new ad if a later
            // step throws.
            interstitialAd = ReflectUtil.newInstance(publisherInterstitialAdClass, new Class[]{Context.class}, context);
            ReflectUtil.invokeMethod(interstitialAd, "setAdUnitId", new Class[]{String.class}, adxAdUnitId);
            ReflectUtil.invokeMethod(interstitialAd, "setAdListener", new Class[]{gmsAdListenerClass}, gmsAdListener);
            ReflectUtil.invokeMethod(interstitialAd, "loadAd", new Class[]{publisherAdRequestClass}, adRequest);
            fireTrackingUrls((ArrayList<String>) bid.extras.get("prlog"));
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
        return null;
    }

    /**
     * Sends one fire-and-forget GET per URL, in list order; responses and failures are ignored. A
     * null list does nothing, as does an empty one.
     */
    private void fireTrackingUrls(List<String> list) {
        if (list == null) {
            return;
        }
        for (String url : list) {
            HttpRequest request = new HttpRequest.RequestBuilder(url).build();
            NetworkClient.getRequest(request, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public Class<String> getResponseType() {
                    // Asks NetworkClient to deliver the body as a String, although the callbacks
                    // above ignore it.
                    return String.class;
                }
            });
        }
    }

    /**
     * Builds the extras read by the adapter class: the cache key under adview_cache_key and a true
     * adx flag.
     */
    private static Bundle buildCacheBundle(String cacheKey) {
        Bundle bundle = new Bundle();
        bundle.putString("adview_cache_key", cacheKey);
        bundle.putBoolean("adx", true);
        return bundle;
    }

    /**
     * Builds the key from the creative id via MnetUtils.appendUniqueSuffix and stores the
     * interstitial with the preloader under it. The key is returned even if storing threw, and in
     * that case nothing is stored under it.
     */
    public static String bufferInterstitial(DfpInterstitialAd interstitialAd, Bid bid) {
        String cacheKey = MnetUtils.appendUniqueSuffix(bid.creativeId);
        try {
            Object bufferer = ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance");
            ReflectUtil.invokeMethod(bufferer, "bufferInterstitial", new Class[]{String.class, DfpInterstitialAd.class}, cacheKey, interstitialAd);
        } catch (Exception ex) {
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
        return cacheKey;
    }

    /**
     * Same as bufferInterstitial but for a view, through the preloader's bufferAdView; the
     * returned key is what the load methods expect as cacheKey.
     */
    public static String bufferAdView(MNetView publisherAdView, Bid bid) {
        String cacheKey = MnetUtils.appendUniqueSuffix(bid.creativeId);
        try {
            Object bufferer = ReflectUtil.invokeStatic(adPreLoaderClass, "getInstance");
            ReflectUtil.invokeMethod(bufferer, "bufferAdView", new Class[]{String.class, MNetView.class}, cacheKey, publisherAdView);
        } catch (Exception ex) {
            Logger2.error("##AdxHandler##", ex.getMessage());
        }
        return cacheKey;
    }

    /**
     * Forwards only Integer, array and String values from serverExtras as targeting. Values of
     * other types are skipped. Integers become decimal strings, for example 300 becomes "300".
     */
    private static void addCustomTargeting(Bid bid, Object builder) {
        Map<String, Object> extras = bid.serverExtras;
        if (extras == null) {
            return;
        }

        // Each entry is tested against all three type checks in turn; because the types do not
        // overlap, an entry calls addCustomTargeting at most once.
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object val = entry.getValue();
            String key = entry.getKey();
            if (val.getClass() == Integer.class) {
                ReflectUtil.invokeMethod(builder, "addCustomTargeting", new Class[]{String.class, String.class}, key, String.valueOf(val));
            }
            // An array (the JSON layer reads one as Object[]) is copied into a List of Strings to
            // match the list overload of addCustomTargeting.
            if (val instanceof Object[]) {
                List<String> strList = new ArrayList<>();
                for (Object item : (Object[]) val) {
                    strList.add(String.valueOf(item));
                }
                ReflectUtil.invokeMethod(builder, "addCustomTargeting", new Class[]{String.class, List.class}, key, strList);
            }
            if (val.getClass() == String.class) {
                ReflectUtil.invokeMethod(builder, "addCustomTargeting", new Class[]{String.class, String.class}, key, val);
            }
        }
    }
}
