/*
 * Keeps one process-wide instance with a thread-safe map of values that other code sets through
 * put. getDeviceInfo assembles a DeviceInfo on demand by combining those stored values with live
 * reads from the display metrics, the telephony service, Build constants and DeviceUtil. It needs
 * AppContext to already hold a context, and its WorkerThread mark keeps these system and
 * DeviceUtil calls off the main thread.
 */
package briroro;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device facts for bid requests and error reports: values stored as they change (app package and
 * version, connection type, ip addresses) and the rest read from the device on each call.
 */
public final class DeviceInfoProvider {
    private static final DeviceInfoProvider instance = new DeviceInfoProvider();
    /**
     * ConcurrentHashMap rejects null values, which is why put removes the key instead of storing
     * null.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static DeviceInfoProvider getInstance() {
        return instance;
    }

    public final void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public final String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public final int getInt(String key) {
        Object value = values.get(key);
        // A missing key gives 0. A stored value whose text is not a decimal integer makes parseInt
        // throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    /**
     * With hashIds, the ip is masked and the identifying fields are left out.
     */
    @WorkerThread
    public final DeviceInfo getDeviceInfo(boolean hashIds, Location location) {
        Context context = AppContext.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The service lookup can return null. Both carrier fields below check for this and are
        // left null in that case.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo.DeviceInfoBuilder builder = new DeviceInfo.DeviceInfoBuilder(hashIds)
            .withUserAgent(System.getProperty("http.agent"))
            .withIp(getString("ipv4"))
            .withIpv6(getString("ipv6"))
            .withAdvertisingId(DeviceUtil.getAdvertisingId(context))
            .withCarrier(telephony == null ? null : telephony.getNetworkOperatorName())
            .withLanguage(Locale.getDefault().getLanguage())
            .withMake(Build.MANUFACTURER)
            .withModel(Build.MODEL)
            .withOs("android")
            .withOsBuild(Build.DISPLAY)
            .withOsVersion(Build.VERSION.RELEASE)
            .withOsApiLevel(Build.VERSION.SDK_INT)
            .withHeight(metrics.heightPixels)
            .withPpi(metrics.densityDpi)
            .withPixelRatio(metrics.density)
            .withWidth(metrics.widthPixels)
            .withEmulator(DeviceUtil.isEmulator())
            .withGeoFetch(location != null)
            .withRooted(DeviceUtil.isRooted())
            .withProgramMemory(DeviceUtil.getMaxMemory());
        DeviceInfo device = builder.device;
        // Read from the stored map, so it is 0 until something has been put under connection_type.
        device.connectionType = getInt("connection_type");
        device.carrierCode = telephony == null ? null : telephony.getNetworkOperator();
        device.limitAdTracking = DeviceUtil.isAdTrackingLimited(context) ? 1 : 0;
        // With hashIds true, uid stays unset, matching the rule that identifying fields are left
        // out.
        if (!hashIds) {
            device.uid = DeviceUtil.getUniqueDeviceId(context);
        }
        if (location != null) {
            GeoInfo geo = new GeoInfo.GeoInfoBuilder().geo;
            geo.type = 1;
            geo.latitude = location.getLatitude();
            geo.longitude = location.getLongitude();
            // getAccuracy is in metres as a float; the cast truncates it, so 12.9 becomes 12.
            geo.accuracy = (int) location.getAccuracy();
            device.geo = geo;
        }
        return device;
    }
}
