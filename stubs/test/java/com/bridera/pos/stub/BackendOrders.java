package com.bridera.pos.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.bridera.pos.stub.BackendStub.fail;
import static com.bridera.pos.stub.BackendStub.find;
import static com.bridera.pos.stub.BackendStub.fmt;
import static com.bridera.pos.stub.BackendStub.ok;

/** Orders (POS and phone) and the takeaway platform (JdxOrderApi) of the backend stand-in. */
class BackendOrders {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final BackendStub b;

    BackendOrders(BackendStub b) {
        this.b = b;
    }

    // ---------------------------------------------------------------- shop orders

    /** POST /api/pos/order: an order from the till; answers its bill_no. */
    BackendStub.Resp postOrder(BackendStub.Req q) {
        if (b.shop(q.i("shop_index")) == null) return b.json(200, fail(1, "分店不存在"));
        String[] ids = split(q.p("cart_id")), counts = split(q.p("cart_value")), prices = split(q.p("cart_price"));
        if (ids.length != counts.length || ids.length != prices.length) return b.json(200, fail(2, "购物车数据不一致"));
        for (JsonElement e : b.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (q.p("pos_id").equals(str(o, "pos_id")) && q.p("current_id").equals(str(o, "current_id")) && q.p("deal_no").equals(str(o, "deal_no")))
                return b.json(200, ok(posted(o)));
        }
        JsonArray extras;
        try {
            extras = q.p("extra_json").isEmpty() ? new JsonArray() : JsonParser.parseString(q.p("extra_json")).getAsJsonArray();
        } catch (Exception e) {
            return b.json(200, fail(3, "extra_json 格式错误"));
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"pos_id", "current_id", "order_date", "payment", "msg", "table_number", "deal_no", "remark", "pay_order_no"})
            o.addProperty(k, q.p(k));
        o.addProperty("shop_index", String.valueOf(q.i("shop_index")));
        o.addProperty("status", q.i("status"));
        o.addProperty("total", q.d("total"));
        o.addProperty("paid_total", q.d("paid_total"));
        o.addProperty("member_id", q.l("member_id"));
        o.addProperty("employee_id", q.l("employee_id"));
        o.addProperty("takeaway", q.i("takeaway"));
        o.addProperty("manual", q.i("manual"));
        o.addProperty("platform", "pos");
        JsonObject member = q.l("member_id") > 0 ? b.findMember(q.l("member_id")) : null;
        o.addProperty("phone", member == null ? "" : str(member, "phone"));
        o.addProperty("member_name", member == null ? "" : str(member, "member_name"));
        JsonArray detail = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            long propId = Long.parseLong(ids[i].trim());
            JsonObject line = new JsonObject();
            line.addProperty("menu_prop_id", propId);
            line.addProperty("menu_count", (int) Double.parseDouble(counts[i].trim()));
            line.addProperty("order_price", Double.parseDouble(prices[i].trim()));
            JsonObject[] prop = findProp(propId);
            line.addProperty("name_string", prop == null ? "商品" + propId : lineName(prop));
            line.addProperty("before_price", prop == null ? Double.parseDouble(prices[i].trim()) : prop[1].get("price").getAsDouble());
            detail.add(line);
        }
        o.add("detail", detail);
        applyExtras(o, extras);
        if (q.i("takeaway") == 1) {
            JsonObject t = new JsonObject();
            t.addProperty("address", q.p("address"));
            t.addProperty("username", q.p("name"));
            t.addProperty("phone", q.p("phone"));
            t.addProperty("bag_fee", q.d("bag_fee"));
            t.addProperty("shipping_fee", q.d("shipping_fee"));
            t.addProperty("remark", q.p("takeaway_remark"));
            t.addProperty("status", 2);
            JsonArray ta = new JsonArray();
            ta.add(t);
            o.add("takeaway_detail", ta);
        }
        store(o);
        return b.json(200, ok(posted(o)));
    }

    private static JsonObject posted(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("bill_no", str(o, "bill_no"));
        d.addProperty("current_id", Long.parseLong(str(o, "current_id")));
        return d;
    }

    /** Spreads extra_json over the detail lines (matched in order by menu_prop_id) and the multipayment list. */
    private static void applyExtras(JsonObject o, JsonArray extras) {
        JsonArray detail = o.getAsJsonArray("detail"), multi = new JsonArray();
        boolean[] used = new boolean[extras.size()];
        for (JsonElement le : detail) {
            JsonObject line = le.getAsJsonObject();
            JsonArray mine = new JsonArray();
            double tastes = 0;
            for (int j = 0; j < extras.size(); j++) {
                JsonObject x = extras.get(j).getAsJsonObject();
                if (used[j] || x.get("menu_prop_id").getAsLong() != line.get("menu_prop_id").getAsLong()) continue;
                used[j] = true;
                mine.add(x);
                for (JsonElement t : x.getAsJsonArray("extra"))
                    if ("taste".equals(str(t.getAsJsonObject(), "extra_type"))) tastes += t.getAsJsonObject().get("price").getAsDouble();
                break;
            }
            line.add("extra_json", mine);
            line.addProperty("extra_price", tastes);
        }
        for (JsonElement xe : extras)
            for (JsonElement t : xe.getAsJsonObject().getAsJsonArray("extra"))
                if ("multipayment".equals(str(t.getAsJsonObject(), "extra_type"))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("extra_name", str(t.getAsJsonObject(), "extra_name"));
                    m.addProperty("price", t.getAsJsonObject().get("price").getAsDouble());
                    multi.add(m);
                }
        o.add("multipayment", multi);
    }

    /** Gives the order its server id and bill number (yyyyMMdd + 6-digit daily sequence) and keeps it. */
    private JsonObject store(JsonObject o) {
        String day = fmt("yyyyMMdd", new Date());
        long seq = 0, id = 0;
        for (JsonElement e : b.arr("orders")) {
            String bill = str(e.getAsJsonObject(), "bill_no");
            if (bill.startsWith(day)) seq = Math.max(seq, Long.parseLong(bill.substring(8)));
            id = Math.max(id, Long.parseLong(str(e.getAsJsonObject(), "order_id")));
        }
        o.addProperty("bill_no", day + String.format("%06d", seq + 1));
        o.addProperty("order_id", String.valueOf(id + 1));
        b.arr("orders").add(o);
        return o;
    }

    JsonObject addOrder(JsonObject o) {
        if (!o.has("order_date")) o.addProperty("order_date", fmt(TIME, new Date()));
        if (!o.has("platform")) o.addProperty("platform", "wechat");
        if (!o.has("shop_index")) o.addProperty("shop_index", "1");
        if (!o.has("status")) o.addProperty("status", 0);
        if (!o.has("detail")) o.add("detail", new JsonArray());
        if (!o.has("multipayment")) o.add("multipayment", new JsonArray());
        double total = 0;
        StringBuilder msg = new StringBuilder("桌号:" + str(o, "table_number"));
        for (JsonElement e : o.getAsJsonArray("detail")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] prop = findProp(line.get("menu_prop_id").getAsLong());
            if (!line.has("menu_count")) line.addProperty("menu_count", 1);
            if (prop != null && !line.has("name_string")) line.addProperty("name_string", lineName(prop));
            if (prop != null && !line.has("order_price")) line.addProperty("order_price", prop[1].get("price").getAsDouble());
            if (!line.has("before_price")) line.add("before_price", line.get("order_price"));
            if (!line.has("extra_json")) line.add("extra_json", new JsonArray());
            total += line.get("order_price").getAsDouble() * line.get("menu_count").getAsInt();
            msg.append(' ').append(str(line, "name_string")).append('x').append(line.get("menu_count").getAsInt());
        }
        if (!o.has("total")) o.addProperty("total", total);
        if (!o.has("paid_total")) o.addProperty("paid_total", o.get("status").getAsInt() == 1 ? total : 0);
        if (!o.has("msg")) o.addProperty("msg", msg.append(" 合计:").append(BackendStub.money(o.get("total").getAsDouble())).toString());
        for (String k : new String[]{"payment", "remark", "deal_no", "phone", "member_name", "table_number"})
            if (!o.has(k)) o.addProperty(k, "");
        return store(o);
    }

    /** GET /api/pos/billno: bill numbers of the shop's non-till orders between startday and today, oldest first. */
    BackendStub.Resp billNos(BackendStub.Req q) {
        Date today = parse(q.p("today"), new Date());
        Date start = parse(q.p("startday"), parse(fmt("yyyy-MM-dd", today), today));
        JsonArray list = new JsonArray();
        java.util.List<JsonObject> hits = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : b.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            Date d = parse(str(o, "order_date"), null);
            if ("pos".equals(str(o, "platform")) || !str(o, "shop_index").equals(String.valueOf(q.i("shop_index")))
                    || d == null || d.before(start) || d.after(today)) continue;
            hits.add(o);
        }
        java.util.Collections.sort(hits, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return str(x, "order_date").compareTo(str(y, "order_date"));
            }
        });
        for (JsonObject o : hits) {
            JsonObject bn = new JsonObject();
            bn.addProperty("bill_no", str(o, "bill_no"));
            list.add(bn);
        }
        JsonObject r = ok(list);
        r.addProperty("today", fmt("yyyy-MM-dd", today));
        r.addProperty("before", fmt("yyyy-MM-dd", start));
        return b.json(200, r);
    }

    /** GET /api/pos/order?bill_no: one order (BillNoDetailBean). */
    BackendStub.Resp orderDetail(BackendStub.Req q) {
        JsonObject o = find(b.arr("orders"), "bill_no", q.p("bill_no"));
        if (o == null) return b.json(200, fail(1, "订单不存在"));
        return b.json(200, ok(o.deepCopy()));
    }

    BackendStub.Resp takeStatus(BackendStub.Req q) {
        JsonObject o = find(b.arr("orders"), "bill_no", q.p("bill_no"));
        if (o == null) return b.json(200, fail(1, "订单不存在"));
        JsonArray t = o.getAsJsonArray("takeaway_detail");
        if (t == null || t.size() == 0) return b.json(200, fail(2, "不是外卖订单"));
        t.get(0).getAsJsonObject().addProperty("status", q.i("status"));
        return b.json(200, ok(null, "更新成功"));
    }

    /** POST /api/pos/mobile: an order changed on the till (paid, refunded lines, new payments). */
    BackendStub.Resp mobileUpdate(BackendStub.Req q) {
        JsonObject o = find(b.arr("orders"), "bill_no", q.p("bill_no"));
        if (o == null) return b.json(200, fail(1, "订单不存在"));
        JsonArray extras;
        try {
            extras = q.p("extra_json").isEmpty() ? new JsonArray() : JsonParser.parseString(q.p("extra_json")).getAsJsonArray();
        } catch (Exception e) {
            return b.json(200, fail(3, "extra_json 格式错误"));
        }
        for (String k : new String[]{"payment", "order_date", "remark", "deal_no", "table_number"}) o.addProperty(k, q.p(k));
        o.addProperty("status", q.i("status"));
        o.addProperty("total", q.d("total"));
        o.addProperty("paid_total", q.d("paid_total"));
        o.addProperty("employee_id", q.l("employee_id"));
        applyExtras(o, extras);
        return b.json(200, ok(billOnly(o), "更新成功"));
    }

    private static JsonObject billOnly(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("bill_no", str(o, "bill_no"));
        return d;
    }

    /** PUT /api/pos/status: status change (e.g. 4 = cancelled). */
    BackendStub.Resp statusUpdate(BackendStub.Req q) {
        JsonObject o = find(b.arr("orders"), "bill_no", q.p("bill_no"));
        if (o == null) return b.json(200, fail(1, "订单不存在"));
        o.addProperty("status", q.i("status"));
        return b.json(200, ok(null, "更新成功"));
    }

    private static String lineName(JsonObject[] prop) {
        return str(prop[0], "name") + (prop[0].getAsJsonArray("specs").size() > 1 ? "(" + str(prop[1], "name") + ")" : "");
    }

    /** {product, spec} of a menu_prop_id, or null. */
    private JsonObject[] findProp(long propId) {
        for (JsonElement pe : b.arr("products"))
            for (JsonElement se : pe.getAsJsonObject().getAsJsonArray("specs"))
                if (se.getAsJsonObject().get("menu_prop_id").getAsLong() == propId)
                    return new JsonObject[]{pe.getAsJsonObject(), se.getAsJsonObject()};
        return null;
    }

    // ---------------------------------------------------------------- takeaway platform (JdxOrderApi)

    JsonObject addJdxOrder(JsonObject o) {
        long id = 0;
        for (JsonElement e : b.arr("jdx_orders")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        o.addProperty("id", id + 1);
        if (!o.has("orderId")) o.addProperty("orderId", String.valueOf(System.currentTimeMillis() * 1000 + id + 1));
        if (!o.has("orderTime")) o.addProperty("orderTime", System.currentTimeMillis() / 1000);
        if (!o.has("wmType")) o.addProperty("wmType", 2);
        if (!o.has("dishes")) o.addProperty("dishes", "[]");
        o.addProperty("status", 1000);
        o.addProperty("refund", "");
        b.arr("jdx_orders").add(o);
        return o;
    }

    JsonObject jdxEvent(String orderId, int operator) {
        JsonObject order = find(b.arr("jdx_orders"), "orderId", orderId);
        if (order == null) throw new IllegalArgumentException("no platform order " + orderId);
        if (operator == 8) order.addProperty("status", 1100);
        if (operator == 9) order.addProperty("refund", "apply");
        if (operator == 10) order.addProperty("status", 1400);
        long id = 0;
        for (JsonElement e : b.arr("jdx_events")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        JsonObject ev = new JsonObject();
        ev.addProperty("id", id + 1);
        ev.addProperty("orderId", orderId);
        ev.addProperty("operator", operator);
        ev.addProperty("status", order.get("status").getAsInt());
        ev.addProperty("refundStatus", str(order, "refund"));
        b.arr("jdx_events").add(ev);
        return ev;
    }

    /** get_new?id&key: the newest order when id is 0, else the first one after id. */
    BackendStub.Resp jdxGetNew(BackendStub.Req q) {
        JsonObject hit = after(b.arr("jdx_orders"), q.l("id"));
        JsonObject r = ok(null);
        r.addProperty("id", hit == null ? q.l("id") : hit.get("id").getAsLong());
        if (hit != null) {
            r.add("data", hit.deepCopy());
            r.addProperty("shop_name", shopName(hit));
        }
        return b.json(200, r);
    }

    /** get_confirm?id&key: the platform event after id (the newest when id is 0) with its order. */
    BackendStub.Resp jdxGetConfirm(BackendStub.Req q) {
        JsonObject ev = after(b.arr("jdx_events"), q.l("id"));
        JsonObject r = ok(null);
        r.addProperty("id", ev == null ? q.l("id") : ev.get("id").getAsLong());
        if (ev != null) {
            JsonObject order = find(b.arr("jdx_orders"), "orderId", str(ev, "orderId"));
            r.add("data", order.deepCopy());
            r.addProperty("shop_name", shopName(order));
            JsonObject u = new JsonObject();
            u.addProperty("operator", ev.get("operator").getAsInt());
            r.add("update_data", u);
        }
        return b.json(200, r);
    }

    /** handle_confirm?key: auto-confirms every new platform order. */
    BackendStub.Resp jdxHandleConfirm() {
        int n = 0;
        for (JsonElement e : b.arr("jdx_orders"))
            if (e.getAsJsonObject().get("status").getAsInt() == 1000) {
                jdxEvent(str(e.getAsJsonObject(), "orderId"), 8);
                n++;
            }
        JsonObject r = ok(null);
        r.addProperty("data", n);
        return b.json(200, r);
    }

    /** The takeaway board page the till shows in its web view (JDX_UI_SDK + app key). */
    BackendStub.Resp jdxPage(String key) {
        if (!b.appKey().equals(key)) return b.refused();
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>外卖订单</title></head><body><table>");
        for (JsonElement e : b.arr("jdx_orders")) {
            JsonObject o = e.getAsJsonObject();
            h.append("<tr><td>#").append(str(o, "daySeq")).append("</td><td>").append(o.get("wmType").getAsInt() == 3 ? "饿了么" : "美团")
                    .append("</td><td>").append(str(o, "orderId")).append("</td><td>").append(str(o, "status"))
                    .append("</td><td>").append(str(o, "payAmount")).append("</td></tr>");
        }
        return new BackendStub.Resp(200, "text/html; charset=utf-8", h.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /jdx_new_get?start&end&shop_index: the first platform order with start <= orderTime <= end. */
    BackendStub.Resp jdxNewGet(BackendStub.Req q) {
        if (b.shop(q.i("shop_index")) == null) return b.json(200, fail(1, "分店不存在"));
        for (JsonElement e : b.arr("jdx_orders")) {
            long t = e.getAsJsonObject().get("orderTime").getAsLong();
            if (t >= q.l("start") && t <= q.l("end")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("id");
                return b.json(200, ok(o));
            }
        }
        return b.json(200, ok(null));
    }

    /** /jdx_update_get?id&shop_index: the first platform event after id. */
    BackendStub.Resp jdxUpdateGet(BackendStub.Req q) {
        if (b.shop(q.i("shop_index")) == null) return b.json(200, fail(1, "分店不存在"));
        JsonObject ev = null;
        for (JsonElement e : b.arr("jdx_events"))
            if (e.getAsJsonObject().get("id").getAsLong() > q.l("id")) { ev = e.getAsJsonObject(); break; }
        if (ev == null) return b.json(200, ok(null));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "orderId", "refundStatus", "status"}) d.add(k, ev.get(k));
        return b.json(200, ok(d));
    }

    /**
     * /products/{confirmOrder,cancelOrder,agreeRefund,disAgreeRefund}?token&sign&timestamp&orderId.
     * token = the platform's token (eleme for wmType 3, else meituan); sign = lower-hex
     * SHA1(signKey + "orderId"+id + "timestamp"+ts + "token"+token). Answers data "ok" or the reason.
     */
    BackendStub.Resp jdxAction(BackendStub.Req q) throws Exception {
        JsonObject cfg = b.store.getAsJsonObject("pos_config");
        String token = q.p("token"), orderId = q.p("orderId");
        String expect = BackendStub.hex(MessageDigest.getInstance("SHA1").digest((str(cfg, "signKey") + "orderId" + orderId
                + "timestamp" + q.p("timestamp") + "token" + token).getBytes(StandardCharsets.UTF_8)));
        if (!token.equals(str(cfg, "meituan_token")) && !token.equals(str(cfg, "eleme_token"))) return platform(1, "token error");
        if (!expect.equals(q.p("sign"))) return platform(2, "sign error");
        JsonObject o = find(b.arr("jdx_orders"), "orderId", orderId);
        if (o == null || !token.equals(str(cfg, o.get("wmType").getAsInt() == 3 ? "eleme_token" : "meituan_token")))
            return platform(3, "order not found");
        int status = o.get("status").getAsInt();
        String action = q.path.substring(q.path.lastIndexOf('/') + 1);
        if (action.equals("confirmOrder")) {
            if (status != 1000) return platform(4, "order already handled");
            jdxEvent(orderId, 8);
        } else if (action.equals("cancelOrder")) {
            if (status == 1400 || status == 1200) return platform(4, "order already closed");
            jdxEvent(orderId, 10);
        } else if (action.equals("agreeRefund") || action.equals("disAgreeRefund")) {
            if (!"apply".equals(str(o, "refund"))) return platform(4, "no refund request");
            boolean agree = action.equals("agreeRefund");
            o.addProperty("refund", agree ? "agree" : "reject");
            if (agree) o.addProperty("status", 1400);
        } else return b.json(404, fail(404, "no such endpoint"));
        return platform(0, "ok");
    }

    private BackendStub.Resp platform(int code, String data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("data", data);
        return b.json(200, r);
    }

    private static JsonObject after(JsonArray list, long id) {
        JsonObject last = null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (id > 0 && o.get("id").getAsLong() > id) return o;
            last = o;
        }
        return id > 0 ? null : last;
    }

    private String shopName(JsonObject order) {
        JsonObject s = b.shop(order.has("shop_index") ? order.get("shop_index").getAsInt() : 1);
        return s == null ? "" : str(s, "shop_name");
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String[] split(String csv) {
        return csv.trim().isEmpty() ? new String[0] : csv.split(",");
    }

    private static Date parse(String s, Date dflt) {
        for (String p : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(s.trim());
            } catch (Exception ignored) {
            }
        }
        return dflt;
    }
}
