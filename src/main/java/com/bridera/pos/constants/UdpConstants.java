/*
 * Fixed message tokens used to tell apart status, login, keep-alive and print requests, compared
 * as exact strings.
 */
package com.bridera.pos.constants;

public class UdpConstants {

    public static final String SERVER_STATUS_ALIVE = "alive";
    public static final String SERVER_SEND_PRINT = "sendprint";
    public static final String SERVER_STATUS_INFO = "info";
    public static final String SERVER_STATUS_LOGIN = "login";
    public static final String SERVER_STATUS_KEEPCONNECT = "keepconnect";
    /**
     * Unlike the other values, this one is not a short lowercase word but repeats its constant
     * name.
     */
    public static final String SERVER_STATUS_DISCONNECTED = "SERVER_STATUS_DISCONNECTED";
    public static final String SERVER_SEND_TAKEAWAY_PRINT = "sendtakeawayprint";
    public static final String SERVER_SEND_SERVICE_PRINT = "sendserviceprint";
}
