package com.bridera.pos.takeaway;

import android.content.Context;
import android.content.Intent;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.constants.SPConstants;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.utils.PrinterUtil;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Shared set-up of the phone-order and takeaway-platform tests. */
final class TakeawaySupport {
    static final String PRINTER_IP = "127.0.10.1";

    private TakeawaySupport() {
    }

    /** Logs in employee 1 (password "1234") with the given role (1 = all rights) for shop 1. */
    static MaidaneApplication login(BackendStub stub, long roleId, String rules) {
        MaidaneApplication app = (MaidaneApplication) AppTestSupport.context();
        AppTestSupport.openShop(stub);
        app.getDaoSession().getRoleEntityDao().insertOrReplace(new RoleEntity(roleId, "收银", rules));
        app.getDaoSession().getEmployeeEntityDao().insertOrReplace(
                new EmployeeEntity(1L, "小王", "001", "13900000000", "81dc9bdb52d04dc20036dbd8313ed055", roleId));
        AppTestSupport.loginAs(1L);
        PrinterUtil.put(app, "TICKET_NETWORK_PRINTER", PRINTER_IP);
        return app;
    }

    /** A network ticket printer (printer 1) on a loopback address of this test class's own. */
    static com.bridera.pos.stub.NetPrinterStub printer(int n) throws java.io.IOException {
        return AppTestSupport.ticketPrinter("127.0.10." + n);
    }

    /** Switches the takeaway platform on with the stand-in's settings, as the config sync stores them. */
    static void enablePlatform(BackendStub stub, String autoConfirm) {
        Context c = AppTestSupport.context();
        JsonObject cfg = stub.store.getAsJsonObject("pos_config");
        SPUtils.put(c, SPConstants.JDX_IS_OPEN, true);
        SPUtils.put(c, SPConstants.JDX_KEY, cfg.get("signKey").getAsString());
        SPUtils.put(c, SPConstants.JDX_ELEME_TOKEN, cfg.get("eleme_token").getAsString());
        SPUtils.put(c, SPConstants.JDX_MEITUAN_TOKEN, cfg.get("meituan_token").getAsString());
        SPUtils.put(c, SPConstants.JDX_KITCHEN, cfg.get("kitchen").getAsString());
        SPUtils.put(c, SPConstants.JDX_AUTO_CONFIRM, autoConfirm);
        JdxConstants.init(c);
    }

    /** A platform order (1 = 美团 2, 3 = 饿了么) as the platform sends it. */
    static JsonObject platformOrder(BackendStub stub, int wmType, String name, long orderTime) {
        JsonObject o = new JsonObject();
        o.addProperty("wmType", wmType);
        o.addProperty("orderTime", orderTime);
        o.addProperty("daySeq", 7);
        o.addProperty("book", "0");
        o.addProperty("erp_no", "E1");
        o.addProperty("orderViewId", "V" + orderTime);
        o.addProperty("onlinePaid", "1");
        o.addProperty("activities", "[]");
        o.addProperty("dishes", "[{\"dishName\":\"宫保鸡丁\",\"quantity\":2,\"price\":28,\"spec\":\"微辣\"}]");
        o.addProperty("poiReceiveDetails", "{\"serviceFee\":3,\"shopPart\":2,\"wmPart\":1}");
        o.addProperty("packageFee", 1);
        o.addProperty("shippingFee", 5);
        o.addProperty("payAmount", 62);
        o.addProperty("comment", "");
        o.addProperty("recipientName", name);
        o.addProperty("recipientPhone", "13700000000");
        o.addProperty("recipientAddress", "人民路1号");
        o.addProperty("shop_index", 1);
        return stub.addJdxOrder(o);
    }

    /** One round of the order service, as the alarm / the main screen starts it. */
    static void poll() {
        Robolectric.buildService(GetOrdersService.class, new Intent(AppTestSupport.context(), GetOrdersService.class))
                .create().startCommand(0, 1);
    }
}
