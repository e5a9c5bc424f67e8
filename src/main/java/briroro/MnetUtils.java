package briroro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small helpers shared across the SDK.
 */
public final class MnetUtils {
    private MnetUtils() {
    }

    public static boolean isWebUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    /**
     * A cleared WeakReference counts the same as no reference.
     */
    public static boolean isNullOrCleared(Reference<?> reference) {
        return reference == null || reference.get() == null;
    }

    /**
     * value kept within [min, max]: clamp(0, 900, 780) gives 780.
     */
    public static int clamp(int min, int value, int max) {
        // When min > max the result is min: clamp(10, 5, 3) gives 10.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The rect with each edge converted from px to dp.
     */
    public static Rect toDpRect(Context context, Rect rect) {
        return new Rect(DeviceUtil.pxToDp(context, rect.left), DeviceUtil.pxToDp(context, rect.top),
                DeviceUtil.pxToDp(context, rect.right), DeviceUtil.pxToDp(context, rect.bottom));
    }

    /**
     * "width,height" of the rect, as the MRAID size setters take them.
     */
    public static String rectSizeString(Rect rect) {
        // A 320 by 50 rect gives "320,50".
        return rect.width() + "," + rect.height();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // A failure on close is dropped, so the caller cannot tell it happened.
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do
        }
    }

    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Unlike getVersionCode, this throws when the package cannot be read.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * "10.1.2.3" gives "10.1.2.0"; anything without a dot is returned as is.
     */
    public static String maskLastOctet(String ip) {
        // Null passes through unchanged.
        if (ip == null || ip.lastIndexOf('.') < 0) {
            return ip;
        }
        return ip.substring(0, ip.lastIndexOf('.')) + ".0";
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            // Throws with no message, whatever the caller passed.
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * A VAST time, "HH:MM:SS" or "HH:MM:SS.mmm", in milliseconds: "00:01:02.5" gives 62500.
     */
    public static long parseDurationMillis(String duration) {
        // "1:02" has two parts and throws. Hours and minutes must be whole numbers, while seconds
        // may be fractional. A null duration throws NullPointerException.
        String[] parts = duration.trim().split(":");
        if (parts.length != 3) {
            throw new NumberFormatException("not HH:MM:SS: " + duration);
        }
        // "01:00:00" gives 3600000. Math.round rounds half up, so "00:00:00.0005" gives 1.
        return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000);
    }

    public static boolean containsString(String[] strings, String string) {
        // The array elements must be non-null. A null string never matches.
        for (String s : strings) {
            if (s.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity the user sees, or null between activities or before init.
     */
    public static Activity getForegroundActivity() {
        // The holder is checked before get, so an unset holder and a cleared reference both give
        // null.
        return AppContext.foregroundActivity == null ? null : AppContext.foregroundActivity.get();
    }

    public static String escapeRegex(String text) {
        // Wraps the text in \Q...\E, so regex metacharacters match literally.
        return Pattern.quote(text);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A key unique to this call: the value, "_" and a new uuid.
     */
    public static String appendUniqueSuffix(String value) {
        // appendUniqueSuffix("banner") gives "banner_" followed by a 36-character uuid.
        return value + "_" + newUuid();
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            // Returns the text "null", not a null reference.
            return "null";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length of 1 means only "{" has been written, which keeps the leading comma off:
            // {a=1, b=2}.
            text.append(text.length() == 1 ? "" : ", ").append(key).append('=').append(bundle.get(key));
        }
        return text.append('}').toString();
    }

    /**
     * Only pages on http(s) count as the ad's page.
     */
    public static boolean containsHttp(String url) {
        // Matches "http" anywhere in the string, not only as the scheme.
        return url != null && url.contains("http");
    }

    /**
     * A banner's markup as the page its web view loads: no margins, the device's width.
     */
    public static String bannerAd(String markup) {
        // The markup goes into the body as is, with no escaping.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head>"
            + "<body style=\"margin:0;padding:0\">" + markup + "</body></html>";
    }

    /**
     * The other likely URLs of a custom tab warm-up: one bundle each, under Custom Tabs' URL key.
     */
    public static List<Bundle> urlsToBundles(List<String> urls) {
        List<Bundle> bundles = new ArrayList<>();
        for (String url : urls) {
            Bundle bundle = new Bundle();
            // This is the key string Custom Tabs reads for each other likely URL.
            bundle.putParcelable("android.support.customtabs.otherurls.URL", Uri.parse(url));
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * An ad request needs its ad unit, and a banner its sizes; the reason goes to the log.
     */
    public static boolean isValidAdRequest(AdRequest request) {
        if (TextUtils.isEmpty(request.adUnitId)) {
            AdLogger.error("The ad unit id must be set");
            return false;
        }
        // Interstitials need no sizes.
        if (!request.interstitial && (request.sizes == null || request.sizes.length == 0)) {
            AdLogger.error("The ad sizes must be set for ad unit " + request.adUnitId);
            return false;
        }
        return true;
    }

    /**
     * Shows the image at the URL in the view: from the ResourceCache, or once it is downloaded there.
     */
    public static void setCachedImage(final ImageView view, final String url) {
        final Context context = view.getContext();
        // On a cache hit the decode runs synchronously on the calling thread.
        if (ResourceCache.isCached(context, url)) {
            view.setImageBitmap(BitmapFactory.decodeFile(ResourceCache.getCachePath(context, url)));
            return;
        }
        // The network callback may arrive off the main thread, so the view update is posted here.
        final Handler main = new Handler(Looper.getMainLooper());
        NetworkClient.getRequest(new HttpRequest.RequestBuilder(url).build(), new ResponseCallback<InputStream>() {
            @Override
            public Class<InputStream> getResponseType() {
                return InputStream.class;
            }

            @Override
            public void onSuccess(InputStream image) {
                // The image is saved first and then decoded from the cache file, the same path a
                // cache hit takes.
                ResourceCache.saveToCache(context, image, url);
                main.post(new SafeRunnable() {
                    @Override
                    public void execute() {
                        view.setImageBitmap(BitmapFactory.decodeFile(ResourceCache.getCachePath(context, url)));
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the view keeps whatever it already shows.
                Logger2.warn("##MnetUtils##", "image not loaded " + url, error);
            }
        });
    }
}
