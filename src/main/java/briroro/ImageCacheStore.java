package briroro;

import android.content.Context;

import java.io.InputStream;

/**
 * The icons the SDK's views draw (close, browser and player buttons). The ad server serves each as
 * a PNG under /images/; fetch stores them in the ResourceCache, where getFilePath finds them.
 */
public final class ImageCacheStore {
    /**
     * Each name forms both the download URL and the cache lookup, so renaming one moves both.
     */
    private static final String[] ICONS = {
        "__mnet_ic_close", "__mnet_ic_backward", "__mnet_backward_disabled", "__mnet_ic_forward",
        "__mnet_forward_disabled", "__mnet_ic_web_close", "__mnet_ic_web_reload", "__mnet_ic_stop",
        "__mnet_ic_play", "__mnet_ic_reload", "__mnet_ic_mute", "__mnet_ic_sound", "__mnet_ic_xpand",
        "__mnet_ic_collapse"
    };
    private static ImageCacheStore instance;

    private ImageCacheStore() {
    }

    public static synchronized ImageCacheStore getInstance() {
        if (instance == null) {
            instance = new ImageCacheStore();
        }
        return instance;
    }

    private static String getUrl(String name) {
        // The full URL is the cache key; a new server URL leaves every icon uncached.
        return AppContext.getServerUrl() + "/images/" + name + ".png";
    }

    /**
     * The cached file of the icon; it does not exist until fetch has stored it.
     */
    public final String getFilePath(String name) {
        return ResourceCache.getCachePath(AppContext.getContext(), getUrl(name));
    }

    /**
     * Downloads, in the background, each icon not cached yet.
     */
    public final void fetch(final Context context) {
        for (final String name : ICONS) {
            final String url = getUrl(name);
            // Cached icons are skipped. Two fetch calls before the downloads finish request the
            // same icons twice.
            if (ResourceCache.isCached(context, url)) {
                continue;
            }
            NetworkClient.getRequest(new HttpRequest.RequestBuilder(url).build(), new ResponseCallback<InputStream>() {
                @Override
                public Class<InputStream> getResponseType() {
                    return InputStream.class;
                }

                @Override
                public void onSuccess(InputStream image) {
                    ResourceCache.saveToCache(context, image, url);
                }

                @Override
                public void onFailure(Throwable error) {
                    // Only logged; the icon is tried again on the next fetch.
                    Logger2.warn("##ImageCacheStore##", "icon " + name + " not fetched", error);
                }
            });
        }
    }
}
