package com.bridera.pos.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a network receipt/kitchen printer (a device): a TCP listener, by default on port 9100 of this
 * machine as the printers use, that keeps every byte it receives, one buffer per connection. Text is read
 * back as GB2312, the printers' encoding.
 */
public class NetPrinterStub {

    public static final Charset GB2312 = Charset.forName("GB2312");

    private final ServerSocket server;
    private final List<ByteArrayOutputStream> connections = new ArrayList<>();

    public NetPrinterStub(String host) throws IOException {
        this(host, 9100);
    }

    public NetPrinterStub(String host, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        synchronized (connections) {
                            connections.add(buf);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                byte[] b = new byte[4096];
                                try (InputStream in = s.getInputStream()) {
                                    int n;
                                    while ((n = in.read(b)) > 0) {
                                        synchronized (connections) {
                                            buf.write(b, 0, n);
                                        }
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The bytes of each connection so far, in the order the connections came. */
    public List<byte[]> received() {
        List<byte[]> out = new ArrayList<>();
        synchronized (connections) {
            for (ByteArrayOutputStream b : connections) {
                out.add(b.toByteArray());
            }
        }
        return out;
    }

    /** All bytes received, as GB2312 text. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (byte[] b : received()) {
            sb.append(new String(b, GB2312));
        }
        return sb.toString();
    }

    public void close() throws IOException {
        server.close();
    }
}
