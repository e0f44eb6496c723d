// A small in-process replacement for the shop's backend server, for tests and the start command:
// every MaidaneApi and JdxOrderApi call, the version check, the certificate and APK downloads,
// answered from an in-memory store seeded from backend-seed.json.
package com.bridera.pos.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendStub implements HttpHandler {

    /** The whole store; tests may read and change it (synchronize on it while the server runs). */
    public final JsonObject store;
    final Gson gson = new Gson();
    private final int wantedPort;
    private HttpServer server;
    private final BackendOrders orders = new BackendOrders(this);

    public BackendStub() {
        this(0);
    }

    public BackendStub(int port) {
        this.wantedPort = port;
        InputStream in = BackendStub.class.getResourceAsStream("/backend-seed.json");
        if (in == null) throw new IllegalStateException("backend-seed.json not on the class path");
        store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public BackendStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String appKey() {
        return store.getAsJsonObject("merchant").get("app_key").getAsString();
    }

    public void setVersion(int version) {
        synchronized (store) { store.addProperty("version", version); }
    }

    /** Shifts the time the server reports on /api/pos/hostdate (to test the clock check). */
    public void setHostClockOffset(long millis) {
        synchronized (store) { store.addProperty("host_clock_offset_ms", millis); }
    }

    public JsonObject findMember(long memberId) {
        synchronized (store) { return find(arr("members"), "member_id", String.valueOf(memberId)); }
    }

    public JsonObject findOrder(String billNo) {
        synchronized (store) { return find(arr("orders"), "bill_no", billNo); }
    }

    /** Adds an order made elsewhere (phone / WeChat, platform != "pos"); returns it with its bill_no. */
    public JsonObject addOrder(JsonObject order) {
        synchronized (store) { return orders.addOrder(order); }
    }

    /** Adds a takeaway-platform order (JdxOrderBean shape); status 1000 (new), id assigned. */
    public JsonObject addJdxOrder(JsonObject order) {
        synchronized (store) { return orders.addJdxOrder(order); }
    }

    /** Records a platform event for an order: 8 confirmed, 9 refund requested, 10 cancelled. */
    public JsonObject jdxEvent(String orderId, int operator) {
        synchronized (store) { return orders.jdxEvent(orderId, operator); }
    }

    // ---------------------------------------------------------------- HTTP

    static class Req {
        String method, path;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        String header;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        long l(String name) {
            try { return Long.parseLong(p(name).trim()); } catch (Exception e) { return 0; }
        }

        double d(String name) {
            try { return Double.parseDouble(p(name).trim()); } catch (Exception e) { return 0; }
        }

        int i(String name) {
            return (int) l(name);
        }
    }

    static class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getRawPath();
            q.header = ex.getRequestHeaders().getFirst("X-API-KEY");
            parse(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) parse(new String(body, StandardCharsets.UTF_8), q.params);
            synchronized (store) {
                r = route(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, fail(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(r.body);
        os.close();
    }

    private Resp route(Req q) throws Exception {
        String p = q.path;
        boolean get = q.method.equals("GET"), post = q.method.equals("POST"), put = q.method.equals("PUT");
        if (post && p.endsWith("admin/print_login/format/json")) return login(q);
        if (get && p.startsWith("/sync/new_version/")) {
            if (!appKey().equals(segment(p, 3))) return refused();
            return text(200, store.get("version").getAsString());
        }
        if (get && p.endsWith("/apiclient_cert.p12")) return cert(p);
        if (get && p.endsWith(".apk")) return apk(p);
        if (get && p.contains("/jdx/ui/")) return orders.jdxPage(segment(p, p.split("/").length - 1));
        // takeaway platform (JdxOrderApi): the open calls are checked by token + sign or shop
        if (p.contains("/products/")) return orders.jdxAction(q);
        if (get && p.endsWith("jdx_new_get")) return orders.jdxNewGet(q);
        if (get && p.endsWith("jdx_update_get")) return orders.jdxUpdateGet(q);
        if (!keyOk(q)) return refused();
        if (get && p.endsWith("get_new")) return orders.jdxGetNew(q);
        if (get && p.endsWith("get_confirm")) return orders.jdxGetConfirm(q);
        if (get && p.endsWith("handle_confirm")) return orders.jdxHandleConfirm();

        if (get && p.endsWith("api/menu_v2/shops/format/json")) return shops();
        if (p.endsWith("api/menu_v2/printerbind/format/json")) return printerBind(q, put);
        if (get && p.endsWith("api/pos/hostdate/format/json")) {
            JsonObject d = new JsonObject();
            long offset = store.has("host_clock_offset_ms") ? store.get("host_clock_offset_ms").getAsLong() : 0;
            d.addProperty("now", fmt("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() + offset)));
            return json(200, ok(d));
        }
        if (get && p.endsWith("api/pos/menu/format/json")) return menu(q);
        if (get && p.endsWith("api/pos/taste/format/json")) return taste();
        if (get && p.endsWith("api/pos/config/format/json")) {
            if (shop(q.i("shop_index")) == null) return json(200, fail(1, "分店不存在"));
            return json(200, okStr(base64(store.get("pos_config"))));
        }
        if (post && p.endsWith("api/pos/paypartner/format/json")) return json(200, okStr(base64(store.get("pay_partner"))));
        if (get && p.endsWith("api/pos/tableno/format/json")) return tables(q);
        if (p.endsWith("api/pos/order/format/json")) return post ? orders.postOrder(q) : orders.orderDetail(q);
        if (get && p.endsWith("api/pos/billno/format/json")) return orders.billNos(q);
        if (put && p.endsWith("api/pos/takestatus/format/json")) return orders.takeStatus(q);
        if (post && p.endsWith("api/pos/mobile/format/json")) return orders.mobileUpdate(q);
        if (put && p.endsWith("api/pos/status/format/json")) return orders.statusUpdate(q);
        if (p.endsWith("api/pos/member/format/json")) return put ? openCard(q) : searchMember(q);
        if (put && p.endsWith("api/pos/debit/format/json")) return debit(q);
        if (put && p.endsWith("api/pos/credit/format/json")) return credit(q);
        if (put && p.endsWith("api/pos/refund/format/json")) return refund(q);
        if (get && p.endsWith("api/pos/rules/format/json")) return json(200, ok(arr("member_rules")));
        if (p.endsWith("api/pos/exchange/format/json")) return put ? addExchange(q) : post ? delExchange(q) : exchanges(q);
        if (p.endsWith("api/pos/employee/format/json")) return post ? postEmployees(q) : employees(q);
        return json(404, fail(404, "no such endpoint: " + q.method + " " + p));
    }

    /** The app key comes as header X-API-KEY (MaidaneService) or as query field "key" (JdxOrderApi). */
    private boolean keyOk(Req q) {
        String k = q.params.containsKey("key") ? q.p("key") : q.header;
        return appKey().equals(k);
    }

    Resp refused() {
        return json(401, fail(401, "app key invalid"));
    }

    // ---------------------------------------------------------------- merchant, shops, menu

    private Resp login(Req q) {
        JsonObject m = store.getAsJsonObject("merchant");
        if (q.p("username").equals(m.get("username").getAsString()) && q.p("password").equals(m.get("password").getAsString()))
            return text(200, m.get("app_key").getAsString());
        return text(401, "用户名或密码错误");
    }

    private Resp shops() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("shops")) {
            JsonObject s = new JsonObject();
            s.add("shop_index", e.getAsJsonObject().get("shop_index"));
            s.add("shop_name", e.getAsJsonObject().get("shop_name"));
            out.add(s);
        }
        return json(200, out);
    }

    JsonObject shop(int index) {
        return find(arr("shops"), "shop_index", String.valueOf(index));
    }

    private Resp printerBind(Req q, boolean bind) {
        JsonObject printers = store.getAsJsonObject("printers");
        String id = q.p("printer_id");
        String success;
        if (id.isEmpty()) success = "-1";
        else if (bind) {
            if (shop(q.i("shop_index")) == null) success = "-1";
            else {
                success = printers.has(id) ? "0" : "1";
                JsonObject b = new JsonObject();
                b.addProperty("shop_index", q.i("shop_index"));
                b.addProperty("table_range", q.p("table_range"));
                b.addProperty("remark", q.p("remark"));
                b.addProperty("takeaway", q.i("takeaway"));
                printers.add(id, b);
            }
        } else success = printers.remove(id) != null ? "1" : "0";
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        return json(200, r);
    }

    private Resp menu(Req q) throws Exception {
        JsonObject shop = shop(q.i("shop_index"));
        if (shop == null) return json(200, fail(1, "分店不存在"));
        JsonArray cats = new JsonArray(), prods = new JsonArray(), props = new JsonArray();
        for (JsonElement e : arr("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("category_id", c.get("category_id").getAsString());
            o.addProperty("sort", c.get("sort").getAsString());
            o.addProperty("category_name", c.get("category_name").getAsString());
            cats.add(o);
        }
        for (JsonElement e : arr("products")) {
            JsonObject pr = e.getAsJsonObject(), o = new JsonObject();
            JsonArray specs = pr.getAsJsonArray("specs");
            boolean pack = false;
            for (JsonElement se : specs) {
                JsonObject s = se.getAsJsonObject(), so = new JsonObject();
                JsonArray groups = s.has("package_list") ? s.getAsJsonArray("package_list") : new JsonArray();
                pack |= groups.size() > 0;
                so.addProperty("menu_prop_id", s.get("menu_prop_id").getAsString());
                so.addProperty("menu_id", pr.get("menu_id").getAsString());
                so.addProperty("name", s.get("name").getAsString());
                so.addProperty("in_take", s.has("in_take") ? s.get("in_take").getAsString() : "1");
                so.addProperty("price", money(s.get("price").getAsDouble()));
                so.addProperty("mprice", money(s.has("mprice") ? s.get("mprice").getAsDouble() : s.get("price").getAsDouble()));
                JsonArray gl = new JsonArray();
                for (JsonElement ge : groups) {
                    JsonObject g = new JsonObject(), go = ge.getAsJsonObject();
                    g.addProperty("subject", go.get("subject").getAsString());
                    JsonArray map = new JsonArray();
                    for (JsonElement ie : go.getAsJsonArray("map")) {
                        JsonObject it = new JsonObject();
                        it.addProperty("id", ie.getAsJsonObject().get("id").getAsString());
                        it.addProperty("text", ie.getAsJsonObject().get("text").getAsString());
                        map.add(it);
                    }
                    g.add("map", map);
                    gl.add(g);
                }
                so.add("package_list", gl);
                props.add(so);
            }
            JsonObject first = specs.get(0).getAsJsonObject();
            o.addProperty("menu_id", pr.get("menu_id").getAsString());
            o.addProperty("category_id", pr.get("category_id").getAsString());
            for (String k : new String[]{"name", "info", "icon", "unit", "image"})
                o.addProperty(k, pr.has(k) ? pr.get(k).getAsString() : "");
            o.addProperty("price", money(first.get("price").getAsDouble()));
            o.addProperty("mprice", money(first.has("mprice") ? first.get("mprice").getAsDouble() : first.get("price").getAsDouble()));
            o.addProperty("sort", pr.has("sort") ? pr.get("sort").getAsString() : "0");
            o.addProperty("prop", String.valueOf(specs.size()));
            o.addProperty("package", pack ? "1" : "0");
            prods.add(o);
        }
        JsonArray menu = new JsonArray();
        menu.add(cats);
        menu.add(prods);
        menu.add(props);
        String fingerprint = md5(gson.toJson(menu));
        boolean update = !fingerprint.equals(q.p("fingerprint"));
        JsonObject d = new JsonObject();
        d.addProperty("shop_index", q.i("shop_index"));
        d.addProperty("update_now", update);
        d.addProperty("fingerprint", fingerprint);
        d.add("menu", update ? menu : new JsonArray());
        JsonObject t = new JsonObject();
        t.addProperty("shipping_fee", shop.has("shipping_fee") ? shop.get("shipping_fee").getAsString() : "0.00");
        t.addProperty("bag_fee", shop.has("bag_fee") ? shop.get("bag_fee").getAsString() : "0.00");
        d.add("takeaway", t);
        return json(200, ok(d));
    }

    private Resp taste() {
        JsonArray out = new JsonArray();
        int catId = 0;
        for (JsonElement e : arr("tastes")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            catId++;
            o.addProperty("category", c.get("category").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement te : c.getAsJsonArray("list")) {
                JsonObject t = te.getAsJsonObject(), to = new JsonObject();
                to.addProperty("extra_id", t.get("extra_id").getAsInt());
                to.addProperty("extra_name", t.get("extra_name").getAsString());
                to.addProperty("price", t.has("price") ? t.get("price").getAsDouble() : 0);
                to.addProperty("taste_category_id", catId);
                to.addProperty("is_check", false);
                list.add(to);
            }
            o.add("list", list);
            out.add(o);
        }
        return json(200, ok(out));
    }

    private Resp tables(Req q) {
        if (shop(q.i("shop_index")) == null) return json(200, fail(1, "分店不存在"));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("tables")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("shop_index").getAsInt() != q.i("shop_index")) continue;
            for (JsonElement te : c.getAsJsonArray("tables")) {
                JsonObject o = new JsonObject();
                o.addProperty("table_category_name", c.get("table_category_name").getAsString());
                o.addProperty("table_num", te.getAsJsonObject().get("table_num").getAsString());
                o.addProperty("people_num", te.getAsJsonObject().get("people_num").getAsString());
                out.add(o);
            }
        }
        return json(200, ok(out));
    }

    // ---------------------------------------------------------------- members

    private Resp searchMember(Req q) {
        String card = q.p("card_id").trim();
        for (JsonElement e : arr("members")) {
            JsonObject m = e.getAsJsonObject();
            if ((q.l("phone") > 0 && m.get("phone").getAsLong() == q.l("phone"))
                    || (!card.isEmpty() && card.equals(m.get("card_id").getAsString())))
                return json(200, ok(m.deepCopy()));
        }
        return json(200, fail(1, "未找到该会员"));
    }

    private Resp openCard(Req q) {
        String card = q.p("card_id").trim();
        if (card.isEmpty()) return json(200, fail(2, "卡号不能为空"));
        JsonObject member = find(arr("members"), "phone", String.valueOf(q.l("phone")));
        if (member == null) return json(200, fail(1, "会员不存在"));
        JsonObject holder = find(arr("members"), "card_id", card);
        if (holder != null && holder != member) return json(200, fail(3, "该卡号已被使用"));
        member.addProperty("card_id", card);
        log("open_card", member, 0, q.p("employee"), card);
        return json(200, ok(member.deepCopy(), "开卡成功"));
    }

    private Resp debit(Req q) {
        JsonObject m = findMember(q.l("member_id"));
        if (m == null) return json(200, fail(1, "会员不存在"));
        if (q.d("debit") <= 0) return json(200, fail(2, "充值金额错误"));
        if (!q.p("trade_no").isEmpty() && findLog("debit", q.p("trade_no")) != null)
            return json(200, ok(m.deepCopy(), "充值成功"));
        m.addProperty("balance", money(bd(m.get("balance").getAsString()).add(bd(q.p("debit"))).doubleValue()));
        JsonObject l = log("debit", m, q.d("debit"), q.p("employee"), q.p("trade_no"));
        l.addProperty("payment", q.p("payment"));
        return json(200, ok(m.deepCopy(), "充值成功,当前余额:" + m.get("balance").getAsString()));
    }

    private Resp credit(Req q) {
        JsonObject m = findMember(q.l("member_id"));
        if (m == null) return json(200, fail(1, "会员不存在"));
        BigDecimal amount = bd(q.p("credit"));
        if (amount.signum() <= 0) return json(200, fail(2, "消费金额错误"));
        BigDecimal balance = bd(m.get("balance").getAsString());
        if (balance.compareTo(amount) < 0) return json(200, fail(3, "余额不足"));
        m.addProperty("balance", money(balance.subtract(amount).doubleValue()));
        addPoints(m, amount.doubleValue());
        log("credit", m, amount.doubleValue(), q.p("employee"), q.p("deal_no"));
        return json(200, ok(m.deepCopy(), "消费成功"));
    }

    private Resp refund(Req q) {
        JsonObject m = findMember(q.l("member_id"));
        if (m == null) return json(200, fail(1, "会员不存在"));
        if (findLog("refund", q.p("trade_no")) != null) return json(200, fail(5, "该订单已经退款"));
        BigDecimal amount = bd(q.p("price"));
        if (amount.signum() <= 0) return json(200, fail(2, "退款金额错误"));
        m.addProperty("balance", money(bd(m.get("balance").getAsString()).add(amount).doubleValue()));
        addPoints(m, -amount.doubleValue());
        JsonObject l = log("refund", m, amount.doubleValue(), q.p("employee"), q.p("trade_no"));
        l.addProperty("payment", q.p("payment"));
        return json(200, ok(m.deepCopy(), "退款成功"));
    }

    private void addPoints(JsonObject m, double amount) {
        double perYuan = store.has("points_per_yuan") ? store.get("points_per_yuan").getAsDouble() : 0;
        long points = Long.parseLong(m.get("points").getAsString()) + (long) (amount * perYuan);
        m.addProperty("points", String.valueOf(Math.max(0, points)));
    }

    private JsonObject log(String type, JsonObject member, double amount, String employee, String ref) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("member_id", member.get("member_id").getAsLong());
        l.addProperty("amount", amount);
        l.addProperty("employee", employee);
        l.addProperty("ref", ref);
        l.addProperty("date", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
        arr("member_logs").add(l);
        return l;
    }

    private JsonObject findLog(String type, String ref) {
        for (JsonElement e : arr("member_logs"))
            if (e.getAsJsonObject().get("type").getAsString().equals(type) && e.getAsJsonObject().get("ref").getAsString().equals(ref))
                return e.getAsJsonObject();
        return null;
    }

    private Resp exchanges(Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("exchanges"))
            if (e.getAsJsonObject().get("member_id").getAsLong() == q.l("member_id")) out.add(e.deepCopy());
        return json(200, ok(out));
    }

    private Resp addExchange(Req q) {
        JsonObject m = findMember(q.l("member_id"));
        if (m == null) return json(200, fail(1, "会员不存在"));
        int points = q.i("exchange_points");
        if (points <= 0) return json(200, fail(2, "兑换积分错误"));
        long have = Long.parseLong(m.get("points").getAsString());
        if (have < points) return json(200, fail(3, "积分不足"));
        m.addProperty("points", String.valueOf(have - points));
        int id = 1;
        for (JsonElement e : arr("exchanges")) id = Math.max(id, e.getAsJsonObject().get("exchange_id").getAsInt() + 1);
        JsonObject x = new JsonObject();
        x.addProperty("exchange_id", id);
        x.addProperty("member_id", q.l("member_id"));
        x.addProperty("coupon_type", q.i("coupon_type"));
        x.addProperty("shop_index", q.i("shop_index"));
        x.addProperty("exchange_value", q.p("exchange_value"));
        x.addProperty("exchange_points", points);
        x.addProperty("exchange_date", q.p("exchange_date"));
        x.addProperty("over", 0);
        JsonObject remark = new JsonObject();
        remark.addProperty("employee", q.p("employee"));
        x.addProperty("remark", remark.toString());
        arr("exchanges").add(x);
        return json(200, ok(x.deepCopy(), "兑换成功"));
    }

    private Resp delExchange(Req q) {
        JsonArray list = arr("exchanges");
        for (int i = 0; i < list.size(); i++) {
            JsonObject x = list.get(i).getAsJsonObject();
            if (x.get("exchange_id").getAsInt() != q.i("exchange_id")) continue;
            JsonObject m = findMember(x.get("member_id").getAsLong());
            if (m != null)
                m.addProperty("points", String.valueOf(Long.parseLong(m.get("points").getAsString()) + x.get("exchange_points").getAsLong()));
            list.remove(i);
            return json(200, ok(null, "删除成功,积分已退还"));
        }
        return json(200, fail(1, "兑换记录不存在"));
    }

    // ---------------------------------------------------------------- employees

    private Resp postEmployees(Req q) {
        if (shop(q.i("shop_index")) == null) return json(200, fail(1, "分店不存在"));
        JsonObject in;
        try {
            in = JsonParser.parseString(q.p("employee_json")).getAsJsonObject();
        } catch (Exception e) {
            return json(200, fail(2, "员工数据格式错误"));
        }
        JsonObject kept = new JsonObject();
        kept.add("employee", keep(in.getAsJsonArray("employee"), "id", "employee_name", "employee_password", "employee_phone", "employee_no", "role_id"));
        kept.add("role", keep(in.getAsJsonArray("role"), "id", "role_name", "role_rule"));
        store.getAsJsonObject("employees").add(String.valueOf(q.i("shop_index")), kept);
        return json(200, ok(null, "上传成功"));
    }

    private Resp employees(Req q) {
        if (shop(q.i("shop_index")) == null) return json(200, fail(1, "分店不存在"));
        JsonObject saved = store.getAsJsonObject("employees").getAsJsonObject(String.valueOf(q.i("shop_index")));
        if (saved == null) {
            saved = new JsonObject();
            saved.add("employee", new JsonArray());
            saved.add("role", new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.add("employee", saved.deepCopy());
        return json(200, ok(d));
    }

    private static JsonArray keep(JsonArray in, String... keys) {
        JsonArray out = new JsonArray();
        if (in == null) return out;
        for (JsonElement e : in) {
            JsonObject o = new JsonObject();
            for (String k : keys) if (e.getAsJsonObject().has(k)) o.add(k, e.getAsJsonObject().get(k));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- downloads

    /** WeChat client certificate: a PKCS#12 store protected by the merchant's WeChat mch_id. */
    private Resp cert(String p) throws Exception {
        String[] s = p.split("/");
        if (s.length < 2 || !appKey().equals(s[s.length - 2])) return text(404, "not found");
        // This stub creates the keystore empty and stores it with no entries, so the download has
        // no certificate or private key. A WeChat Pay apiclient_cert.p12 holds the merchant's
        // client certificate and key under the mch_id password. Only the password is imitated
        // here.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        String mchid = store.getAsJsonObject("pay_partner").getAsJsonObject("wxpay").get("mchid").getAsString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, mchid.toCharArray());
        return new Resp(200, "application/x-pkcs12", out.toByteArray());
    }

    /** APK of the current version: GET .../{app key}/pos.apk, a zip holding version.txt. */
    private Resp apk(String p) throws Exception {
        String[] s = p.split("/");
        if (s.length < 2 || !appKey().equals(s[s.length - 2])) return text(404, "not found");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The body is a plain zip whose single version.txt entry holds the store's version. Unlike
        // a real APK, it has no Android manifest or code, so Android cannot install it.
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(store.get("version").getAsString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return new Resp(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    // ---------------------------------------------------------------- helpers

    JsonArray arr(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r;
    }

    static JsonObject okStr(String data) {
        JsonObject r = ok(null);
        r.addProperty("data", data);
        return r;
    }

    static JsonObject fail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Resp text(int status, String body) {
        return new Resp(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal bd(String s) {
        try { return new BigDecimal(s.trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    private String base64(JsonElement e) {
        return Base64.getEncoder().encodeToString(gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String segment(String path, int i) {
        String[] s = path.split("/");
        return i < s.length ? s[i] : "";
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
