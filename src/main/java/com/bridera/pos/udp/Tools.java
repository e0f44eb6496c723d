/*
 * Finds an IPv4 address for the device by scanning its network interfaces.
 */
package com.bridera.pos.udp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Tools {
    /**
     * The device's first non-loopback IPv4 address, or "127.0.0.1" when it has none.
     */
    public static String getLocalHostIp() {
        try {
            // Interfaces and their addresses are taken in the order the system lists them, and
            // interfaces that are down are not skipped, so with several networks the first match
            // wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is only logged, and the method then returns the loopback string.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
