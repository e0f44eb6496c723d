// A small in-process replacement for the WeChat Pay gateway (billing stand-in), for tests: micropay,
// orderquery, reverse and refund. Each request's XML form and its MD5 signature (sorted fields + "&key=")
// are checked against the merchant's pay_partner.wxpay from backend-seed.json. A payment stays unpaid
// (USERPAYING) unless the test's own call payNextPayment() or setPaid() says the buyer paid.
package com.bridera.pos.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WxPayGatewayStub implements HttpHandler {

    public static final String MICROPAY = "/pay/micropay", QUERY = "/pay/orderquery",
            REVERSE = "/secapi/pay/reverse", REFUND = "/secapi/pay/refund";
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL);

    private final String appId, mchId, key;
    private HttpServer server;
    private boolean payNext;
    /** out_trade_no → trade state (USERPAYING, SUCCESS, REVOKED, REFUND) and total_fee. */
    private final Map<String, String[]> trades = new LinkedHashMap<String, String[]>();
    /** Every request received: the path under "_path" plus its fields (also the bad ones). */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** @param payPartner the backend store's "pay_partner" object */
    public WxPayGatewayStub(JsonObject payPartner) {
        JsonObject wx = payPartner.getAsJsonObject("wxpay");
        appId = wx.get("appid").getAsString();
        mchId = wx.get("mchid").getAsString();
        key = wx.get("key").getAsString();
    }

    public WxPayGatewayStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next micropay is answered paid at once. */
    public synchronized void payNextPayment() {
        payNext = true;
    }

    /** The buyer confirms a pending payment: later queries answer SUCCESS. */
    public synchronized void setPaid(String outTradeNo) {
        trades.get(outTradeNo)[0] = "SUCCESS";
    }

    public synchronized String state(String outTradeNo) {
        String[] t = trades.get(outTradeNo);
        return t == null ? null : t[0];
    }

    public List<String> paths() {
        List<String> out = new ArrayList<String>();
        synchronized (requests) {
            for (Map<String, String> r : requests) out.add(r.get("_path"));
        }
        return out;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> f = new TreeMap<String, String>();
        Matcher m = FIELD.matcher(body.replaceFirst("(?s)^.*?<xml>", "").replaceFirst("(?s)</xml>\\s*$", ""));
        while (m.find()) f.put(m.group(1), m.group(2));
        Map<String, String> logged = new LinkedHashMap<String, String>(f);
        logged.put("_path", ex.getRequestURI().getPath());
        requests.add(logged);
        Map<String, String> r;
        synchronized (this) {
            r = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(), f);
        }
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : r.entrySet())
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        byte[] out = xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Map<String, String> answer(String method, String path, Map<String, String> f) {
        if (!method.equals("POST") || f.isEmpty()) return fail("XML格式错误");
        String[] need = path.equals(MICROPAY) ? new String[]{"auth_code", "body", "out_trade_no", "total_fee", "spbill_create_ip"}
                : path.equals(REFUND) ? new String[]{"out_trade_no", "out_refund_no", "total_fee", "refund_fee", "op_user_id"}
                : path.equals(QUERY) || path.equals(REVERSE) ? new String[]{"out_trade_no"} : null;
        if (need == null) return fail("no such api: " + path);
        for (String n : new String[]{"appid", "mch_id", "nonce_str", "sign"})
            if (empty(f.get(n))) return fail("缺少参数" + n);
        for (String n : need)
            if (empty(f.get(n))) return fail("缺少参数" + n);
        if (!appId.equals(f.get("appid"))) return fail("appid不存在");
        if (!mchId.equals(f.get("mch_id"))) return fail("商户号mch_id与appid不匹配");
        if (!sign(f).equals(f.get("sign"))) return fail("签名错误");
        String no = f.get("out_trade_no");
        String[] trade = trades.get(no);
        Map<String, String> r = ok();
        if (path.equals(MICROPAY)) {
            int fee = toInt(f.get("total_fee"));
            if (fee <= 0) return result(r, "PARAM_ERROR", "total_fee必须为正整数");
            if (trade != null) return result(r, "OUT_TRADE_NO_USED", "商户订单号重复");
            trades.put(no, new String[]{payNext ? "SUCCESS" : "USERPAYING", String.valueOf(fee)});
            r.put("out_trade_no", no);
            if (!payNext) return result(r, "USERPAYING", "需要用户输入支付密码");
            payNext = false;
            r.put("result_code", "SUCCESS");
            r.put("total_fee", String.valueOf(fee));
            r.put("transaction_id", "4200" + Math.abs(no.hashCode()));
            return r;
        }
        if (trade == null) return result(r, "ORDERNOTEXIST", "此交易订单号不存在");
        r.put("out_trade_no", no);
        if (path.equals(QUERY)) {
            r.put("result_code", "SUCCESS");
            r.put("trade_state", trade[0]);
            r.put("total_fee", trade[1]);
        } else if (path.equals(REVERSE)) {
            trade[0] = "REVOKED";
            r.put("result_code", "SUCCESS");
            r.put("recall", "N");
        } else {
            if (!trade[0].equals("SUCCESS")) return result(r, "TRADE_STATE_ERROR", "订单状态错误");
            if (toInt(f.get("refund_fee")) <= 0 || toInt(f.get("refund_fee")) > Integer.parseInt(trade[1])
                    || toInt(f.get("total_fee")) != Integer.parseInt(trade[1]))
                return result(r, "PARAM_ERROR", "退款金额或订单金额错误");
            // After one refund the trade leaves SUCCESS, so a second partial refund gets
            // TRADE_STATE_ERROR here, while the WeChat Pay gateway accepts several partial refunds
            // up to the order total.
            trade[0] = "REFUND";
            r.put("result_code", "SUCCESS");
            r.put("refund_fee", f.get("refund_fee"));
        }
        return r;
    }

    /** MD5 over the non-empty fields except sign, sorted by name, joined k=v&..., then "&key=" + key; upper case. */
    private String sign(Map<String, String> f) {
        // A sign_type field is only signed as data and never read, so requests signed with
        // HMAC-SHA256 fail here with a signature error, although the WeChat Pay gateway also
        // accepts that method.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet())
            if (!e.getKey().equals("sign") && !empty(e.getValue())) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(sb.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike the WeChat Pay gateway, whose answers carry their own sign field, replies here are
     * never signed, so a client that verifies response signatures has nothing to check.
     */
    private Map<String, String> ok() {
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", appId);
        r.put("mch_id", mchId);
        r.put("nonce_str", Long.toHexString(System.nanoTime()));
        return r;
    }

    private static Map<String, String> result(Map<String, String> r, String errCode, String des) {
        r.put("result_code", "FAIL");
        r.put("err_code", errCode);
        r.put("err_code_des", des);
        return r;
    }

    private static Map<String, String> fail(String msg) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("return_code", "FAIL");
        r.put("return_msg", msg);
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
