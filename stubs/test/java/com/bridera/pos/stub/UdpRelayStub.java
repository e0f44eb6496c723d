// A plain stand-in for the cloud print relay (UDP): answers a till's login and keep-alive, keeps
// every message it received, and can command the till (keep-alive request, service-call print).
package com.bridera.pos.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UdpRelayStub {

    /** Every message received, in order (JSON objects as sent by the till). */
    public final List<JsonObject> received = new ArrayList<JsonObject>();
    private DatagramSocket socket;
    private volatile SocketAddress client;
    /** When false the relay keeps silent (to test the till's re-login after a silence). */
    public volatile boolean answering = true;

    public UdpRelayStub start() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[4096];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        JsonObject m = JsonParser.parseString(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                        synchronized (received) {
                            received.add(m);
                        }
                        client = p.getSocketAddress();
                        String type = m.has("type") ? m.get("type").getAsString() : "";
                        if (answering && type.equals("login")) send("keepconnect", 0, "");
                        else if (answering && type.equals("alive")) send("alive", 0, "");
                    } catch (Exception e) {
                        if (!socket.isClosed()) e.printStackTrace();
                    }
                }
            }
        }, "udp-relay-stub");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    public int count(String type) {
        int n = 0;
        synchronized (received) {
            for (JsonObject m : received) if (m.has("type") && m.get("type").getAsString().equals(type)) n++;
        }
        return n;
    }

    /** Asks the till to send a keep-alive. */
    public void keepConnect() throws IOException {
        send("keepconnect", 0, "");
    }

    /** A service call from a table: the till prints msg on its ticket printer. */
    public void sendServicePrint(String msg) throws IOException {
        send("sendserviceprint", 0, msg);
    }

    private void send(String server, long orderId, String msg) throws IOException {
        if (client == null) throw new IllegalStateException("no till logged in");
        JsonObject o = new JsonObject();
        o.addProperty("server", server);
        o.addProperty("order_id", orderId);
        o.addProperty("msg", msg);
        byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(b, b.length, client));
    }
}
