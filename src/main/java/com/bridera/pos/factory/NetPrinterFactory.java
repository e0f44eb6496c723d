/*
 * Turns orders, held carts, reports, shift handovers, phone orders and test requests into printer
 * byte payloads and sends them to a USB ticket printer, a USB tag printer, a LAN printer looked up
 * by index, or an Aclas device's own printer. Settings that setValue loads once decide the route.
 * mIsHaveAclas hands whole jobs to AclasPrinterMsgUtil, a nonzero USB PID/VID pair enables the USB
 * ticket path, and otherwise the network printer at index 1 takes the job. Kitchen jobs first
 * group payloads by printer index in a map and then print each group: USB on the calling thread,
 * and each network group on its own new thread. Failures and test results reach a PrinterListenter
 * as a code and a message: 503 for failure and 506 for test success on the stored listener, and 1
 * or 0 on the listener given to the Jdx ticket call.
 */
package com.bridera.pos.factory;

import aclasdriver.drawer;

import android.content.Context;
import android.os.Build;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.bean.JdxOrderProductBean;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.utils.AclasPrinterMsgUtil;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.NetPrinter;
import com.bridera.pos.utils.PrinterMsgUtil;
import com.bridera.pos.utils.PrinterUtil;
import com.bridera.pos.utils.UsbPrinter;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No connection outlives a call. Each job creates a UsbPrinter or NetPrinter, opens it, writes,
 * and closes it, so one instance can serve any number of jobs after construction. The settings
 * fields are the only state shared between methods.
 */
public class NetPrinterFactory {
    private Context mContext;
    /**
     * Receives kitchen network failures and printer test results. Only the two-argument
     * constructor assigns it.
     */
    private PrinterListenter mPrinterListenter;
    /**
     * Any value other than 1 selects split printing. A value of 1 merges, so each item prints once
     * with its full count. Otherwise one slip prints per unit with quantity 1.
     */
    private int mKitchenHeBin = 0;
    /**
     * Number of copies for order, pre-settlement, held-cart and Jdx tickets. Reports, handover,
     * phone slips and kitchen slips are sent once regardless of this value.
     */
    private int mPrinterNum = 1;
    /**
     * USB ticket printer ids. The ticket, report and drawer paths use USB only when both ids are
     * nonzero, while the kitchen default route treats the printer as absent only when both are
     * zero.
     */
    private int mTicketUsbPID = 0;
    private int mTicketUsbVID = 0;
    /**
     * When true, ticket, report, handover, phone and Jdx jobs go to AclasPrinterMsgUtil instead of
     * ESC byte payloads. printerOrderKitchen, printerGuaDanKitchen and printerOrderTag do not read
     * it.
     */
    private boolean mIsHaveAclas = false;
    /**
     * When true, a package item without its own menu id goes to the default kitchen printer. When
     * false it keeps key -1, which the dispatch loops never print.
     */
    private boolean mDefalutPrinter = true;
    /**
     * USB ids of the tag printer. Only printerOrderTag and printerTscTest use them.
     */
    private int mTagUsbPID = 0;
    private int mTagUsbVID = 0;

    /**
     * Loads settings only. It does not store a listener and does not run the Sunmi USB open/close
     * that the other constructor performs.
     */
    public NetPrinterFactory(Context context) {
        this.mContext = context;
        setValue();
    }

    /**
     * setValue must run before defaultOpen because defaultOpen builds its UsbPrinter from the
     * ticket ids that setValue loads.
     */
    public NetPrinterFactory(Context context, PrinterListenter listenter) {
        this.mContext = context;
        this.mPrinterListenter = listenter;
        setValue();
        defaultOpen();
    }

