/*
 * Builds receipts, reports, shift-handover slips, kitchen slips and plain text messages as lists
 * of AclasPrinterBean rows, each holding text and a font size, and prints every list as a
 * monochrome raster image through the Aclas printer driver. Each public send method fills a fresh
 * list from its entity, cart or JSON order data and passes it to initBitMap. initBitMap renders
 * the rows onto a white canvas, packs the pixels eight to a byte, writes them one pixel row at a
 * time and, for payment tickets, opens the cash drawer. The constructor reads the ticket style
 * preference once, so font sizes, canvas width and the separator stay fixed for the life of an
 * instance. A send method returns false when the printer cannot be opened and true once all writes
 * have finished.
 */
package com.bridera.pos.utils;

import aclasdriver.drawer;
import aclasdriver.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.AclasPrinterBean;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.bean.JdxOrderProductBean;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.bean.base.JdxActivities;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AclasPrinterMsgUtil {
    /**
     * Context used by the constructor and initBitMap for preferences and the logo resource;
     * methods that take their own context argument use that one for employee names and header or
     * footer preferences.
     */
    private Context mContext;
    /**
     * Separator row drawn between ticket sections; the wide style in the constructor replaces it
     * with a longer run of dashes.
     */
    private String PRINTER_LINE = "----------------------";
    /**
     * Pixel size for ordinary rows; it also adds to the bitmap height for every row that uses it.
     */
    private int small_font_size = 24;
    /**
     * Pixel size for titles, header text and takeaway contact rows.
     */
    private int big_font_size = 30;
    /**
     * Canvas width in pixels, which must stay a multiple of 8 because initBitMap packs eight
     * pixels per byte: 360 gives 45 bytes per row and 496 gives 62.
     */
    private int printer_with = 360;

    /**
     * Six-space gap placed between columns on item and payment rows; the values themselves are not
     * padded.
     */
    public static final String NULL_STRING = "      ";

    public AclasPrinterMsgUtil(Context mContext) {
        this.mContext = mContext;
        // A stored style of 1 selects the wide layout (30/46 px fonts, 496 px canvas). Any other
        // value, including the default 0 when nothing is stored, keeps the field initializers
        // (24/30 px fonts, 360 px canvas).
        int ticket_style = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_STYLE", 0);
        if (ticket_style == 1) {
            small_font_size = 30;
            big_font_size = 46;
            printer_with = 496;
            PRINTER_LINE = "-------------------------------";
        }
    }


    /**
     * Returns false without drawing when Open() reports a negative result. Otherwise it renders
     * and writes each copy, then optionally opens the drawer. The finally block closes the
     * printer, so an exception during rendering or writing still releases it, but in that case the
     * drawer is not opened and the exception reaches the caller.
     */
    private boolean initBitMap(List<AclasPrinterBean> beans, boolean isCashBox) {
        printer printer = new printer();
        if (printer.Open() >= 0) {
            try {
            // The copy count comes from TICKET_PRINTER_NUM, defaulting to 1, and each copy is
            // re-rendered from scratch, including the logo load. With a stored count of 0 nothing
            // is printed, yet the drawer is still opened when isCashBox is set and the method
            // returns true.
            int printerNum = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_NUM", 1);
            for (int k = 0; k < printerNum; k++) {
                // SetPrintMode(1) before the pixel rows and SetPrintMode(0) after them bracket the
                // image data of every copy; the closing three-byte write follows the reset.
                printer.SetPrintMode(1);
                printer.SetContrast(5);
                Bitmap bitmap100 = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.logo)).getBitmap();
                // The logo is converted into an ALPHA_8 copy, and that copy is recycled after
                // drawing, so the bitmap obtained from resources is not recycled here.
                bitmap100 = bitmap100.copy(Bitmap.Config.ALPHA_8, false);

                // The height is 230 px plus each row's text size. For example, 12 rows at 24 px
                // give 230 + 288 = 518 px; rows start near the top, so the space below the last
                // row stays white and is printed as well.
                int bitmapHeight = 230;
                for (int i = 0; i < beans.size(); i++) {
                    bitmapHeight += beans.get(i).getTextSize();
                }
                Bitmap mBitmap = Bitmap.createBitmap(printer_with, bitmapHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(mBitmap);
                canvas.drawColor(Color.WHITE);
                // The baseline starts 30 px down and moves by each row's text size before that row
                // is drawn.
                int top = 30;

                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int fontWeight = Typeface.BOLD;
                Typeface font = Typeface.create(Typeface.DEFAULT_BOLD, fontWeight);
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(30);
                textPaint.setTypeface(font);
                canvas.drawBitmap(bitmap100, 25, -bitmap100.getHeight(), textPaint);

                // Each bean occupies exactly one row of its own size. Vertical position comes only
                // from text sizes: a 30 px header followed by a 24 px row puts the baselines at 60
                // and 84. Text starts at x = 0 and is not wrapped, so anything wider than
                // printer_with is cut off at the canvas edge.
                for (int i = 0; i < beans.size(); i++) {
                    textPaint.setTextSize(beans.get(i).getTextSize());
                    top = top + beans.get(i).getTextSize();
                    canvas.drawText(beans.get(i).getText(), 0, top, textPaint);

                }
                bitmap100.recycle();
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                // One buffer of width/8 bytes is reused for every pixel row; the inner loop sets
                // or clears every bit of every byte, so nothing carries over from the previous
                // row.
                byte[] dots = new byte[width / 8];
                int[] rgb = new int[width];
                // Each pixel row is read into rgb and written as one printer.Write call of 45 or
                // 62 bytes.
                for (int i = 0; i < height; i++) {
                    //第i行
                    mBitmap.getPixels(rgb, 0, width, 0, i, width, 1);

                    //从第0个点开始,每8个像素组成一个byte:0x00-0xff
                    for (int j = 0; j < width; j = j + 8) {
                        // Within each group of eight pixels, the leftmost pixel maps to the high
                        // bit: pixel j+0 sets 0x80 and pixel j+7 sets 0x01.
                        for (int k2 = 0; k2 < 8; k2++) {
                            // 黑色像素该位置1,其余像素该位置0
                            if (rgb[j + k2] == Color.BLACK) {
                                dots[j / 8] |= 0x80 >> k2;
                            } else {
                                dots[j / 8] &= ~(0x80 >> k2);
                            }
                        }
                    }
                    printer.Write(dots);


                }
                mBitmap.recycle();
                printer.SetPrintMode(0);

                // This command is written once per copy, after print mode has been reset and
                // before the next copy begins.
                byte[] bytes2 = new byte[]{0x1d, 0x56, 0};
                printer.Write(bytes2);

            }

            // The drawer is opened once, after all copies. The payment tickets pass true; reports,
            // handover, kitchen slips and text messages pass false.
            if (isCashBox) {
                drawer drawer = new drawer();
                drawer.open();
            }
            return true;
            } finally {
                printer.Close();
            }

        } else {
            return false;
        }
    }


    //报表支付
    public boolean sendReportPayment(
            String num, String total, String rate,
            String price, String label1,
            String label2, List<ReportPaymentBean> rpb,
            String start_sate, String end_date) {
        // The summary values are printed exactly as the caller formatted them. Each payment row
        // joins BaseUtil.getPaymentName, the paid total and the order total with NULL_STRING, and
        // an empty rpb list prints only the headings.
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("开始时间:" + start_sate + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("结束时间:" + end_date + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("总单数:" + num + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("总营业额:" + total + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("翻台率:" + rate + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("客单价:" + price + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("收银下单比例:" + label1 + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("手机下单比例:" + label2 + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("支付      实收" + NULL_STRING + "应收" + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        for (int i = 0; i < rpb.size(); i++) {
            aprs.add(new AclasPrinterBean(BaseUtil.getPaymentName(rpb.get(i).getPayment()) + NULL_STRING + rpb.get(i).getPaid_total() + NULL_STRING + rpb.get(i).getOrder_total() + "\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, false);
    }

    //报表商品
    public boolean sendReportProduct(int top, List<ReportProductBean> rpb, String start_sate, String end_date) {
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("开始时间:" + start_sate + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("结束时间:" + end_date + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("名称      销售量" + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        // The list is truncated only when top is at most 20 and no larger than the list. With 15
        // entries, top 10 prints 10 rows, while top 25 or 30 prints all 15; a negative top
        // satisfies both tests and prints no rows.
        int temp_size = rpb.size();
        if (top <= 20 && top <= temp_size)
            temp_size = top;
        for (int i = 0; i < temp_size; i++) {
            aprs.add(new AclasPrinterBean(rpb.get(i).getName() + NULL_STRING + rpb.get(i).getNum() + "\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, false);
    }

    //交接班
    public boolean sendJobChange(JobChangeEntity jce) {
        // Requires jce to carry an employee entity and non-null content text, since both are
        // dereferenced directly.
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("员工:" + jce.getEmployeeEntity().getEmployee_name() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("上岗时间:" + DateTimeUtil.getDateFormat(jce.getStart_date()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("交接时间:" + DateTimeUtil.getDateFormat(jce.getEnd_date()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("备用金:" + jce.getFirst_price() + "\n", small_font_size));
        String temp_str = jce.getContent_json();
        // Parentheses become line breaks, and the first segment is prefixed with the
        // handover-content label. For example, "A(B)C" becomes rows A, B and C. "A(B)" gives A and
        // B because split drops trailing empty strings, while "A)(B" yields an empty middle row.
        temp_str = temp_str.replace("(", "\n");
        temp_str = temp_str.replace(")", "\n");
        String[] temp_str2 = temp_str.split("\n");
        for (int i = 0; i < temp_str2.length; i++) {
            if (i == 0)
                aprs.add(new AclasPrinterBean("交接内容:" + temp_str2[i] + "\n", small_font_size));
            else
                aprs.add(new AclasPrinterBean(temp_str2[i] + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("交接金额:" + jce.getLast_price() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("备注:" + jce.getRemark() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));
        //后面空白需要留8行
        return initBitMap(aprs, false);
    }



    //厨房订单
    public boolean sendProductKitchen(Context context,
                                      OrderEntity oe,
                                      OrderProductEntity ope, int num) {

        // Kitchen slip for one order line. The printed quantity is the num argument rather than a
        // count read from ope. The operator name is looked up from the order's employee id, and
        // the takeaway flag 1 adds the packing line plus any takeaway remark before the order
        // remark.
        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        if (!CommonUtils.isEmpty(oe.getTable_number())) {
            aprs.add(new AclasPrinterBean("台号:" + oe.getTable_number() + "\n", small_font_size));
        }
        //操作人员
        String employee_name = BaseUtil.getEmployeeName(context, oe.getEmployee_id().longValue());
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getDateFormat(oe.getOrder_date()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));

        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean(ope.getName_string() + "\n", small_font_size));
        String taste_text = BaseUtil.getOrderProductTasteText(ope.getOrderProductToTaste());
        if (!CommonUtils.isEmpty(taste_text)) {
            aprs.add(new AclasPrinterBean(taste_text + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("数量:X" + num + "\n", small_font_size));
        if (oe.getTakeaway() == 1) {
            aprs.add(new AclasPrinterBean("打包" + "\n", small_font_size));
            if (oe.getOrderTakewayEntity() != null && !CommonUtils.isEmpty(oe.getOrderTakewayEntity().getRemark())) {
                aprs.add(new AclasPrinterBean("外卖备注:" + oe.getOrderTakewayEntity().getRemark() + "\n", small_font_size));
            }
        }
        if (!CommonUtils.isEmpty(oe.getRemark())) {
            aprs.add(new AclasPrinterBean("备注:" + oe.getRemark() + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n\n\n\n\n\n", small_font_size));//后面空白需要留6行

        return initBitMap(aprs, false);


    }

    //厨房商品
    public boolean sendPackageKitchen(Context context,
                                      OrderEntity oe,
                                      OrderProductPackageEntity opp, int num, String order_product_text) {
        // Same layout as the product slip, but for one package component: order_product_text is
        // the parent line printed above opp's package text, and opp's taste text is added only
        // when it is not empty.
        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        if (!CommonUtils.isEmpty(oe.getTable_number())) {
            aprs.add(new AclasPrinterBean("台号:" + oe.getTable_number() + "\n", small_font_size));
        }
        //操作人员
        String employee_name = BaseUtil.getEmployeeName(context, oe.getEmployee_id().longValue());
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getDateFormat(oe.getOrder_date()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(order_product_text + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(opp.getOrder_package_text() + "\n", small_font_size));

        String taste_text = opp.getOrder_package_taste_text();
        if (!CommonUtils.isEmpty(taste_text)) {
            aprs.add(new AclasPrinterBean(opp.getOrder_package_taste_text() + "\n", small_font_size));

        }
        aprs.add(new AclasPrinterBean("数量:X" + num + "\n", small_font_size));
        if (oe.getTakeaway() == 1) {
            aprs.add(new AclasPrinterBean("打包" + "\n", small_font_size));
            if (oe.getOrderTakewayEntity() != null && !CommonUtils.isEmpty(oe.getOrderTakewayEntity().getRemark())) {
                aprs.add(new AclasPrinterBean("外卖备注:" + oe.getOrderTakewayEntity().getRemark() + "\n", small_font_size));
            }
        }

        if (!CommonUtils.isEmpty(oe.getRemark())) {
            aprs.add(new AclasPrinterBean("备注:" + oe.getRemark() + "\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("\n\n\n\n\n\n", small_font_size));//后面空白需要留6行

        return initBitMap(aprs, false);


    }


    /**
     * Provisional bill: it lists the items and amounts without payment method, paid amount or
     * change, and it still opens the drawer.
     */
    public boolean sendBeforeTicket(Context context, OrderEntity oe) {
        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        if (!CommonUtils.isEmpty("暂结单")) {
            aprs.add(new AclasPrinterBean("暂结单", big_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getDateFormat(oe.getOrder_date()) + "\n", small_font_size));
        if (!CommonUtils.isEmpty(oe.getTable_number())) {
            aprs.add(new AclasPrinterBean("台号:" + oe.getTable_number() + "\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("单号:" + oe.getBill_no() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("交易号:" + oe.getDeal_no() + "\n", small_font_size));
        //操作人员
        String employee_name = BaseUtil.getEmployeeName(context, oe.getEmployee_id());

        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));

        List<OrderProductEntity> ope_list = oe.getOrderToProducts();
        aprs.add(new AclasPrinterBean("名称      原价      现价      小计", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        double total_money = 0.00;
        double before_total_money = 0.00;
        // Each order line prints its name, then its package and taste text when present, then the
        // quantity, unit prices and line subtotal row.
        for (int i = 0; i < ope_list.size(); i++) {
            aprs.add(new AclasPrinterBean(ope_list.get(i).getName_string() + "\n", small_font_size));
            String order_product_text = BaseUtil.getOrderProductPackageText(ope_list.get(i).getOrderProductToPakcage());
            if (!CommonUtils.isEmpty(order_product_text))
                aprs.add(new AclasPrinterBean(order_product_text + "\n", small_font_size));
            String taste_text = BaseUtil.getOrderProductTasteText(ope_list.get(i).getOrderProductToTaste());
            if (!CommonUtils.isEmpty(taste_text))
                aprs.add(new AclasPrinterBean(taste_text + "\n", small_font_size));
            // The line subtotal is menu_price times menu_count, multiplied with Arith.mul.
            // Columns are separated by a fixed NULL_STRING gap, so they line up only when the
            // values have equal length.
            aprs.add(new AclasPrinterBean("X " + ope_list.get(i).getMenu_count() + NULL_STRING + ope_list.get(i).getBefore_price() + NULL_STRING + ope_list.get(i).getMenu_price() + NULL_STRING + Arith.mul(ope_list.get(i).getMenu_price(), ope_list.get(i).getMenu_count()), small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
            // Here the multiplication is plain double arithmetic and only the accumulation goes
            // through Arith.add.
            total_money = Arith.add(ope_list.get(i).getMenu_price() * ope_list.get(i).getMenu_count(), total_money);
            before_total_money = Arith.add(ope_list.get(i).getBefore_price() * ope_list.get(i).getMenu_count(), before_total_money);
        }

        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean("小计:" + total_money + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean("原价金额:" + before_total_money + "\n", small_font_size));
        // The discount is taken against the order's stored total, not the summed item prices. With
        // before prices summing to 24, item prices to 20 and oe.getTotal() of 18, the ticket shows
        // a subtotal of 20, a discount of 6 and a receivable of 18.
        aprs.add(new AclasPrinterBean("已优惠:" + Arith.sub(before_total_money, oe.getTotal()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("应收金额:" + oe.getTotal() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        if (oe.getTakeaway() == 1 && oe.getOrderTakewayEntity() != null) {
            aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("联 系 人:" + oe.getOrderTakewayEntity().getUsername() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖电话:" + oe.getOrderTakewayEntity().getPhone() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖地址:" + oe.getOrderTakewayEntity().getAddress() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖备注:" + oe.getOrderTakewayEntity().getRemark() + "\n", small_font_size));

        }
        if (!CommonUtils.isEmpty(oe.getRemark())) {
            aprs.add(new AclasPrinterBean("备注:" + oe.getRemark() + "\n", small_font_size));
        }


        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, true);
    }

    /**
     * Final receipt: the same item and total layout as sendBeforeTicket, plus the payment method,
     * paid amount, change and configurable header and footer; it opens the drawer.
     */
    public boolean sendTicket(Context context, OrderEntity oe) {
        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        // The header text comes from the TICKET_PRINTER_TOP preference with a built-in default. A
        // stored empty string drops both the header and its blank row.
        String header_text = (String) PrinterUtil.get(context, "TICKET_PRINTER_TOP", "DemoShop");
        if (!CommonUtils.isEmpty(header_text)) {
            aprs.add(new AclasPrinterBean(header_text, big_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getDateFormat(oe.getOrder_date()) + "\n", small_font_size));
        if (!CommonUtils.isEmpty(oe.getTable_number())) {
            aprs.add(new AclasPrinterBean("台号:" + oe.getTable_number() + "\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("单号:" + oe.getBill_no() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("交易号:" + oe.getDeal_no() + "\n", small_font_size));
        //操作人员
        String employee_name = BaseUtil.getEmployeeName(context, oe.getEmployee_id());

        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));

        aprs.add(new AclasPrinterBean("支付方式:" + BaseUtil.getPayment(oe.getPayment()) + "\n\n", small_font_size));


        List<OrderProductEntity> ope_list = oe.getOrderToProducts();
        aprs.add(new AclasPrinterBean("名称      原价      现价      小计", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        double total_money = 0.00;
        double before_total_money = 0.00;
        for (int i = 0; i < ope_list.size(); i++) {
            aprs.add(new AclasPrinterBean(ope_list.get(i).getName_string() + "\n", small_font_size));
            String order_product_text = BaseUtil.getOrderProductPackageText(ope_list.get(i).getOrderProductToPakcage());
            if (!CommonUtils.isEmpty(order_product_text))
                aprs.add(new AclasPrinterBean(order_product_text + "\n", small_font_size));
            String taste_text = BaseUtil.getOrderProductTasteText(ope_list.get(i).getOrderProductToTaste());
            if (!CommonUtils.isEmpty(taste_text))
                aprs.add(new AclasPrinterBean(taste_text + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("X " + ope_list.get(i).getMenu_count() + NULL_STRING + ope_list.get(i).getBefore_price() + NULL_STRING + ope_list.get(i).getMenu_price() + NULL_STRING + Arith.mul(ope_list.get(i).getMenu_price(), ope_list.get(i).getMenu_count()), small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
            total_money = Arith.add(ope_list.get(i).getMenu_price() * ope_list.get(i).getMenu_count(), total_money);
            before_total_money = Arith.add(ope_list.get(i).getBefore_price() * ope_list.get(i).getMenu_count(), before_total_money);
        }

        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean("小计:" + total_money + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean("原价金额:" + before_total_money + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("已优惠:" + Arith.sub(before_total_money, oe.getTotal()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("应收金额:" + oe.getTotal() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("实收金额:" + oe.getPaid_total() + "\n", small_font_size));
        // Change is paid minus total through Arith.sub, so a paid amount of 50 against a total of
        // 38.5 prints 11.5.
        aprs.add(new AclasPrinterBean("找零:" + Arith.sub(oe.getPaid_total(), oe.getTotal()) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));

        // The takeaway contact block prints only when the takeaway flag is 1 and a takeaway entity
        // is attached; here its remark is printed even when empty.
        if (oe.getTakeaway() == 1 && oe.getOrderTakewayEntity() != null) {
            aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("联 系 人:" + oe.getOrderTakewayEntity().getUsername() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖电话:" + oe.getOrderTakewayEntity().getPhone() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖地址:" + oe.getOrderTakewayEntity().getAddress() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("外卖备注:" + oe.getOrderTakewayEntity().getRemark() + "\n", small_font_size));

        }
        if (!CommonUtils.isEmpty(oe.getRemark())) {
            aprs.add(new AclasPrinterBean("备注:" + oe.getRemark() + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        // The footer comes from the TICKET_PRINTER_BUTTOM preference and is printed below a
        // separator.
        String footer_text = (String) PrinterUtil.get(context, "TICKET_PRINTER_BUTTOM", "示例小店");
        if (!CommonUtils.isEmpty(footer_text)) {
            aprs.add(new AclasPrinterBean(footer_text, small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }

        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, true);
    }

    //开台,厨房,购物车商品
    public boolean sendCartProductKitchen(Context context, CartEntity ce, String table_number, Date date, int num, String remark) {
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        if (!CommonUtils.isEmpty(table_number)) {
            aprs.add(new AclasPrinterBean("台号:" + table_number + "\n", small_font_size));
        }
        //操作人员
        String employee_name = GlobalVarSave.getApplicationContent(context).getEmployeeEntity().getEmployee_name();
        aprs.add(new AclasPrinterBean("挂单时间:" + DateTimeUtil.getDateFormat(date) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean(ce.getCart_name() + "\n", small_font_size));
        String cart_product_taste_text = BaseUtil.getCartProductTasteText(ce.getCartToTaste());
        if (!CommonUtils.isEmpty(cart_product_taste_text)) {
            aprs.add(new AclasPrinterBean(cart_product_taste_text + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("数量:X" + num + "\n", small_font_size));
        if (!CommonUtils.isEmpty(remark)) {
            aprs.add(new AclasPrinterBean("备注" + remark + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n\n\n\n\n\n", small_font_size));//后面空白需要留6行

        return initBitMap(aprs, false);


    }

    //开台,厨房,购物车套餐
    public boolean sendCartPackageKitchen(Context context, CartPackageEntity cpe, String table_number, Date date, int num, String remark) {
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        if (!CommonUtils.isEmpty(table_number)) {
            aprs.add(new AclasPrinterBean("台号:" + table_number + "\n", small_font_size));
        }
        //操作人员
        String employee_name = GlobalVarSave.getApplicationContent(context).getEmployeeEntity().getEmployee_name();
        aprs.add(new AclasPrinterBean("挂单时间:" + DateTimeUtil.getDateFormat(date) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean(cpe.getPackage_menu_name() + "\n", small_font_size));

        if (!CommonUtils.isEmpty(cpe.getPackage_taste())) {
            aprs.add(new AclasPrinterBean(cpe.getPackage_taste() + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("数量:X" + num + "\n", small_font_size));
        if (!CommonUtils.isEmpty(remark)) {
            aprs.add(new AclasPrinterBean("备注" + remark + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n\n\n\n\n\n", small_font_size));//后面空白需要留6行

        return initBitMap(aprs, false);


    }


    /**
     * Receipt for cart contents with no saved order. Unit and line prices come from CartUtil. The
     * receivable is simply the summed cart price, and temp, when present, prints above the footer.
     */
    public boolean sendCartTicket(Context context, List<CartEntity> cart_list, String table_number, String temp, Date date) {
        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        String header_text = (String) PrinterUtil.get(context, "TICKET_PRINTER_TOP", "DemoShop");
        if (!CommonUtils.isEmpty(header_text)) {
            aprs.add(new AclasPrinterBean(header_text, big_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getDateFormat(date) + "\n", small_font_size));
        if (!CommonUtils.isEmpty(table_number)) {
            aprs.add(new AclasPrinterBean("台号:" + table_number + "\n", small_font_size));
        }


        //操作人员
        String employee_name = GlobalVarSave.getApplicationContent(context).getEmployeeEntity().getEmployee_name();
        aprs.add(new AclasPrinterBean("操作员:" + employee_name + "\n\n", small_font_size));

        aprs.add(new AclasPrinterBean("名称      原价      现价      小计" + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        double total_money = 0.00;
        double before_total_money = 0.00;
        for (int i = 0; i < cart_list.size(); i++) {
            aprs.add(new AclasPrinterBean(cart_list.get(i).getCart_name() + "\n", small_font_size));
            String cart_product_package_text = BaseUtil.getCartProductPackageText(cart_list.get(i).getCartToPackage());
            String cart_product_taste_text = BaseUtil.getCartProductTasteText(cart_list.get(i).getCartToTaste());
            if (!CommonUtils.isEmpty(cart_product_package_text))
                aprs.add(new AclasPrinterBean(cart_product_package_text + "\n", small_font_size));
            if (!CommonUtils.isEmpty(cart_product_taste_text))
                aprs.add(new AclasPrinterBean(cart_product_taste_text + "\n", small_font_size));

            // The row shows the cart count, the unit price before discount, the unit price and the
            // line price, all computed by CartUtil from the cart entry.
            aprs.add(new AclasPrinterBean("X " + cart_list.get(i).getCart_num() + NULL_STRING + CartUtil.getCartBreforePriceNoNum(context, cart_list.get(i)) + NULL_STRING + CartUtil.getCartPriceNoNum(context, cart_list.get(i)) + NULL_STRING + CartUtil.getCartPrice(context, cart_list.get(i)), small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
            total_money = Arith.add(CartUtil.getCartPrice(context, cart_list.get(i)), total_money);
            before_total_money = Arith.add(CartUtil.getCartBreforePrice(context, cart_list.get(i)), before_total_money);
        }

        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean("小计:" + total_money + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));

        aprs.add(new AclasPrinterBean("原价金额:" + before_total_money + "\n", small_font_size));
        // The discount is the before total minus the cart total; before prices of 30 and cart
        // prices of 26 print a discount of 4 and a receivable of 26.
        aprs.add(new AclasPrinterBean("已优惠:" + Arith.sub(before_total_money, total_money) + "\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("应收金额:" + total_money + "\n\n", small_font_size));
        String footer_text = (String) PrinterUtil.get(context, "TICKET_PRINTER_BUTTOM", "示例小店");
        if (!CommonUtils.isEmpty(temp)) {
            aprs.add(new AclasPrinterBean(temp, small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }
        if (!CommonUtils.isEmpty(footer_text)) {
            aprs.add(new AclasPrinterBean(footer_text, small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, true);
    }

    //按行打印文本消息
    public boolean sendPhoneMsg(String message) {
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        // The message is split on "\n", and each piece becomes one row. "a\n\nb" gives rows a, an
        // empty row and b, and an empty message still yields one empty row.
        String[] temp = message.split("\n");
        for (int i = 0; i < temp.length; i++) {
            aprs.add(new AclasPrinterBean(temp[i] + "\n\r", small_font_size));
        }


        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, false);
    }

    //外卖订单打印
    public boolean sendXldOrderTicket(Context context, JdxOrderBean jdxOrderBean, String easypay_text, String ticket_footer) {
        Gson gson = new Gson();
        List<AclasPrinterBean> aprs = new ArrayList<>();
        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        // The label is built from the platform name for the integer value of wmType and the day
        // sequence, joined as "-", name, "- #", sequence. A non-numeric wmType throws
        // NumberFormatException before anything is printed.
        String plate_order_no = "-" + BaseUtil.getPlatFormString(Integer.valueOf(jdxOrderBean.getWmType())) + "- #" + jdxOrderBean.getDaySeq();
        if (!CommonUtils.isEmpty(easypay_text)) {
            aprs.add(new AclasPrinterBean(easypay_text, big_font_size));
        }
        if (!CommonUtils.isEmpty(plate_order_no)) {
            aprs.add(new AclasPrinterBean(plate_order_no, big_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        }

        // orderTime is a string parsed with Long.valueOf before formatting, so a non-numeric value
        // throws before printing.
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getTimeToDate(Long.valueOf(jdxOrderBean.getOrderTime())) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("单号:" + jdxOrderBean.getOrderViewId() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        // The dishes field is a JSON array parsed by Gson into JdxOrderProductBean objects. The
        // item rows print each dish's quantity and price with a fixed twelve-space gap.
        List<JdxOrderProductBean> jopb_list = gson.fromJson(jdxOrderBean.getDishes(), new TypeToken<List<JdxOrderProductBean>>() {
        }.getType());
        aprs.add(new AclasPrinterBean("名称            商品金额", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        double total_money = 0.00;
        for (int i = 0; i < jopb_list.size(); i++) {
            aprs.add(new AclasPrinterBean(jopb_list.get(i).getDishName() + "\n", small_font_size));
            aprs.add(new AclasPrinterBean("X " + jopb_list.get(i).getQuantity() + "            " + jopb_list.get(i).getPrice(), small_font_size));
            aprs.add(new AclasPrinterBean("\n\n", small_font_size));
            // Price times quantity is turned into a string and parsed back as a double before
            // adding, so a price of 12.5 with quantity 2 adds 25.0 to the goods subtotal.
            total_money = Arith.add(Double.valueOf(jopb_list.get(i).getPrice() * jopb_list.get(i).getQuantity() + ""), total_money);

        }

        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean("商品小计:" + total_money + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        // Each activity prints its info text followed by a minus sign and the absolute reduction,
        // so a stored reduce of 5 and one of -5 produce the same line.
        List<JdxActivities> ja_list = gson.fromJson(jdxOrderBean.getActivities(), new TypeToken<List<JdxActivities>>() {
        }.getType());
        for (int i = 0; i < ja_list.size(); i++) {
            aprs.add(new AclasPrinterBean(ja_list.get(i).getInfo() + ":" + "-" + Math.abs(ja_list.get(i).getReduce()) + "\n", small_font_size));
        }

        // Box fee, delivery fee and the paid amount are printed as stored on the bean; the code
        // does not check them against the goods subtotal or the activity reductions.
        aprs.add(new AclasPrinterBean("餐盒费:" + jdxOrderBean.getPackageFee() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("配送费:" + jdxOrderBean.getShippingFee() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("合计:" + jdxOrderBean.getPayAmount() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        // The recipient rows use the big font, so each one takes a taller row on the canvas.
        aprs.add(new AclasPrinterBean("联 系 人:" + jdxOrderBean.getRecipientName() + "\n", big_font_size));
        aprs.add(new AclasPrinterBean("外卖电话:" + jdxOrderBean.getRecipientPhone() + "\n", big_font_size));
        aprs.add(new AclasPrinterBean("外卖地址:" + jdxOrderBean.getRecipientAddress() + "\n", big_font_size));
        if (!CommonUtils.isEmpty(jdxOrderBean.getComment())) {
            aprs.add(new AclasPrinterBean("备注:" + jdxOrderBean.getComment() + "\n", small_font_size));
        }

        if (!CommonUtils.isEmpty(ticket_footer)) {
            aprs.add(new AclasPrinterBean(ticket_footer, big_font_size));
        }

        aprs.add(new AclasPrinterBean("\n\n\n\n", small_font_size));//后面空白需要留4行

        return initBitMap(aprs, true);


    }

    //外卖订单厨房
    public boolean sendJdxKitchen(JdxOrderBean jdxOrderBean, String name_string, String num) {

        List<AclasPrinterBean> aprs = new ArrayList<>();

        aprs.add(new AclasPrinterBean("\n\n", small_font_size));
        aprs.add(new AclasPrinterBean("外卖单"+ "\n", small_font_size));
        aprs.add(new AclasPrinterBean("下单时间:" + DateTimeUtil.getTimeToDate(Long.valueOf(jdxOrderBean.getOrderTime())) + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("单号:" + jdxOrderBean.getOrderId() + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(PRINTER_LINE + "\n", small_font_size));
        aprs.add(new AclasPrinterBean(name_string + "\n", small_font_size));
        aprs.add(new AclasPrinterBean("数量:X" + num + "\n", small_font_size));
        if (!CommonUtils.isEmpty(jdxOrderBean.getComment())) {
            aprs.add(new AclasPrinterBean("备注:" + jdxOrderBean.getComment() + "\n", small_font_size));
        }
        aprs.add(new AclasPrinterBean("\n\n\n\n\n\n", small_font_size));//后面空白需要留6行

        return initBitMap(aprs,  false);
    }
}
