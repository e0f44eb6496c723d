// A small in-process replacement for the Alipay open gateway (billing stand-in), for tests: gateway.do with
// alipay.trade.pay, .query, .cancel and .refund. Each request's form (protocol fields in the query string,
// biz_content in the body) and its RSA2 signature are checked with the public key of the merchant's
// pay_partner.alipay.rsa_private from backend-seed.json. A payment stays unpaid (10003, WAIT_BUYER_PAY)
// unless the test's own call payNextPayment() or setPaid() says the buyer paid.
package com.bridera.pos.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AlipayGatewayStub implements HttpHandler {

    public static final String PATH = "/gateway.do";

    private final String appId;
    private final PublicKey publicKey;
    private HttpServer server;
    private boolean payNext;
    private String failNext;
    /** out_trade_no → {trade_status, total_amount}. */
    private final Map<String, String[]> trades = new LinkedHashMap<String, String[]>();
    /** Every request received: its fields (protocol + biz_content), also the refused ones. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** @param payPartner the backend store's "pay_partner" object */
    public AlipayGatewayStub(JsonObject payPartner) {
        JsonObject ali = payPartner.getAsJsonObject("alipay");
        appId = ali.get("appid").getAsString();
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKey priv = (RSAPrivateCrtKey) kf.generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ali.get("rsa_private").getAsString())));
            publicKey = kf.generatePublic(new RSAPublicKeySpec(priv.getModulus(), priv.getPublicExponent()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AlipayGatewayStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The next alipay.trade.pay is answered paid at once. */
    public synchronized void payNextPayment() {
        payNext = true;
    }

    /** The next request of this method (e.g. "alipay.trade.cancel") is answered 20000 ACQ.SYSTEM_ERROR. */
    public synchronized void failNext(String method) {
        failNext = method;
    }

    /** The buyer confirms a pending payment: later queries answer TRADE_SUCCESS. */
    public synchronized void setPaid(String outTradeNo) {
        trades.get(outTradeNo)[0] = "TRADE_SUCCESS";
    }

    public synchronized String state(String outTradeNo) {
        String[] t = trades.get(outTradeNo);
        return t == null ? null : t[0];
    }

    public List<String> methods() {
        List<String> out = new ArrayList<String>();
        synchronized (requests) {
            for (Map<String, String> r : requests) out.add(r.get("method"));
        }
        return out;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new TreeMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), f);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), f);
        requests.add(new LinkedHashMap<String, String>(f));
        String method = f.containsKey("method") ? f.get("method") : "";
        JsonObject sub;
        synchronized (this) {
            sub = ex.getRequestMethod().equals("POST") ? answer(method, f) : error("40004", "ACQ.SYSTEM_ERROR", "只支持POST");
        }
        JsonObject r = new JsonObject();
        r.add(method.replace('.', '_') + "_response", sub);
        // The sign is a fixed word, unlike Alipay's gateway, which signs each response with its
        // own RSA key.
        r.addProperty("sign", "stub");
        byte[] out = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject answer(String method, Map<String, String> f) {
        for (String n : new String[]{"app_id", "method", "charset", "sign_type", "sign", "timestamp", "version", "biz_content"})
            if (empty(f.get(n))) return error("40001", "isv.missing-parameter", "缺少必选参数" + n);
        if (!appId.equals(f.get("app_id"))) return error("40002", "isv.invalid-app-id", "无效的AppID参数");
        if (!"RSA2".equals(f.get("sign_type")) || !"utf-8".equalsIgnoreCase(f.get("charset")) || !"1.0".equals(f.get("version")))
            return error("40002", "isv.invalid-parameter", "参数无效");
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt.setLenient(false);
            fmt.parse(f.get("timestamp"));
        } catch (Exception e) {
            return error("40002", "isv.invalid-timestamp", "非法的时间戳参数");
        }
        if (!verify(f)) return error("40002", "isv.invalid-signature", "验签出错");
        if (method.equals(failNext)) {
            failNext = null;
            return error("20000", "ACQ.SYSTEM_ERROR", "系统错误");
        }
        JsonObject biz;
        try {
            biz = JsonParser.parseString(f.get("biz_content")).getAsJsonObject();
        } catch (Exception e) {
            return error("40002", "isv.invalid-parameter", "biz_content格式错误");
        }
        String no = str(biz, "out_trade_no");
        if (no.isEmpty()) return error("40002", "isv.invalid-parameter", "缺少out_trade_no");
        String[] trade = trades.get(no);
        if (method.equals("alipay.trade.pay")) {
            BigDecimal amount = amount(str(biz, "total_amount"));
            if (!"bar_code".equals(str(biz, "scene")) || str(biz, "auth_code").isEmpty() || str(biz, "subject").isEmpty() || amount == null)
                return error("40004", "ACQ.INVALID_PARAMETER", "参数无效");
            if (trade != null) return error("40004", "ACQ.TRADE_HAS_SUCCESS", "交易已被支付");
            trades.put(no, new String[]{payNext ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY", amount.toPlainString()});
            JsonObject r = payNext ? ok() : code("10003", "order success pay inprocess");
            payNext = false;
            // The reply carries no trade_no, unlike Alipay's, which returns its own trade number
            // for a created trade.
            r.addProperty("out_trade_no", no);
            r.addProperty("total_amount", amount.toPlainString());
            return r;
        }
        if (method.equals("alipay.trade.cancel")) {
            JsonObject r = ok();
            r.addProperty("out_trade_no", no);
            r.addProperty("retry_flag", "N");
            r.addProperty("action", trade != null && trade[0].equals("TRADE_SUCCESS") ? "refund" : "close");
            if (trade != null) trade[0] = "TRADE_CLOSED";
            return r;
        }
        if (trade == null) return error("40004", "ACQ.TRADE_NOT_EXIST", "交易不存在");
        if (method.equals("alipay.trade.query")) {
            JsonObject r = ok();
            r.addProperty("out_trade_no", no);
            r.addProperty("trade_status", trade[0]);
            r.addProperty("total_amount", trade[1]);
            return r;
        }
        if (method.equals("alipay.trade.refund")) {
            BigDecimal amount = amount(str(biz, "refund_amount"));
            if (!trade[0].equals("TRADE_SUCCESS")) return error("40004", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
            if (amount == null || amount.compareTo(new BigDecimal(trade[1])) > 0)
                return error("40004", "ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限");
            // Any refund closes the trade here, even a partial one, so a second partial refund is
            // refused; Alipay closes a trade only once it is fully refunded and accepts further
            // partial refunds up to the total.
            trade[0] = "TRADE_CLOSED";
            JsonObject r = ok();
            r.addProperty("out_trade_no", no);
            r.addProperty("fund_change", "Y");
            r.addProperty("refund_fee", amount.toPlainString());
            return r;
        }
        return error("40004", "isv.invalid-method", "不存在的方法名");
    }

    /** RSA2: SHA256withRSA over the sorted non-empty fields except sign, "k=v" joined by "&", in UTF-8. */
    private boolean verify(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (e.getKey().equals("sign") || empty(e.getValue())) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(publicKey);
            s.update(sb.toString().getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(f.get("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s);
            return b.signum() > 0 && b.scale() <= 2 ? b : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject ok() {
        return code("10000", "Success");
    }

    private static JsonObject code(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject error(String code, String subCode, String subMsg) {
        JsonObject r = code(code, code.equals("40004") ? "Business Failed" : code.equals("20000") ? "Service Currently Unavailable" : "Invalid Arguments");
        r.addProperty("sub_code", subCode);
        r.addProperty("sub_msg", subMsg);
        return r;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