    /**
     * Copies settings into fields once, so later changes to these preferences take effect only
     * after setValue runs again. The merge flag, Aclas flag and default-printer flag come from
     * SPUtils; the copy count and USB ids come from PrinterUtil. A missing key falls back to its
     * default. For example, no TICKET_PRINTER_PID gives 0, which turns off the USB ticket path.
     */
    public void setValue() {
        //合并打印选项
        mKitchenHeBin = (int) SPUtils.get(mContext, "ONE_PRODUCT_OUT", 0);
        //是否是Aclas设备
        mIsHaveAclas = (boolean) SPUtils.get(mContext, "IS_HAVE_ACLAS", false);
        //是否使用默认打印机
        mDefalutPrinter = (boolean) SPUtils.get(mContext, "DEFAULT_PRINTER", true);
        //多联打印份数
        mPrinterNum = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_NUM", 1);
        mTicketUsbPID = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_PID", 0);
        mTicketUsbVID = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_VID", 0);
        mTagUsbPID = (int) PrinterUtil.get(mContext, "TAG_PRINTER_PID", 0);
        mTagUsbVID = (int) PrinterUtil.get(mContext, "TAG_PRINTER_VID", 0);
    }

    /**
     * Only on Sunmi hardware, this opens the USB ticket printer with the stored ids and closes it
     * again without writing anything. Any exception is swallowed, so a missing or unpermitted USB
     * device cannot make the two-argument constructor fail.
     */
    public void defaultOpen() {
        try {
            if (isSunmi()) {
                //sunmi设备先按pid,vid打开一次USB小票机
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                usbPrinter.open();
                usbPrinter.close();
            }
        } catch (Exception e) {

        }
    }

