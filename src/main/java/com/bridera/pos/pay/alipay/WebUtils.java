/*
 * Sends form-encoded POST requests over HttpURLConnection. buildQuery turns the parameter map into
 * a URL-encoded body, and doPost writes that body, checks the status and reads the whole reply as
 * UTF-8.
 */
package com.bridera.pos.pay.alipay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST to the Alipay gateway.
 */
public class WebUtils {

    /**
     * Posts params as a UTF-8 form and returns the reply body; a non-2xx status throws IOException.
     */
    public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout) throws IOException {
        // The body is built before the connection opens, so an encoding failure throws before any
        // network work is done.
        byte[] body = buildQuery(params, "utf-8").getBytes("utf-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            // The body is written and the stream closed before getResponseCode, which completes
            // the request and waits for the status.
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            // Any status outside 200 to 299, for example 500, throws an IOException that carries
            // the status code and its message.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, then decodes all the collected
            // bytes at once, so a multi-byte character split across chunks still decodes intact.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("utf-8");
        } finally {
            // disconnect runs on every exit path, including the non-2xx throw and read failures.
            conn.disconnect();
        }
    }

    /**
     * k=v pairs joined by &, values URL-encoded in charset; empty keys or values are left out.
     */
    public static String buildQuery(Map<String, String> params, String charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null map yields an empty string, so doPost then sends an empty body.
        if (params == null) {
            return "";
        }
        // Pairs follow the map's iteration order; for a HashMap that order is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null or empty key or value are dropped entirely, so {a=1, b=""}
            // becomes a=1.
            if (entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null || entry.getValue().length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are URL-encoded and keys go in as they are, so {q=a b} gives q=a+b.
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charset));
        }
        return sb.toString();
    }
}
