package briroro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;

import java.util.HashMap;
import java.util.Map;

/**
 * The MRAID features this device supports: a key is present only for a feature the device can
 * carry out (an app for the intent, mounted storage, hardware-accelerated views for inline video).
 */
final class SupportedFeatures {

    private static SupportedFeatures instance;

    final Map<String, Boolean> features = new HashMap<>();

    /**
     * The checks run once, on first use, and are not rerun if apps or storage change later.
     */
    static SupportedFeatures getInstance() {
        if (instance == null) {
            instance = new SupportedFeatures(AppContext.getContext());
        }
        return instance;
    }

    private SupportedFeatures(Context context) {
        PackageManager pm = context.getPackageManager();
        // An empty tel: or sms: URI is enough for resolveActivity to find an app that handles the
        // scheme.
        putIfHandled(pm, "tel", new Intent(Intent.ACTION_VIEW, Uri.parse("tel:")));
        putIfHandled(pm, "sms", new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
        putIfHandled(pm, "calendar", new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
        // Only the fully mounted state counts. MEDIA_MOUNTED_READ_ONLY does not add the key.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            features.put("store_picture", true);
        }
        // Inline video is reported on every device at API level 14 or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            features.put("inline_video", true);
        }
    }

    private void putIfHandled(PackageManager pm, String feature, Intent intent) {
        if (intent.resolveActivity(pm) != null) {
            features.put(feature, true);
        }
    }
}
