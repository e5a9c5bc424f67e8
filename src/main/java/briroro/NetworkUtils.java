/*
 * Reads the device's network state: whether the active network is connected, its OpenRTB
 * connection type, a local IP address and the wifi MAC. Connection checks go through
 * activeNetwork, which yields null when there is no ConnectivityManager or active network. The
 * address lookups read NetworkInterface directly and answer null on any failure.
 */
package briroro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state of the device.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both come back as null, which isConnected and
        // getConnectionType treat as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected();
    }

    /**
     * The OpenRTB connection type: "0" none or unknown, "1" ethernet, "2" wifi, "3" cellular.
     */
    public static String getConnectionType(Context context) {
        NetworkInfo network = activeNetwork(context);
        // A network that exists but is not connected also counts as none.
        if (network == null || !network.isConnected()) {
            return "0";
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return "1";
            case ConnectivityManager.TYPE_WIFI:
                return "2";
            case ConnectivityManager.TYPE_MOBILE:
                return "3";
            // Other transports, such as bluetooth or VPN, report as unknown.
            default:
                return "0";
        }
    }

    /**
     * The first address of an interface other than loopback, IPv4 or IPv6 as asked, or null.
     */
    public static String getIpAddress(boolean ipv4) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // ipv4 true keeps Inet4Address and false keeps every other address. The first
                    // match in interface order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address == ipv4) {
                        String host = address.getHostAddress();
                        // A scoped IPv6 address carries a zone after '%', and it is stripped:
                        // "fe80::1%wlan0" gives "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("##NetworkUtils##", "no ip address", e);
        }
        return null;
    }

    /**
     * The hardware address of the wifi interface, or null.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wifi = NetworkInterface.getByName("wlan0");
            byte[] mac = wifi == null ? null : wifi.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits joined by colons. %02x prints a
                // negative byte in unsigned form, so -1 gives "ff".
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return text.toString();
        } catch (Exception e) {
            // Any failure gives null, the same as a missing interface or address.
            return null;
        }
    }
}
