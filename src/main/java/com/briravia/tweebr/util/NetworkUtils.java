package com.briravia.tweebr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Connectivity helpers. The three is* methods are one check under the names the callers use: true
 * when the active network is connected.
 */
public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the device is reported offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network gives null and is reported offline. A connected network is not checked
        // for internet reachability.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The device's IP address, sent as ip_address with saved contributions; null when there is
     * none. IPv4 is preferred over IPv6.
     */
    private static String getIpAddress(Context context) {
        InetAddress found = null;
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork exists from API 23. Older devices go straight to the interface scan.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Addresses of the active network first.
            Network network = manager.getActiveNetwork();
            LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
            if (properties != null) {
                for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                    // Folding through better() yields the first IPv4 address seen, or else the
                    // first other usable address.
                    found = better(found, linkAddress.getAddress());
                }
            }
        }
        if (found == null) {
            // Otherwise any interface's address that is not loopback.
            try {
                // A null from getNetworkInterfaces makes Collections.list throw
                // NullPointerException, which is caught below.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        found = better(found, address);
                    }
                }
            } catch (SocketException | NullPointerException ignore) {
                // No interfaces to read.
            }
        }
        if (found == null) {
            return null;
        }
        String hostAddress = found.getHostAddress();
        // Drops an IPv6 scope suffix such as "%wlan0".
        int scope = hostAddress.indexOf('%');
        // Everything from '%' onward is dropped.
        return scope < 0 ? hostAddress : hostAddress.substring(0, scope);
    }

    /**
     * Returns the same address string as getExternalId, and null when no address is found.
     */
    public static String getSessionToken(Context context) {
        return getIpAddress(context);
    }

    public static String getExternalId(Context context) {
        return getIpAddress(context);
    }

    private static InetAddress better(InetAddress current, InetAddress candidate) {
        // Loopback and link-local addresses are skipped, since they only make sense on this device
        // or link.
        if (candidate == null || candidate.isLoopbackAddress() || candidate.isLinkLocalAddress()) {
            return current;
        }
        // An IPv4 candidate replaces an IPv6 one. Otherwise the first address kept stays.
        if (current == null || (!(current instanceof Inet4Address) && candidate instanceof Inet4Address)) {
            return candidate;
        }
        return current;
    }
}
