/*
 * Runs each send on a new thread. execute opens an HttpURLConnection, applies the factory set by
 * configSSLSocketFactory to https connections, writes the params entity with its content type and
 * reads the body as UTF-8. A status of 300 or more, or any IOException, becomes an HttpException.
 * The outcome is posted to a handler on the main looper, which calls onSuccess with the body cast
 * unchecked to T, or onFailure with the exception's message.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Small replacement for xUtils 2's HttpUtils, written from this app's callers: sends the request with HttpURLConnection
 * on a background thread and calls the callback on the main thread (status >= 300 or an I/O error = onFailure, else the
 * body decoded as UTF-8 = onSuccess).
 */
public class HttpUtils {

    private static final int TIMEOUT = 15000;

    private SSLSocketFactory sslSocketFactory;

    /** Presents the given factory's TLS setup (e.g. its client certificate) on https requests. */
    public void configSSLSocketFactory(final org.apache.http.conn.ssl.SSLSocketFactory factory) {
        final SSLSocketFactory defaults = (SSLSocketFactory) SSLSocketFactory.getDefault();
        sslSocketFactory = new SSLSocketFactory() {
            @Override
            public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                return factory.createSocket(s, host, port, autoClose);
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException {
                return createSocket(new Socket(host, port), host, port, true);
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
                return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                return createSocket(new Socket(host, port), host.getHostName(), port, true);
            }

            @Override
            public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                return createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
            }

            @Override
            public String[] getDefaultCipherSuites() {
                return defaults.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return defaults.getSupportedCipherSuites();
            }
        };
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params);
                    main.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            HttpEntity entity = params == null ? null : params.getEntity();
            if (entity != null) {
                Header type = entity.getContentType();
                if (type != null) {
                    conn.setRequestProperty("Content-Type", type.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            if (entity != null) {
                entity.writeTo(out);
            }
            out.close();
            int status = conn.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
