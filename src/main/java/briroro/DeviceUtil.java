package briroro;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class containing methods for device determination.
 */
public final class DeviceUtil {

    /**
     * Truncates toward zero, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, int px) {
        // Divides by densityDpi/160, e.g. 480 px at 320 dpi gives 240 dp.
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Returns a bucket code as a string; densities below 0.75 or strictly between 0.75 and 1.0
     * fall through to "4".
     */
    public static String getDensityBucket() {
        final float density = Resources.getSystem().getDisplayMetrics().density;

        // Exact float equality matches only the exact reported densities; the MDPI range already
        // covers values from 1.0 below 1.5.
        if (density == 0.75f)
            return "1"; // LDPI
        else if (density >= 1.0f && density < 1.5f)
            return "1"; // MDPI
        else if (density == 1.5f)
            return "1"; // HDPI
        else if (density > 1.5f && density <= 2.0f)
            return "2"; // XHDPI
        else if (density > 2.0f && density <= 3.0f)
            return "3"; // XXHDPI
        else
            return "4"; // XXXHDPI
    }

    /**
     * Checks whether the device is rooted.
     *
     * @return <code>true</code> if the device is rooted, <code>false</code> otherwise.
     */
    public static boolean isRooted() {

        // get from build info
        String tag = Build.TAGS;
        // Build tags containing test-keys count as rooted immediately.
        if (tag != null && tag.contains("test-keys")) {
            return true;
        }

        // check if /system/app/Superuser.apk is present
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception exp) {
            // no action
        }