    //订单厨打信息
    public void printerOrderKitchen(OrderEntity order) {
        // Builds kitchen slips for each order line whose del flag is 0, grouped by printer index,
        // then dispatches the groups. Lines and package items are visited in list order, so the
        // slips for any one printer keep the order of the order lines.
        List<OrderProductEntity> orderProductList = order.getOrderToProducts();
        Map<Integer, List<byte[]>> printerMap = new HashMap<>();
        List<byte[]> printrList;
        for (int i = 0; i < orderProductList.size(); i++) {
            final OrderProductEntity productEntity = orderProductList.get(i);
            if (productEntity.getDel() == 0) {
                // A non-empty package list marks a set meal. Each package item is routed by its
                // own menu id and printed under the parent line's name string; otherwise the line
                // is handled as a single product.
                if (productEntity.getOrderProductToPakcage() != null && productEntity.getOrderProductToPakcage().size() > 0) {
                    //套餐打印
                    List<OrderProductPackageEntity> orderProductToPackage = productEntity.getOrderProductToPakcage();
                    // Example: a set meal with menu_count 3 and 2 package items gives 2 slips,
                    // each with quantity 3, in this merged branch. The split branch below gives 6
                    // slips with quantity 1, emitted unit by unit.
                    if (mKitchenHeBin == 1) {
                        for (int j = 0; j < orderProductToPackage.size(); j++) {
                            // Default route: key 1 (network) when no USB ticket ids are stored,
                            // key 0 (USB) when either id is set, and -1 when mDefalutPrinter is
                            // off. A positive package menu id replaces this with the printer
                            // assigned to that item.
                            int printerid = -1;
                            if (mDefalutPrinter) {
                                if (mTicketUsbPID == 0 && mTicketUsbVID == 0) {
                                    printerid = 1;
                                } else {
                                    printerid = 0;
                                }
                            }
                            if (orderProductToPackage.get(j).getMenu_id() > 0) {
                                printerid = BaseUtil.getProductPrinter(mContext, orderProductToPackage.get(j).getMenu_id());
                            }
                            byte[] printerMsg = PrinterMsgUtil.sendPackageKitchen(mContext, order, orderProductToPackage.get(j), productEntity.getMenu_count(), productEntity.getName_string());
                            // Get-or-create: reuse the list already stored under this key, append
                            // the slip, and put the list back, so the first slip for a key creates
                            // its group.
                            printrList = new ArrayList<>();
                            if (printerMap.get(printerid) != null) {
                                printrList = printerMap.get(printerid);
                            }
                            printrList.add(printerMsg);
                            printerMap.put(printerid, printrList);
                        }
                    } else {
                        for (int i2 = 0; i2 < productEntity.getMenu_count(); i2++) {
                            for (int j = 0; j < orderProductToPackage.size(); j++) {
                                int printerid = -1;
                                if (mDefalutPrinter) {
                                    if (mTicketUsbPID == 0 && mTicketUsbVID == 0) {
                                        printerid = 1;
                                    } else {
                                        printerid = 0;
                                    }
                                }
                                if (orderProductToPackage.get(j).getMenu_id() > 0) {
                                    printerid = BaseUtil.getProductPrinter(mContext, orderProductToPackage.get(j).getMenu_id());
                                }
                                // In split mode each slip carries quantity 1 whatever the parent
                                // count, so the total quantity is expressed by the number of
                                // slips.
                                byte[] printerMsg = PrinterMsgUtil.sendPackageKitchen(mContext, order, orderProductToPackage.get(j), 1, productEntity.getName_string());
                                printrList = new ArrayList<>();
                                if (printerMap.get(printerid) != null) {
                                    printrList = printerMap.get(printerid);
                                }
                                printrList.add(printerMsg);
                                printerMap.put(printerid, printrList);
                            }
                        }
                    }
                } else {
                    // A plain product is routed only by the printer lookup for its menu_prop_id.
                    // Unlike package items, it gets no default-printer fallback.
                    int printerid = BaseUtil.getProductPrinter(mContext, productEntity.getMenu_prop_id());
                    if (mKitchenHeBin == 1) {//合单打印
                        byte[] printerMsg = PrinterMsgUtil.sendProductKitchen(mContext, order, productEntity, productEntity.getMenu_count());
                        printrList = new ArrayList<>();
                        if (printerMap.get(printerid) != null) {
                            printrList = printerMap.get(printerid);
                        }
                        printrList.add(printerMsg);
                        printerMap.put(printerid, printrList);
                    } else {//不合单打印
                        // Split mode example: menu_count 3 gives three identical slips, each with
                        // quantity 1. A count of 0 gives no slip at all.
                        for (int i1 = 0; i1 < productEntity.getMenu_count(); i1++) {
                            byte[] printerMsg = PrinterMsgUtil.sendProductKitchen(mContext, order, productEntity, 1);
                            printrList = new ArrayList<>();
                            if (printerMap.get(printerid) != null) {
                                printrList = printerMap.get(printerid);
                            }
                            printrList.add(printerMsg);
                            printerMap.put(printerid, printrList);
                        }
                    }
                }
            }
        }
        // HashMap iteration, so the order in which printers are served is not fixed. Only keys 1
        // to 9 (network) and 0 (USB) are printed; a group under any other key, such as -1, is
        // skipped.
        for (Map.Entry<Integer, List<byte[]>> entry : printerMap.entrySet()) {
            final List<byte[]> entryList = entry.getValue();
            // The address and display name are resolved on the calling thread and captured as
            // finals by the runnable below.
            final String ip = BaseUtil.getPrinterDevice(mContext, entry.getKey());
            final String printerName = PrinterUtil.getPrinterName(mContext, entry.getKey());
            if (entry.getKey() >= 1 && entry.getKey() <= 9) {
                // Each network printer gets its own thread, so one slow or unreachable kitchen
                // printer delays neither the others nor the caller.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(ip)) {
                            for (int i = 0; i < entryList.size(); i++) {
                                // Stops at the first failed write, so the remaining slips for that
                                // printer are not sent. It reports 503 with the printer name,
                                // NetPrinter's result text and a notice to tell the kitchen. Close
                                // runs whether or not Open succeeded.
                                if (!mNetPrinter.doPrinter(entryList.get(i))) {
                                    mPrinterListenter.printerResult(503, "" + printerName + mNetPrinter.getResult() + "请通知厨房下单");
                                    break;
                                }
                            }
                        } else {
                            mPrinterListenter.printerResult(503, "" + printerName + mNetPrinter.getResult() + "请通知厨房下单");
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            } else if (entry.getKey() == 0) {
                // The USB group is written on the calling thread. Write results are not checked
                // and nothing is reported to the listener.
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    for (int i = 0; i < entryList.size(); i++) {
                        usbPrinter.sendMessageToPoint(entryList.get(i));
                    }
                }
                usbPrinter.close();
            }
        }
    }

    //挂单厨房打印
    public void printerGuaDanKitchen(List<CartEntity> cartEntityList, Date orderDate, String orderNo, String orderFrom) {
        // Same grouping and dispatch as printerOrderKitchen, but for held cart lines. These lines
        // have no del flag, so every line prints. The order number, date and source are passed to
        // each slip builder in place of an OrderEntity.
        Map<Integer, List<byte[]>> printerMap = new HashMap<>();
        List<byte[]> printrList;
        for (int i = 0; i < cartEntityList.size(); i++) {
            CartEntity cartEntity = cartEntityList.get(i);
            List<CartPackageEntity> cartPackageList = cartEntity.getCartToPackage();
            if (cartPackageList != null && cartPackageList.size() > 0) {
                //套餐打印
                if (mKitchenHeBin == 1) {
                    for (int j = 0; j < cartPackageList.size(); j++) {
                        int printerid = -1;
                        if (mDefalutPrinter) {
                            if (mTicketUsbPID == 0 && mTicketUsbVID == 0) {
                                printerid = 1;
                            } else {
                                printerid = 0;
                            }
                        }
                        // Package items are routed by package_menu_id, and cart_num plays the role
                        // that menu_count has for order lines.
                        if (cartPackageList.get(j).getPackage_menu_id() > 0) {
                            printerid = BaseUtil.getProductPrinter(mContext, cartPackageList.get(j).getPackage_menu_id());
                        }
                        byte[] printerMsg = PrinterMsgUtil.sendCartPackageKitchen(mContext, cartPackageList.get(j), orderNo, orderDate, cartEntity.getCart_num(), orderFrom);
                        printrList = new ArrayList<>();
                        if (printerMap.get(printerid) != null) {
                            printrList = printerMap.get(printerid);
                        }
                        printrList.add(printerMsg);
                        printerMap.put(printerid, printrList);
                    }
                } else {
                    for (int i2 = 0; i2 < cartEntity.getCart_num(); i2++) {
                        for (int j = 0; j < cartPackageList.size(); j++) {
                            int printerid = -1;
                            if (mDefalutPrinter) {
                                if (mTicketUsbPID == 0 && mTicketUsbVID == 0) {
                                    printerid = 1;
                                } else {
                                    printerid = 0;
                                }
                            }
                            if (cartPackageList.get(j).getPackage_menu_id() > 0) {
                                printerid = BaseUtil.getProductPrinter(mContext, cartPackageList.get(j).getPackage_menu_id());
                            }
                            byte[] printerMsg = PrinterMsgUtil.sendCartPackageKitchen(mContext, cartPackageList.get(j), orderNo, orderDate, 1, orderFrom);
                            printrList = new ArrayList<>();
                            if (printerMap.get(printerid) != null) {
                                printrList = printerMap.get(printerid);
                            }
                            printrList.add(printerMsg);
                            printerMap.put(printerid, printrList);
                        }
                    }
                }
            } else {
                // A cart line without packages is routed by menu_prop_id alone, with no
                // default-printer fallback.
                int printerid = BaseUtil.getProductPrinter(mContext, cartEntity.getMenu_prop_id());
                if (mKitchenHeBin == 1) {//合单打印
                    byte[] printerMsg = PrinterMsgUtil.sendCartProductKitchen(mContext, cartEntity, orderNo, orderDate, cartEntity.getCart_num(), orderFrom);
                    printrList = new ArrayList<>();
                    if (printerMap.get(printerid) != null) {
                        printrList = printerMap.get(printerid);
                    }
                    printrList.add(printerMsg);
                    printerMap.put(printerid, printrList);
                } else {//不合单打印
                    // Split mode example: cart_num 2 prints two slips with quantity 1 each; merged
                    // mode would print one slip with quantity 2.
                    for (int i1 = 0; i1 < cartEntity.getCart_num(); i1++) {
                        byte[] printerMsg = PrinterMsgUtil.sendCartProductKitchen(mContext, cartEntity, orderNo, orderDate, 1, orderFrom);
                        printrList = new ArrayList<>();
                        if (printerMap.get(printerid) != null) {
                            printrList = printerMap.get(printerid);
                        }
                        printrList.add(printerMsg);
                        printerMap.put(printerid, printrList);
                    }
                }
            }
        }
        // Dispatch mirrors printerOrderKitchen: keys 1 to 9 each print on their own thread and
        // report 503 on failure, key 0 prints over USB on the calling thread, and other keys are
        // skipped.
        for (Map.Entry<Integer, List<byte[]>> entry : printerMap.entrySet()) {
            final List<byte[]> entryList = entry.getValue();
            final String ip = BaseUtil.getPrinterDevice(mContext, entry.getKey());
            final String printerName = PrinterUtil.getPrinterName(mContext, entry.getKey());
            if (entry.getKey() >= 1 && entry.getKey() <= 9) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(ip)) {
                            for (int i = 0; i < entryList.size(); i++) {
                                if (!mNetPrinter.doPrinter(entryList.get(i))) {
                                    mPrinterListenter.printerResult(503, "" + printerName + mNetPrinter.getResult() + "请通知厨房下单");
                                    break;
                                }
                            }
                        } else {
                            mPrinterListenter.printerResult(503, "" + printerName + mNetPrinter.getResult() + "请通知厨房下单");
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            } else if (entry.getKey() == 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    for (int i = 0; i < entryList.size(); i++) {
                        usbPrinter.sendMessageToPoint(entryList.get(i));
                    }
                }
                usbPrinter.close();
            }
        }
    }

    //订单小票收银信息
    public void printerOrderTicket(OrderEntity order, boolean isRefund) {
        // On Aclas devices the helper prints the ticket, and the copy count and USB/network
        // routing below do not apply. isRefund is not passed on that path.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendTicket(mContext, order);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendTicket(mContext, order, isRefund);
            // success means only that the USB printer opened. Individual writes are not checked,
            // and success is the only thing that suppresses the network fallback.
            boolean success = false;
            // Both ids must be nonzero. A pair with one zero id skips USB and goes straight to
            // network printer 1.
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    // Writes mPrinterNum copies. For example, 2 gives a duplicate receipt. A value
                    // of 0 opens the printer, writes nothing, and still counts as success.
                    for (int i = 0; i < mPrinterNum; i++) {
                        usbPrinter.sendMessageToPoint(orderInfo);
                    }
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                // The fallback runs off the calling thread and never calls the listener, so a
                // failure to reach printer 1 is not reported.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            for (int i = 0; i < mPrinterNum; i++) {
                                mNetPrinter.doPrinter(orderInfo);
                            }
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //预结单
    public void printerBeforeOrderTicket(OrderEntity order) {
        // Pre-settlement bill. It uses the same Aclas, USB, then network-printer-1 order and the
        // same mPrinterNum copies as printerOrderTicket, without a refund flag.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendBeforeTicket(mContext, order);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendBeforeTicket(mContext, order);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    for (int i = 0; i < mPrinterNum; i++) {
                        usbPrinter.sendMessageToPoint(orderInfo);
                    }
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            for (int i = 0; i < mPrinterNum; i++) {
                                mNetPrinter.doPrinter(orderInfo);
                            }
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //挂单小票信息
    public void printerGuaDanTicket(List<CartEntity> cartEntityList, Date orderDate, String orderNo, String orderFrom) {
        // Held-cart customer ticket. The cart list, order number, source and date go to the
        // builder, and the same routing and copy count as printerOrderTicket follow.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendCartTicket(mContext, cartEntityList, orderNo, orderFrom, orderDate);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendCartTicket(mContext, cartEntityList, orderNo, orderFrom, orderDate);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    for (int i = 0; i < mPrinterNum; i++) {
                        usbPrinter.sendMessageToPoint(orderInfo);
                    }
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            for (int i = 0; i < mPrinterNum; i++) {
                                mNetPrinter.doPrinter(orderInfo);
                            }
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //订单标签
    public void printerOrderTag(OrderEntity order) {
        // One tag per entry of getOrderToProducts, with no del filter. The tag printer's USB ids
        // are used and the device is opened and closed once per line. There is no network fallback
        // and no listener callback.
        List<OrderProductEntity> orderProductList = order.getOrderToProducts();
        for (int i = 0; i < orderProductList.size(); i++) {
            byte[] messageInfo = PrinterMsgUtil.sendTag(mContext, orderProductList.get(i));
            UsbPrinter usbPrinter = new UsbPrinter(mContext, mTagUsbPID, mTagUsbVID);
            if (usbPrinter.open()) {
                usbPrinter.sendMessageToPoint(messageInfo);
            }
            usbPrinter.close();
        }
    }


    //商品报表
    public void printerReportProduct(int type, List<ReportProductBean> productList, String startDate, String endDate) {
        // Same routing as the tickets but always a single copy. The report type and date range
        // pass to the builder unchanged.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendReportProduct(type, productList, startDate, endDate);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendReportProduct(type, productList, startDate, endDate);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    usbPrinter.sendMessageToPoint(orderInfo);
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            mNetPrinter.doPrinter(orderInfo);
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //收款报表
    public void printerReportPayment(String terminalName, String saleDataTime, String confirmDateTime,
                                     String receiptNumber, String totalAmount, String startDate, List<ReportPaymentBean> data,
                                     String beginTime, String endTime) {
        // Payment report: every argument goes unchanged to the chosen builder. Printing is
        // single-copy and uses the USB-then-network-printer-1 order.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendReportPayment(terminalName, saleDataTime, confirmDateTime,
                    receiptNumber, totalAmount, startDate,data,beginTime,endTime);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendReportPayment(terminalName, saleDataTime, confirmDateTime,
                    receiptNumber, totalAmount, startDate,data,beginTime,endTime);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    usbPrinter.sendMessageToPoint(orderInfo);
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            mNetPrinter.doPrinter(orderInfo);
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    /**
     * Shift handover slip: one copy, routed Aclas first, then the USB ticket printer, then network
     * printer 1.
     */
    public void printerJoeChange(JobChangeEntity jobChangeEntity) {
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendJobChange(jobChangeEntity);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendJobChange(jobChangeEntity);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    usbPrinter.sendMessageToPoint(orderInfo);
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            mNetPrinter.doPrinter(orderInfo);
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //打开钱箱
    public void openBox() {
        // Sends the USB drawer command first when ticket ids are set, then tries the
        // device-specific drawer. An exception from any step ends the remaining steps and is
        // swallowed, so the caller never sees a drawer failure.
        try {
            openUsbBox();
            if (isSunmi()) {
                openSUNMIBox();
            } else {
                openOldBox();
            }
        } catch (Exception e) {

        }
    }

    //打开旧钱箱
    public void openOldBox() {
        // A return value of 0 from drawer.open() counts as opened. Any other value falls back to
        // sending the ESC open-box command to network printer 1 on a new thread.
        boolean open = false;
        drawer drawer = new drawer();
        if (drawer.open() == 0) {
            open = true;
        }
        // The command bytes are built before the branch and held in a final so the runnable can
        // capture them.
        final byte[] orderInfo = PrinterMsgUtil.sendEscOpenBox();
        if (!open) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetPrinter mNetPrinter = new NetPrinter();
                    if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                        mNetPrinter.doPrinter(orderInfo);
                    }
                    mNetPrinter.Close();
                }
            }).start();
        }

    }

    //打开Usb钱箱
    public void openUsbBox() {
        // Sends the ESC open-box bytes through the USB ticket printer. Nothing happens when either
        // ticket id is 0, and the write result is not checked.
        byte[] orderInfo = PrinterMsgUtil.sendEscOpenBox();
        if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
            UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
            if (usbPrinter.open()) {
                usbPrinter.sendMessageToPoint(orderInfo);
            }
            usbPrinter.close();
        }
    }

    //打开sunmi钱箱
    public void openSUNMIBox() {
    }

    //小票打印测试
    public void printerEscTest(final int printerId) {
        // Index 0 tests the USB ticket printer on the calling thread. It reports 506 once the
        // printer opens, whatever the write result, and 503 when the open fails.
        if (printerId == 0) {
            UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
            if (usbPrinter.open()) {
                usbPrinter.sendMessageToPoint(PrinterMsgUtil.sendReceiptTest());
                mPrinterListenter.printerResult(506, "USB小票机打印测试成功~");
            } else {
                mPrinterListenter.printerResult(503, "USB小票机打印测试失败,请重试~");
            }
            usbPrinter.close();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any other index tests that network printer on a new thread. Because of the
                    // &&, doPrinter runs only after Open succeeds, so 506 requires both steps; 503
                    // carries NetPrinter's result text.
                    NetPrinter mNetPrinter = new NetPrinter();
                    if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, printerId))
                            && mNetPrinter.doPrinter(PrinterMsgUtil.sendReceiptTest())) {
                        mPrinterListenter.printerResult(506, "打印机连接成功~");
                    } else {
                        mPrinterListenter.printerResult(503, "打印机" + mNetPrinter.getResult() + ",请重试~");
                    }
                    mNetPrinter.Close();
                }
            }).start();
        }
    }

    //标签打印测试
    public void printerTscTest(int i) {
        // Tag printer test over USB on the calling thread. It reports 506 when the device opens
        // and 503 when it does not, like the USB ticket test.
        UsbPrinter usbPrinter = new UsbPrinter(mContext, mTagUsbPID, mTagUsbVID);
        if (usbPrinter.open()) {
            usbPrinter.sendMessageToPoint(PrinterMsgUtil.sendLableTest());
            mPrinterListenter.printerResult(506, "标签机打印测试成功~");
        } else {
            mPrinterListenter.printerResult(503, "标签机打印测试失败,请重试~");
        }
        usbPrinter.close();
    }

    //电话订单
    public void printerPhoneOrder(String phone) {
        // Phone order slip for the given number: one copy, routed Aclas first, then the USB ticket
        // printer, then network printer 1.
        if (mIsHaveAclas) {
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendPhoneMsg(phone);
        } else {
            final byte[] orderInfo;
            orderInfo = PrinterMsgUtil.sendPhoneMsg(phone);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    usbPrinter.sendMessageToPoint(orderInfo);
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                            mNetPrinter.doPrinter(orderInfo);
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //Jdx订单小票打印
    public void printerJdxTicket(JdxOrderBean orderBean, String sellCode, String posNo, String waiter, final PrinterListenter listener) {
        // Results go to the listener passed in, not to the stored one. On the Aclas path, 1 is
        // reported before the helper is called, whatever the helper then does.
        if (mIsHaveAclas) {
            listener.printerResult(1, "成功");
            AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
            aclasPrinterMsgUtil.sendXldOrderTicket(mContext, orderBean, sellCode, posNo);
        } else {
            final byte[] orderInfo = PrinterMsgUtil.sendJdxOrderTicket(orderBean, sellCode, posNo, waiter);
            boolean success = false;
            if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                if (usbPrinter.open()) {
                    // Reports 1 as soon as USB opens, before any copy is written, and sends no 0
                    // if a write later fails.
                    listener.printerResult(1, "成功");
                    for (int i = 0; i < mPrinterNum; i++) {
                        usbPrinter.sendMessageToPoint(orderInfo);
                    }
                    success = true;
                }
                usbPrinter.close();
            }
            if (!success) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetPrinter mNetPrinter = new NetPrinter();
                        boolean open = mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1));
                        if (open) {
                            // The network result reaches the listener from the worker thread: 1
                            // when every copy was sent, 0 when the printer did not open or a write
                            // failed.
                            boolean sent = true;
                            for (int i = 0; i < mPrinterNum && sent; i++) {
                                sent = mNetPrinter.doPrinter(orderInfo);
                            }
                            listener.printerResult(sent ? 1 : 0, sent ? "成功" : "失败");
                        } else {
                            listener.printerResult(0, "失败");
                        }
                        mNetPrinter.Close();
                    }
                }).start();
            }
        }
    }

    //Jdx订单厨打
    public void printerJdxKitchen(JdxOrderBean orderBean, final int printerLocation, String sellCode, String posNo, String waiter) {
        // dishes holds a JSON array that Gson parses into product beans. Each dish becomes one
        // slip: its name, with the spec appended after a dash when the spec is non-empty, and its
        // quantity as text. Example: name Noodles, spec Large and quantity 2 give Noodles-Large
        // and "2".
        Gson gson = new Gson();
        final List<JdxOrderProductBean> data = gson.fromJson(orderBean.getDishes(), new TypeToken<List<JdxOrderProductBean>>() {
        }.getType());
        final List<byte[]> printrList = new ArrayList<>();
        String dishName;
        String count;
        for (int j = 0; j < data.size(); j++) {
            dishName = data.get(j).getDishName();
            count = data.get(j).getQuantity() + "";
            if (!CommonUtils.isEmpty(data.get(j).getSpec())) {
                dishName = dishName + "-" + data.get(j).getSpec();
            }
            byte[] printerMsg = PrinterMsgUtil.sendJdxKitchen(orderBean, dishName, count, sellCode, posNo, waiter);
            printrList.add(printerMsg);
        }
        // Location 1 means the front ticket printer. Aclas devices print each dish through the
        // helper, recomputing the same names; other devices try USB and then network printer 1.
        if (printerLocation == 1) {
            if (mIsHaveAclas) {
                AclasPrinterMsgUtil aclasPrinterMsgUtil = new AclasPrinterMsgUtil(mContext);
                for (int j = 0; j < data.size(); j++) {
                    dishName = data.get(j).getDishName();
                    count = data.get(j).getQuantity() + "";
                    if (!CommonUtils.isEmpty(data.get(j).getSpec())) {
                        dishName = dishName + "-" + data.get(j).getSpec();
                    }
                    aclasPrinterMsgUtil.sendJdxKitchen(orderBean,dishName,count);
                }
            } else {
                boolean success = false;
                if (mTicketUsbPID != 0 && mTicketUsbVID != 0) {
                    UsbPrinter usbPrinter = new UsbPrinter(mContext, mTicketUsbPID, mTicketUsbVID);
                    if (usbPrinter.open()) {
                        for (int j = 0; j < printrList.size(); j++) {
                            usbPrinter.sendMessageToPoint(printrList.get(j));
                        }
                        success = true;
                    }
                    usbPrinter.close();
                }
                if (!success) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NetPrinter mNetPrinter = new NetPrinter();
                            if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, 1))) {
                                for (int i = 0; i < printrList.size(); i++) {
                                    mNetPrinter.doPrinter(printrList.get(i));
                                }
                            }
                            mNetPrinter.Close();
                        }
                    }).start();
                }
            }
        } else {
            // Any other location is used directly as a network printer index, with no USB attempt
            // and no result reported to a listener.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetPrinter mNetPrinter = new NetPrinter();
                    if (mNetPrinter.Open(BaseUtil.getPrinterDevice(mContext, printerLocation))) {
                        for (int i = 0; i < printrList.size(); i++) {
                            mNetPrinter.doPrinter(printrList.get(i));
                        }
                    }
                    mNetPrinter.Close();
                }
            }).start();
        }
    }

    /**
     * Compares Build.MANUFACTURER without regard to case, so both sunmi and SUNMI match; any
     * exception gives false. defaultOpen and openBox branch on this result.
     */
    public boolean isSunmi() {
        try {
            return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Exception e) {
            return false;
        }
    }

}
