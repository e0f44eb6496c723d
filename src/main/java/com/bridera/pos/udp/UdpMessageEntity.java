package com.bridera.pos.udp;

/**
 * A UDP message to or from the cloud print server, sent as JSON. The client fills type, key and
 * device_id (plus the address fields on login); the server answers with server, order_id and msg.
 */
public class UdpMessageEntity {
    private String type;
    private String key;
    private String device_id;
    private String ip;
    private int port;
    private int device_type;
    private int shop_index;
    private String version;
    private String server;
    private long order_id;
    private String msg;

    public UdpMessageEntity(String type) {
        this.type = type;
    }

    public UdpMessageEntity(String type, String key, String device_id) {
        this.type = type;
        this.key = key;
        this.device_id = device_id;
    }

    public UdpMessageEntity(String type, String key, String device_id, String ip, int port, int device_type,
                            int shop_index, String version) {
        this(type, key, device_id);
        this.ip = ip;
        this.port = port;
        this.device_type = device_type;
        this.shop_index = shop_index;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getServer() {
        return server;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getMsg() {
        return msg;
    }
}