        // try executing commands
        return canExecute("/system/xbin/which su")
                || canExecute("/system/bin/which su") || canExecute("which su");
    }

    /**
     * Returns true of the device is an emulator.
     *
     * @return <code>true</code> if the device is an emulator, <code>false</code> otherwise.
     */
    public static boolean isEmulator() {
        // Any single match counts; a missing Build field would throw NullPointerException, since
        // nothing is caught here.
        return Build.FINGERPRINT.startsWith("generic") ||
               Build.FINGERPRINT.startsWith("unknown") ||
               Build.MODEL.contains("google_sdk") ||
               Build.MODEL.contains("Emulator") ||
               Build.MODEL.contains("Android SDK built for x86") ||
               Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Returns the maximum allocated memory threshold for current running JVM.
     *
     * @return the maximum threshold is returned if it is fetched successfully else <b>0</b> is returned.
     */
    public static long getMaxMemory() {

        // Stays 0 if the runtime query throws.
        long maxMemory = 0;

        try {

            // check if maxMemory can be fetched successfully

            maxMemory = (Runtime.getRuntime().maxMemory() != Long.MAX_VALUE)
                    ? Runtime.getRuntime().maxMemory() : Runtime.getRuntime().totalMemory();

        } catch (Exception exception) {
            // no actions now
        }

        return maxMemory;
    }


    /**
     * Returns the count of all CPU cores.
     *
     * @return the number of CPU cores if it could be fetched successfully, <b>0</b> if the
     * directory could not be listed, <b>1</b> on an exception.
     */
    public static int getCpuCoreCount() {

        // Zero when the directory cannot be listed, because listFiles returns null.
        int count = 0;

        try {

            // list only the files accepted by the filter
            File cpuDirectory = new File("/sys/devices/system/cpu/");
            File[] files = cpuDirectory.listFiles(new CpuCoreFileFilter());

            if (files != null) {
                count = files.length;
            }

        } catch (Exception exception) {

            // An exception reports one core rather than zero.
            count = 1;
        }

        return count;
    }

    /**
     * Returns whether limit ad tracking is enabled, read via reflection from the
     * Google Play Services SDK. Returns false on the main thread.
     */
    @WorkerThread
    public static boolean isAdTrackingLimited(Context context) {
        // On the main thread this returns false without querying, since the lookup may block.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return false;
        }

        try {
            final Class<?> advertisingIdClientClass = Class.forName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient");

            final Class<?> advertisingIdClientInfoClass = Class.forName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");

            final Object advertisingIdInfo = advertisingIdClientClass
                    .getMethod("getAdvertisingIdInfo", Context.class)
                    .invoke(null, context);

            if (advertisingIdInfo != null) {
                final Object limitAdTracking = advertisingIdClientInfoClass.getMethod("isLimitAdTrackingEnabled")
                        .invoke(advertisingIdInfo);
                // Returns the library's flag; any reflection failure, including a missing Play
                // Services class, falls through to false.
                return (Boolean) limitAdTracking;
            }
        } catch (Exception ignored) {

        }

        return false;
    }

    /**
     * @return height of the device monitor
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * @return width of the device monitor
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the total memory of the device
     */
    public static long getTotalMemoryMb(Context context) {
        // Stays 0 when reading fails.
        long totalMemory = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // MemoryInfo.totalMem is available from API 16
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // returned in bytes
            totalMemory = memoryInfo.totalMem / (1024 * 1024);
        } else {
            // read from file /proc/meminfo
            try {
                RandomAccessFile memoryInfoFile = new RandomAccessFile("/proc/meminfo", "r");
                String totalRAMLine = memoryInfoFile.readLine();

                Pattern pattern = Pattern.compile("(\\d+)");
                Matcher matcher = pattern.matcher(totalRAMLine);
                String temp = "";
                // Keeps the last number on the first line of meminfo, read as kilobytes.
                while (matcher.find()) {
                    temp = matcher.group(1);
                }
                memoryInfoFile.close();

                // convert KB to MB
                totalMemory = Long.parseLong(temp) / 1024;
            } catch (IOException ioe) {
                Logger2.error("##DeviceUtil##", ioe.getMessage());
            }
        }
        return totalMemory;
    }

    /**
     * Checks if the command can be executed.
     */
    private static boolean canExecute(String command) {
        boolean exitValue = false;
        try {
            final Process process = Runtime.getRuntime().exec(command);
            // Waits for the command to finish before reading its exit value.
            exitValue = (process.waitFor() == 0);
        } catch (Exception exp) {
            // no action
        }
        return exitValue;
    }

    @Nullable
    @WorkerThread
    public static String getAdvertisingId(Context context) {
        // Returns null on the main thread or when tracking is disabled, without touching Play
        // Services.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return null;
        }

        if (PrivacySettings.getInstance().isTrackingDisabled()) {
            return null;
        }

        String advertisingId = null;
        try {
            final Class<?> advertisingIdClientClass = Class.forName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient");

            final Class<?> advertisingIdClientInfoClass = Class.forName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");

            final Object advertisingIdInfo = advertisingIdClientClass
                    .getMethod("getAdvertisingIdInfo", Context.class)
                    .invoke(null, context);

            if (advertisingIdInfo != null) {
                final Object adId = advertisingIdClientInfoClass.getMethod("getId")
                        .invoke(advertisingIdInfo);
                // A reachable client returning no id is reported as an analytics event; the result
                // stays null.
                if (adId == null) {
                    Analytics.getInstance().logEvent(Event.Factory
                                                   .create("null_advertising_id")
                                                   .addParam("customer_id", AppContext.getPublisherId()));
                } else {
                    advertisingId = (String) adId;
                    Logger2.debug("##DeviceUtil##", "advertising id: " + advertisingId);
                }
            }
        } catch (Exception ignored) {

        }

        return advertisingId;
    }

    @Nullable
    @WorkerThread
    public static String getUniqueDeviceId(Context context) {
        // Identifier sources are tried in order: advertising id, IMEI, Android id, MAC, each
        // prefixed with its source, e.g. "ifa:…".
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger2.error("##DeviceUtil##", "getUniqueDeviceId() called from UI thread");
            return null;
        }

        if (PrivacySettings.getInstance().isTrackingDisabled()) {
            return null;
        }

        // try to use the google advertising id
        String advertisingId = getAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            return String.format("ifa:%s", advertisingId);
        }

        // try to use the IMEI as the id
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // IMEI is used only with READ_PHONE_STATE granted; getDeviceId is called a second time for
        // the value.
        if (PermissionUtil.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)
                && !TextUtils.isEmpty(telephonyManager.getDeviceId())) {
            return String.format("imei:%s", telephonyManager.getDeviceId());
        }

        // try to use the device id stored in the system as the id
        String deviceId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return String.format("aid:%s", deviceId);
        }

        // fall back to the mac address
        String macAddress = NetworkUtils.getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            return String.format("mac:%s", macAddress);
        }

        // no id available
        return null;
    }

    /**
     * FileFilter class to filter out files on the basis of a regular expression.
     */
    static final class CpuCoreFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // Accepts only names like cpu0 or cpu12, excluding entries such as cpufreq.
            return (Pattern.matches("cpu[0-9]+", pathname.getName()));
        }

    }

    /**
     * Starts from the metrics size and replaces it with the raw or real size when reflection
     * succeeds.
     */
    public static ScreenSize getRealScreenSize(Display display, DisplayMetrics displayMetrics) {
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int realWidth = width;
        int realHeight = height;

        // Below API 17 hidden raw size methods are used; failures keep the metrics values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // pre API 17
            try {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                Method getRawHeight = Display.class.getMethod("getRawHeight");

                realWidth = (Integer) getRawWidth.invoke(display);
                realHeight = (Integer) getRawHeight.invoke(display);
            } catch (Exception exp) {
                Logger2.debug("##DeviceUtil##", exp.getMessage());
            }
        }

        // From API 17 the real size includes system decoration areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17+ only
            try {
                Point realSize = new Point();

                Class[] paramTypes = {Point.class};
                Method getRealSize = Display.class.getMethod("getRealSize", paramTypes);
                getRealSize.invoke(display, realSize);

                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Exception exp) {
                Logger2.debug("##DeviceUtil##", exp.getMessage());
            }
        }

        return new ScreenSize(realWidth, realHeight);
    }

    @WorkerThread
    public static long pingHost(String hostUrl) throws IOException {
        // -1 marks an empty host; otherwise elapsed milliseconds are returned whether or not the
        // host answered.
        if (TextUtils.isEmpty(hostUrl)) {
            return -1;
        }

        long startTime = System.currentTimeMillis();
        InetAddress host = InetAddress.getByName(hostUrl);
        // The reachability result is ignored; only the time taken, up to about 3000 ms plus
        // lookup, is measured.
        host.isReachable(3000);

        return System.currentTimeMillis() - startTime;
    }

}
