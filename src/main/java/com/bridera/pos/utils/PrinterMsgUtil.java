/*
 * Builds the byte streams for receipt and label printers from order, cart, report and third-party
 * delivery data. Each public static method fills a new command object and returns it as a byte[]
 * for the caller to send. Receipts, kitchen slips, reports and the cash drawer use an ESC/POS
 * EscCommand; product labels use a TSC LabelCommand. Most receipts follow the same order: feed,
 * set print mode, justification and character size, add text lines, feed, cut. Header and footer
 * text come from PrinterUtil settings, and employee, payment, taste and package text come from
 * BaseUtil, CartUtil and GlobalVarSave. No state is kept between calls.
 */
package com.bridera.pos.utils;

import android.content.Context;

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
import com.bridera.pos.bean.base.JdxActivities;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.EscCommand.ENABLE;
import com.gprinter.command.EscCommand.FONT;
import com.gprinter.command.EscCommand.HEIGHT_ZOOM;
import com.gprinter.command.EscCommand.HRI_POSITION;
import com.gprinter.command.EscCommand.JUSTIFICATION;
import com.gprinter.command.EscCommand.WIDTH_ZOOM;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.ROTATION;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

public class PrinterMsgUtil {

	/**
	 * Divider printed between receipt sections; the JDX order ticket writes the same dashes as a
	 * literal instead of using this constant.
	 */
	public static final String PRINTER_LINE = "-------------------------------";
	/**
	 * Maximum characters per label row in sendTag. A longer name wraps once onto a second row: a
	 * 20-character name prints characters 0–15 at y=50 and 16–19 at y=80, and anything past 32
	 * still stays on that second row.
	 */
	public static final int SUBSTRING_LENGHT = 16;


	/**
	 * 营业报表打印
	 * @return
	 */
	public static byte[] sendReportPayment(String totalNum, String turnover,
			String tableTurnoverRate, String averageTicket,
			String cashierOrderRatio, String mobileOrderRatio,
			List<ReportPaymentBean> payments, String startTime, String endTime) {
		// Business report. The summary figures arrive as preformatted strings and are printed as
		// given. Each payment then gets one tab-separated row, so the columns line up only as far
		// as the printer's tab stops match the header row.
		EscCommand esc = new EscCommand();
		// Three lines of leading feed; the matching trailing feed and cut are added after the last
		// row.
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addSelectJustification(JUSTIFICATION.LEFT);

		esc.addText("开始时间:"+startTime+"\n");
		esc.addText("结束时间:"+endTime+"\n");
		esc.addText("总单数:"+totalNum+"\n");
		esc.addText("总营业额:"+turnover+"\n");
		esc.addText("翻台率:"+tableTurnoverRate+"\n");
		esc.addText("客单价:"+averageTicket+"\n");
		esc.addText("收银下单比例:"+cashierOrderRatio+"\n");
		esc.addText("手机下单比例:"+mobileOrderRatio+"\n");
		esc.addText(PRINTER_LINE+"\n");
		esc.addText("支付\t实收\t应收\n");
		esc.addText(PRINTER_LINE+"\n");
		esc.addPrintAndLineFeed();
		// Each payment code becomes a display name through BaseUtil.getPaymentName. An empty list
		// prints only the summary and headers.
		for (int i = 0; i < payments.size(); i++) {
			esc.addText(BaseUtil.getPaymentName(payments.get(i).getPayment())+"\t"+payments.get(i).getPaid_total()+"\t"+payments.get(i).getOrder_total()+"\n");
		}
		// Four lines of feed before the cut instruction, so the last row is not cut through.
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令
		esc.addCutPaper();

		// getCommand returns boxed Byte values; toArray followed by ArrayUtils.toPrimitive unboxes
		// them into the plain byte[] that every builder in this class returns.
		Vector<Byte> datas = esc.getCommand();

		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 商品销量报表打印，topNum 不超过 20 时只打印前 topNum 条
	 * @return
	 */
	
	public static byte[] sendReportProduct(int topNum,List<ReportProductBean> products, String startTime, String endTime) {
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addSelectJustification(JUSTIFICATION.LEFT);

		esc.addText("开始时间:"+startTime+"\n");
		esc.addText("结束时间:"+endTime+"\n");

		esc.addText(PRINTER_LINE+"\n");
		esc.addText("名称\t销售量\n");
		esc.addText(PRINTER_LINE+"\n");
		esc.addPrintAndLineFeed();


		// The row count starts at the full list size and drops to topNum only when topNum is at
		// most 20 and no larger than the list. With 50 products, topNum 10 prints 10 rows and
		// topNum 30 prints all 50; with 6 products, topNum 10 prints 6. A negative topNum passes
		// both checks and prints no rows.
		int temp = products.size();
		if(topNum <= 20){
			if(topNum<= temp){
				temp = topNum;
			}

		}
		for (int i = 0; i < temp; i++) {
			// Product name and sales quantity share one row, separated by a tab to match the
			// header.
			esc.addText(products.get(i).getName() + "\t");
			esc.addText(products.get(i).getNum()+"\n");
		}

		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();

		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 交接班打印
	 * @param jobChangeEntity
	 * @return
	 */
	public static byte[] sendJobChange(JobChangeEntity jobChangeEntity) {
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);

		// The job change must carry an employee entity, since its name is read without a check.
		esc.addText("员工:"+jobChangeEntity.getEmployeeEntity().getEmployee_name()+"\n");
		// Shift start and end dates are both formatted through DateTimeUtil.getDateFormat.
		esc.addText("上岗时间:"+DateTimeUtil.getDateFormat(jobChangeEntity.getStart_date())+"\n");
		esc.addText("交接时间:"+DateTimeUtil.getDateFormat(jobChangeEntity.getEnd_date())+"\n");
		esc.addText("备用金:"+jobChangeEntity.getFirst_price()+"\n");
		// Parentheses in the stored content text are replaced by line breaks, so each bracketed
		// part starts on its own row. For example, "现金(100)" prints as "现金", then "100", then an
		// empty line.
		esc.addText("交接内容:"+jobChangeEntity.getContent_json().replace("(","\n").replace(")","\n")+"\n");
		esc.addText("交接金额:"+jobChangeEntity.getLast_price()+"\n");
		esc.addText("备注:"+jobChangeEntity.getRemark()+"\n");
		// Eight lines of feed here, where the other receipts use four before the cut.
		esc.addPrintAndFeedLines((byte) 8);
		// 加入切刀指令,切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();

		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}
	
	
	/**
	 * 商品、套餐的标签
	 * @param mContext
	 * @param op
	 * @return
	 */
	public static byte[] sendTag(Context mContext, OrderProductEntity op) {
		// Label size 40 by 30 and gap 2 are in the units LabelCommand expects. Direction is set
		// once for the whole job.
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(40, 30); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addCls();// 清除打印缓冲区
		// One pass per unit ordered, so menu_count 3 gives three passes. For a package product
		// each pass prints one label per package item: 2 units of a 3-item package give 6 labels.
		// Otherwise each pass prints one label for the product itself.
		for (int i = 0; i < op.getMenu_count(); i++) {
			// 设置原点坐标
			tsc.addReference(0, 0);
			tsc.addCls();
			// A non-null, non-empty package list selects the per-item branch; a null or empty list
			// falls through to the single-product label.
			if(op.getOrderProductToPakcage() != null && op.getOrderProductToPakcage().size() > 0){
				List<OrderProductPackageEntity> pops
				= op.getOrderProductToPakcage();
				for(int j=0;j<pops.size();j++){
					tsc.addCls();
					// 绘制简体中文
					String stringTop = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_TOP", "DemoStore");
					if(!CommonUtils.isEmpty(stringTop)){
						tsc.addText(20, 20, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
								FONTMUL.MUL_1, FONTMUL.MUL_1, stringTop + "");
					}

					// Package item text is wrapped at SUBSTRING_LENGHT characters. Text of 16
					// characters or fewer uses the single row at y=50.
					String tag = pops.get(j).getOrder_package_text();
					if (tag.length() > SUBSTRING_LENGHT) {
						tsc.addText(20, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
								LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
								tag.substring(0, SUBSTRING_LENGHT));
						tsc.addText(20, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
								LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
								tag.substring(SUBSTRING_LENGHT,
										tag.length()));
					} else {
						tsc.addText(20, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
								LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
								tag);
					}

					// Every item label of a package shows the parent product's menu_price as the
					// package total, not a per-item price.
					tsc.addText(
							20,
							140,
							LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_1,
							"套餐总价:" +  op.getMenu_price());
					// Prints the content drawn since the last clear as one label; the clear at the
					// top of the next item starts it fresh.
					tsc.addPrint(1, 1);// 打印标签
				}
			}else{
				// 绘制简体中文
				String stringTop = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_TOP", "DemoStore");
				if(!CommonUtils.isEmpty(stringTop)){
					tsc.addText(20, 20, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
							FONTMUL.MUL_1, FONTMUL.MUL_1, stringTop + "");
				}
				// A plain product label shows the product's name_string, wrapped the same way, and
				// its unit price at y=140.
				String tag = op.getName_string();
				if (tag.length() > SUBSTRING_LENGHT) {
					tsc.addText(20, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							tag.substring(0, SUBSTRING_LENGHT));
					tsc.addText(20, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							tag.substring(SUBSTRING_LENGHT,
									tag.length()));
				} else {
					tsc.addText(20, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							tag);
				}

				tsc.addText(20, 140,
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
						"单价:" + op.getMenu_price());
				tsc.addPrint(1, 1); // 打印标签
			}
		}
		// The whole job, with all copies and items, is returned as one byte stream.
		Vector<Byte> datas = tsc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 厨房打印
	 *
	 * @return
	 */
	public static byte[] sendProductKitchen(Context mContext,
			OrderEntity order, OrderProductEntity op,
			int isAddTaste) {
		// Kitchen slip for one order line. The table number prints double-size and bold only when
		// present. The text is then reset to normal, left-aligned type for the time and operator
		// lines.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		// 设置为倍高倍宽
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		if(!CommonUtils.isEmpty(order.getTable_number())){
			esc.addText("台号:" + order.getTable_number() + "\n");
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("下单时间:"+ DateTimeUtil.getDateFormat(order.getOrder_date()) + "\n");
		// Operator name is looked up through BaseUtil from the order's employee id, not from the
		// logged-in employee.
		esc.addText("操作员:" + BaseUtil.getEmployeeName(mContext, order.getEmployee_id()) + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		// Switches back to bold, double-size, centered text for the dish name and tastes.
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(op.getName_string() + "\n");
		// Tastes attached to the order line are joined into one string by BaseUtil. An empty
		// result prints no taste line.
		String orderProductTasteText = BaseUtil.getOrderProductTasteText(op.getOrderProductToTaste());
		if (!CommonUtils.isEmpty(orderProductTasteText)) {
			esc.addText(orderProductTasteText + "\n");
		}
		// The quantity printed is the isAddTaste argument, not the order line's own menu_count.
		esc.addText("数量:X" + isAddTaste + "\n");

		// 增加打包方式
		if(order.getTakeaway() == 1){
			esc.addText("打包\n");
			if(order.getOrderTakewayEntity() != null && !CommonUtils.isEmpty(order.getOrderTakewayEntity().getRemark())){
				esc.addText("外卖备注:" + order.getOrderTakewayEntity().getRemark() + "\n");
			}

		}
		if (!CommonUtils.isEmpty(order.getRemark())) {
			esc.addText("备注:" + order.getRemark() + "\n");
		}
		// Two blank text lines plus four feed lines leave space before the cut.
		esc.addText("\n\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}
	
	
	/**
	 * 厨房打印
	 * @return
	 */
	public static byte[] sendPackageKitchen(Context mContext, OrderEntity order,
			OrderProductPackageEntity opp, int isAddTaste,String menu_name) {
		// Same layout as sendProductKitchen, but the heading is the menu_name argument followed by
		// this package item's text and the item's own taste text. The printed quantity is again
		// the isAddTaste argument.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		// 设置为倍高倍宽
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		if(!CommonUtils.isEmpty(order.getTable_number())){
			esc.addText("台号:" + order.getTable_number() + "\n");
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("下单时间:"+DateTimeUtil.getDateFormat(order.getOrder_date()) + "\n");
		esc.addText("操作员:" + BaseUtil.getEmployeeName(mContext, order.getEmployee_id()) + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(menu_name+"\n");
		esc.addText(opp.getOrder_package_text() + "\n");//套餐内容
		// 套餐内口味
		if (!CommonUtils.isEmpty(opp.getOrder_package_taste_text())) {
			esc.addText(opp.getOrder_package_taste_text() + "\n");
		}
		esc.addText("数量:X" + isAddTaste + "\n");

		// 增加打包方式
		if(order.getTakeaway() == 1){
			esc.addText("打包\n");
			if(order.getOrderTakewayEntity() != null && !CommonUtils.isEmpty(order.getOrderTakewayEntity().getRemark())){
				esc.addText("外卖备注:" + order.getOrderTakewayEntity().getRemark() + "\n");
			}
		}
		if (!CommonUtils.isEmpty(order.getRemark())) {
			esc.addText("备注:" + order.getRemark() + "\n");
		}
		esc.addText("\n\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 *  暂结单打印
	 *
	 * @return
	 */
	public static byte[] sendBeforeTicket(Context mContext, OrderEntity order) {
		// Pre-settlement bill with a fixed title. It has the same body as sendTicket but adds no
		// payment method, paid amount, change or footer, and never opens the drawer.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		String title = "暂结单";
		if (!CommonUtils.isEmpty(title)) {
			esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
					ENABLE.OFF);
			esc.addSelectJustification(JUSTIFICATION.CENTER);
			// 设置为倍高倍宽
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
			esc.addText(title + "\n");
			esc.addPrintAndLineFeed();
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("下单时间:"+ DateTimeUtil.getDateFormat(order.getOrder_date()) + "\n");
		if(!CommonUtils.isEmpty(order.getTable_number())){
			esc.addText("台号:"+order.getTable_number()+"\n");
		}
		esc.addText("单号:" + order.getBill_no() + "\n");
		esc.addText("交易号:" + order.getDeal_no() + "\n");
		esc.addText("操作员:" + BaseUtil.getEmployeeName(mContext, order.getEmployee_id()) + "\n");
		esc.addPrintAndLineFeed();
		// The order must carry a non-null product list; each line is printed with its package and
		// taste text under its name.
		List<OrderProductEntity> orderProducts = order.getOrderToProducts();

		esc.addText("名称\t原价\t现价\t小计");
		esc.addPrintAndLineFeed();
		esc.addText(PRINTER_LINE + "\n");
		// total sums current price times count, and originalPrice sums before price times count,
		// across all lines through Arith.add.
		double total = 0.0;
		double originalPrice = 0.0;
		for (int i = 0; i < orderProducts.size(); i++) {

			esc.addText(orderProducts.get(i).getName_string() + "\n");
			String packageText = BaseUtil.getOrderProductPackageText(orderProducts.get(i)
					.getOrderProductToPakcage());
			String tasteText = BaseUtil.getOrderProductTasteText(orderProducts
					.get(i).getOrderProductToTaste());
			if (!CommonUtils.isEmpty(packageText)) {
				esc.addText(packageText + "\n");
			}
			if (!CommonUtils.isEmpty(tasteText)) {
				esc.addText(tasteText + "\n");
			}
			String menuCountStr = String.valueOf(orderProducts.get(i).getMenu_count());
			String originPriceStr = String.valueOf(orderProducts.get(i).getBefore_price());
			String priceStr = String.valueOf(orderProducts.get(i).getMenu_price());
			// The line subtotal is rounded to two places for display only; for example, price 12.5
			// × count 3 = 37.5. The running total adds the unrounded product.
			double curTotal = Arith.round(orderProducts.get(i).getMenu_price() * orderProducts.get(i).getMenu_count(), 2);
			// Row of count, original unit price, current unit price and subtotal, tab-separated
			// under the header.
			esc.addText("X " + menuCountStr + "\t" + originPriceStr + "\t"+ priceStr + "\t" + curTotal);
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
			total = Arith.add(orderProducts.get(i).getMenu_price() * orderProducts.get(i).getMenu_count(),total);
			originalPrice = Arith.add( orderProducts.get(i).getBefore_price() * orderProducts.get(i).getMenu_count(), originalPrice);
		}
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.RIGHT);
		esc.addText("小计:" + total + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addText("原价金额:"+originalPrice+"\n");
		// Discount is the summed original prices minus the order's stored total, not minus the
		// summed current prices, so order-level changes in getTotal show up here. Original 100
		// with total 85 prints 15.0.
		esc.addText("已优惠:"+ Arith.sub(originalPrice,order.getTotal()) +"\n");
		esc.addText("应收金额:"+order.getTotal()+"\n");
		esc.addPrintAndLineFeed();
		// The takeaway contact block prints only when the flag is 1 and a takeaway entity is
		// attached. Its remark prints even when empty.
		if ( order.getTakeaway() == 1 && order.getOrderTakewayEntity() != null) {
			esc.addSelectJustification(JUSTIFICATION.LEFT);
			esc.addText("联 系 人:" + order.getOrderTakewayEntity().getUsername() + "\n");
			esc.addText("外卖电话:" + order.getOrderTakewayEntity().getPhone() + "\n");
			esc.addText("外卖地址:" + order.getOrderTakewayEntity().getAddress() + "\n");
			esc.addText("外卖备注:" + order.getOrderTakewayEntity().getRemark() + "\n");
		}
		if (!CommonUtils.isEmpty(order.getRemark())) {
			esc.addText("备注:" + order.getRemark() + "\n");
		}
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 *  订单打印，isOpenBox 为 true 且为现金支付时先打开钱箱
	 *
	 * @return
	 */
	public static byte[] sendTicket(Context mContext, OrderEntity order, boolean isOpenBox) {
		EscCommand esc = new EscCommand();
		// The drawer-open command is placed first, before any feed. It is added only when
		// isOpenBox is true and the payment name from BaseUtil.getPayment contains 现金.
		if (isOpenBox) {
			if(BaseUtil.getPayment(order.getPayment()).contains("现金")){
				esc.addOpenBox();
			}
		}
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		String title = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_TOP", "DemoStore");
		if (!CommonUtils.isEmpty(title)) {
			esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
					ENABLE.OFF);
			esc.addSelectJustification(JUSTIFICATION.CENTER);
			// 设置为倍高倍宽
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
			esc.addText(title + "\n");
			esc.addPrintAndLineFeed();
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("下单时间:"+ DateTimeUtil.getDateFormat(order.getOrder_date()) + "\n");
		if(!CommonUtils.isEmpty(order.getTable_number())){
			esc.addText("台号:"+order.getTable_number()+"\n");
		}
		esc.addText("单号:" + order.getBill_no() + "\n");
		esc.addText("交易号:" + order.getDeal_no() + "\n");
		esc.addText("操作员:" + BaseUtil.getEmployeeName(mContext, order.getEmployee_id()) + "\n");
		// Payment method name on the paid ticket, resolved by BaseUtil.getPayment.
		esc.addText("支付方式:" + BaseUtil.getPayment( order.getPayment()) + "\n");
		esc.addPrintAndLineFeed();
		List<OrderProductEntity> orderProducts = order.getOrderToProducts();
		esc.addText("名称\t原价\t现价\t小计");
		esc.addPrintAndLineFeed();
		esc.addText(PRINTER_LINE + "\n");
		double total = 0.0;
		double originalPrice = 0.0;
		// Lines are printed and totalled exactly as in sendBeforeTicket.
		for (int i = 0; i < orderProducts.size(); i++) {
			esc.addText(orderProducts.get(i).getName_string() + "\n");
			String packageText = BaseUtil.getOrderProductPackageText(orderProducts.get(i)
					.getOrderProductToPakcage());
			String tasteText = BaseUtil.getOrderProductTasteText(orderProducts
					.get(i).getOrderProductToTaste());
			if (!CommonUtils.isEmpty(packageText)) {
				esc.addText(packageText + "\n");
			}
			if (!CommonUtils.isEmpty(tasteText)) {
				esc.addText(tasteText + "\n");
			}
			String menuCountStr = String.valueOf(orderProducts.get(i).getMenu_count());
			String originPriceStr = String.valueOf(orderProducts.get(i).getBefore_price());
			String priceStr = String.valueOf(orderProducts.get(i).getMenu_price());
			double curTotal = Arith.round(orderProducts.get(i).getMenu_price() * orderProducts.get(i).getMenu_count(), 2);
			esc.addText("X " + menuCountStr + "\t" + originPriceStr + "\t"+ priceStr + "\t" + curTotal);
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
			total = Arith.add(orderProducts.get(i).getMenu_price() * orderProducts.get(i).getMenu_count(),total);
			originalPrice = Arith
					.add(orderProducts.get(i).getBefore_price()
							* orderProducts.get(i).getMenu_count(),
							originalPrice);
		}
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.RIGHT);
		esc.addText("小计:" + total + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addText("原价金额:"+originalPrice+"\n");
		// Discount and change are rounded to two places. Change is paid minus due: paid 100 and
		// total 86.5 give 13.5, and an underpaid order prints a negative value.
		esc.addText("已优惠:"+ Arith.round(Arith.sub(originalPrice, order.getTotal()), 2) +"\n");
		esc.addText("应收金额:"+order.getTotal()+"\n");
		esc.addText("实收金额:"+order.getPaid_total()+"\n");
		esc.addText("找零:" + Arith.round(Arith.sub(order.getPaid_total(),order.getTotal()), 2) + "\n");
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		if ( order.getTakeaway() == 1 && order.getOrderTakewayEntity() != null) {
			esc.addText("联 系 人:" + order.getOrderTakewayEntity().getUsername() + "\n");
			esc.addText("外卖电话:" + order.getOrderTakewayEntity().getPhone() + "\n");
			esc.addText("外卖地址:" + order.getOrderTakewayEntity().getAddress() + "\n");
			esc.addText("外卖备注:" + order.getOrderTakewayEntity().getRemark() + "\n");
		}
		if (!CommonUtils.isEmpty(order.getRemark())) {
			esc.addText("备注:" + order.getRemark() + "\n");
		}
		esc.addPrintAndLineFeed();
		// Footer from the TICKET_PRINTER_BUTTOM setting, with a default supplied here. It is
		// skipped when empty.
		String footer = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_BUTTOM", "示例门店");
		if (!CommonUtils.isEmpty(footer))
			esc.addText(footer + "\r\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}




	/**
	 * 商品下厨
	 *
	 * @return
	 */
	public static byte[] sendCartProductKitchen(Context mContext,
			CartEntity cartEntity, String table, Date orderTime,int count,String remark) {
		// Kitchen slip for an unsaved cart line. The table and hold time come from the arguments.
		// The operator is the employee held by GlobalVarSave, which must be set or the lookup
		// fails.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		// 设置为倍高倍宽
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		if(!CommonUtils.isEmpty(table)){
			esc.addText("台号:" + table + "\n");
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		String userName = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
		esc.addText("挂单时间:"+ DateTimeUtil.getDateFormat(orderTime) + "\n");
		esc.addText("操作员:" + userName + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(cartEntity.getCart_name() + "\n");
		// Cart tastes are joined into one string by BaseUtil; an empty result prints no taste
		// line.
		String tasteStr = BaseUtil.getCartProductTasteText(cartEntity.getCartToTaste());
		if (!CommonUtils.isEmpty(tasteStr)) {
			esc.addText(tasteStr + "\n");
		}
		// Quantity and remark come straight from the arguments, not from the cart entity.
		esc.addText("数量:X" + count + "\n");
		if (!CommonUtils.isEmpty(remark)) {
			esc.addText("备注:" + remark + "\n");
		}
		esc.addText("\n\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}


	/**
	 * 套餐下厨
	 *
	 * @return
	 */
	public static byte[] sendCartPackageKitchen(Context mContext,
			CartPackageEntity cartPackageEntity, String table, Date orderTime,int count,String remark) {
		// Same layout as sendCartProductKitchen, but the heading is the package menu name and the
		// taste line is the package's own taste string.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		// 设置为倍高倍宽
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		if(!CommonUtils.isEmpty(table)){
			esc.addText("台号:" + table + "\n");
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		String userName = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
		esc.addText("挂单时间:"+ DateTimeUtil.getDateFormat(orderTime) + "\n");
		esc.addText("操作员:" + userName + "\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(cartPackageEntity.getPackage_menu_name() + "\n");
		// 套餐内口味
		if (!CommonUtils.isEmpty(cartPackageEntity.getPackage_taste())) {
			esc.addText(cartPackageEntity.getPackage_taste() + "\n");
		}
		esc.addText("数量:X" + count + "\n");
		if (!CommonUtils.isEmpty(remark)) {
			esc.addText("备注:" + remark + "\n");
		}
		esc.addText("\n\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 挂单打印
	 *
	 * @return
	 */
	public static byte[] sendCartTicket(Context mContext, List<CartEntity> cartEntities, String table, String remark,Date orderTime) {
		// Receipt for a held cart. Lines come from cart entities, and every price is computed per
		// line by CartUtil, not stored on an order.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		String title = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_TOP", "DemoStore");
		if (!CommonUtils.isEmpty(title)) {
			esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
					ENABLE.OFF);
			esc.addSelectJustification(JUSTIFICATION.CENTER);
			// 设置为倍高倍宽
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
			esc.addText(title + "\n");
			esc.addPrintAndLineFeed();
		}
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("下单时间:"+ DateTimeUtil.getDateFormat(orderTime) + "\n");
		if(!CommonUtils.isEmpty(table)){
			esc.addText("台号:" + table + "\n");
		}
		// Operator is the employee held by GlobalVarSave.
		String userName = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
		esc.addText("操作员:" + userName + "\n");
		esc.addPrintAndLineFeed();
		esc.addText("名称\t原价\t现价\t小计");
		esc.addPrintAndLineFeed();
		esc.addText(PRINTER_LINE + "\n");
		double total = 0.0;
		double originalPrice = 0.0;
		for (int i = 0; i < cartEntities.size(); i++) {
			esc.addText(cartEntities.get(i).getCart_name() + "\n");

			String packageText = BaseUtil.getCartProductPackageText(cartEntities.get(i).getCartToPackage());
			String tasteText = BaseUtil.getCartProductTasteText(cartEntities.get(i).getCartToTaste());
			if(!CommonUtils.isEmpty(packageText)){
				esc.addText(packageText+"\n");
			}
			if(!CommonUtils.isEmpty(tasteText)){
				esc.addText(tasteText+"\n");
			}

			// Columns are quantity, unit before price, unit current price and line total, using
			// the CartUtil variants without and with quantity.
			esc.addText("X "+cartEntities.get(i).getCart_num()+"\t"+
					CartUtil.getCartBreforePriceNoNum(mContext, cartEntities.get(i))+"\t"+
					CartUtil.getCartPriceNoNum(mContext, cartEntities.get(i))+"\t"+
					CartUtil.getCartPrice(mContext, cartEntities.get(i)));
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
			// Totals add the quantity-inclusive CartUtil values: getCartPrice for total and
			// getCartBreforePrice for originalPrice.
			total = Arith.add(CartUtil.getCartPrice(mContext, cartEntities.get(i)), total);
			originalPrice = Arith.add(CartUtil.getCartBreforePrice(mContext, cartEntities.get(i)), originalPrice);
		}
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.RIGHT);
		esc.addText("小计:"+total+"\n");
		esc.addText(PRINTER_LINE + "\n");
		esc.addText("原价金额:"+originalPrice+"\n");
		// Here the amount due is the summed cart total itself, so the discount is originalPrice
		// minus that sum: original 60, total 54 prints 6.0.
		esc.addText("已优惠:"+ Arith.sub(originalPrice,total) +"\n");
		esc.addText("应收金额:"+total+"\n");
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		if (!CommonUtils.isEmpty(remark)) {
			esc.addText("备注:" + remark + "\r\n");
		}
		// Footer from TICKET_PRINTER_BUTTOM, printed when non-empty after any remark.
		String footer = (String)PrinterUtil.get(mContext, "TICKET_PRINTER_BUTTOM", "示例门店");
		if (!CommonUtils.isEmpty(footer))
			esc.addText(footer + "\r\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 标签打印测试
	 *
	 * @return
	 */
	public static byte[] sendLableTest() {
		// Self-test label with text, a QR code and a CODE128 barcode at fixed positions. Tear mode
		// is on, the gap is 0 instead of sendTag's 2, and the printer beeps after printing.
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(40, 30); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(0, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		tsc.addCls();// 清除打印缓冲区
		// 绘制简体中文
		tsc.addText(20, 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "Welcome to use Gprinter!");
		// 绘制二维码
		tsc.addQRCode(250, 80, LabelCommand.EEC.LEVEL_L, 5,
				LabelCommand.ROTATION.ROTATION_0, " www.gprinter.com.cn");
		// 绘制条形码
		tsc.add1DBarcode(20, 250, LabelCommand.BARCODETYPE.CODE128, 100,
				LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
				"Gprinter");

		tsc.addPrint(1, 1); // 打印标签
		tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
		Vector<Byte> datas = tsc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 打印测试
	 *
	 * @return
	 */
	public static byte[] sendReceiptTest() {
		// Receipt self-test covering centered bold text, left-aligned text, a CODE128 barcode with
		// readable characters below it, and a QR code.
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addText("Sample\n"); // 打印文字
		esc.addPrintAndLineFeed();

		/* 打印文字 */
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);// 取消倍高倍宽
		esc.addSelectJustification(JUSTIFICATION.LEFT);// 设置打印左对齐
		esc.addText("Print text\n"); // 打印文字
		esc.addText("Welcome to use Gprinter!\n"); // 打印文字

		esc.addText("Print bitmap!\n"); // 打印文字

		/* 打印一维条码 */
		esc.addText("Print code128\n"); // 打印文字
		// The readable-text position and bar height must be set before addCODE128, because the
		// barcode command uses the settings already in effect.
		esc.addSelectPrintingPositionForHRICharacters(HRI_POSITION.BELOW);
		esc.addSetBarcodeHeight((byte) 60);
		esc.addCODE128("Gprinter");
		esc.addPrintAndLineFeed();

		/* 打印二维码 */
		esc.addText("Print QRcode\n"); // 打印文字
		// The QR steps run in this order: correction level, module size, store data, then print.
		// addPrintQRCode prints whatever was stored last.
		esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31); // 设置纠错等级
		esc.addSelectSizeOfModuleForQRCode((byte) 3);// 设置qrcode模块大小
		esc.addStoreQRCodeData("www.gprinter.com.cn");// 设置qrcode内容
		esc.addPrintQRCode();// 打印QRCode
		esc.addPrintAndLineFeed();

		/* 打印文字 */
		esc.addSelectJustification(JUSTIFICATION.CENTER);// 设置打印居中
		esc.addText("Completed!\r\n"); // 打印结束

		esc.addPrintAndFeedLines((byte) 8);// 切纸前走纸
		esc.addCutPaper();// 加入切刀指令

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * 钱箱打开
	 * @return
	 */
	public static byte[] sendEscOpenBox(){
		// Only the drawer-open command; no feed, text or cut is added, so nothing is printed.
		EscCommand esc = new EscCommand();
		esc.addOpenBox();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * Prints the given text as is, in normal left-aligned type. No newline is appended, so the
	 * text must supply its own line breaks; three feed lines follow before the cut.
	 */
	public static byte[] sendPhoneMsg(String result){
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText(result);
		esc.addPrintAndFeedLines((byte) 3);
		// 加入切刀指令，切纸
		esc.addCutPaper();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}


	public static byte[] sendJdxOrderTicket(JdxOrderBean mJdxOrderBean, String shuoming,String footer,String dianName) {
		StringBuffer stringBuffer;
		EscCommand esc = new EscCommand();
		// Unlike the other receipts, this one starts with a printer initialize command before
		// setting bold double mode.
		esc.addInitializePrinter();
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addPrintAndFeedLines((byte) 3);
		// The title is "-", the platform name from wmType, "- #", then the daily sequence. wmType
		// must be a numeric string, because Integer.valueOf throws NumberFormatException
		// otherwise.
		stringBuffer = new StringBuffer("-");
		stringBuffer.append(BaseUtil.getPlatFormString(Integer.valueOf(mJdxOrderBean.getWmType())));
		stringBuffer.append("- #");
		stringBuffer.append(mJdxOrderBean.getDaySeq());
		String title = stringBuffer.toString();
		// An optional shuoming note prints at triple size above the title. An order whose book
		// equals "1" adds a triple-size booking line, and getBook must not be null.
		if (!CommonUtils.isEmpty(shuoming)) {
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_3, HEIGHT_ZOOM.MUL_3);
			esc.addText(shuoming + "\n");
		}
		if (mJdxOrderBean.getBook().equals("1")) {
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_3, HEIGHT_ZOOM.MUL_3);
			esc.addText("预订单" + "\n");
		}
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(title + "\n\n");
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("ERP流水号: #" + mJdxOrderBean.getErp_no() + "\n");
		esc.addText("店名:" + dianName + "\n");
		// Order time is a numeric string parsed with Long.valueOf, then formatted by
		// DateTimeUtil.getTimeToDate.
		esc.addText("下单时间:" + DateTimeUtil.getTimeToDate(Long.valueOf(mJdxOrderBean.getOrderTime()).longValue()) + "\n");
		esc.addText("单号:" + mJdxOrderBean.getOrderViewId() + "\n");
		esc.addPrintAndLineFeed();
		// Activities and dishes are stored in the bean as JSON strings. Gson parses them into
		// typed lists, and TypeToken keeps the generic element type.
		Gson mGson = new Gson();
		List<JdxActivities> mActivities = mGson.fromJson(mJdxOrderBean.getActivities(), new TypeToken<List<JdxActivities>>() {
		}.getType());
		List<JdxOrderProductBean>mJdxOrderProduct = mGson.fromJson(mJdxOrderBean.getDishes(), new TypeToken<List<JdxOrderProductBean>>() {
		}.getType());
		esc.addText("名称\t单价\t商品金额");
		esc.addPrintAndLineFeed();
		esc.addText("-------------------------------\n");
		double allTotal = 0.0D;
		double proTotal = 0.0D;
		for (int i = 0; i < mJdxOrderProduct.size(); i++) {
			// Dish name, plus "-" and the spec when one is present: a dish with spec 大份 prints as
			// name-大份.
			stringBuffer = new StringBuffer(mJdxOrderProduct.get(i).getDishName());
			if (!(CommonUtils.isEmpty(mJdxOrderProduct.get(i).getSpec()))) {
				stringBuffer.append("-");
				stringBuffer.append(mJdxOrderProduct.get(i).getSpec());
			}
			esc.addText(stringBuffer.toString() + "\n");
			esc.addSelectJustification(JUSTIFICATION.CENTER);
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
			// Quantity prints double-size and centered, then type returns to normal left-aligned
			// for the price row.
			esc.addText("数量 X" + mJdxOrderProduct.get(i).getQuantity() + "\n");
			esc.addSelectJustification(JUSTIFICATION.LEFT);
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
			// Row of the 1-based index, unit price, and price × quantity rounded to two places:
			// price 8.8 × 2 prints 17.6.
			esc.addText("序号(" + (i + 1) + ")" + "\t" + mJdxOrderProduct.get(i).getPrice() + "\t" + Arith.round(mJdxOrderProduct.get(i).getPrice()*mJdxOrderProduct.get(i).getQuantity(),2));
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
			// proTotal adds the unrounded products and is rounded only when printed.
			proTotal = Arith.add(Double.valueOf(mJdxOrderProduct.get(i).getPrice()*mJdxOrderProduct.get(i).getQuantity()), proTotal);
		}
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addPrintAndLineFeed();
		esc.addSelectJustification(JUSTIFICATION.RIGHT);
		esc.addText("商品小计:" + Arith.round(proTotal,2) + "\n");
		esc.addText("-------------------------------\n");
		double yhtotal = 0.0D;
		// Discount sums the absolute value of every activity's reduce, so reduces of -3 and 2 both
		// count, giving 5.
		for (int i = 0; i < mActivities.size(); i++) {
			yhtotal = Arith.add(Math.abs(mActivities.get(i).getReduce()), yhtotal);
		}
		String  onlinePaid;
		esc.addText("优惠:" + Arith.round(yhtotal,2) + "\n");
		onlinePaid = mJdxOrderBean.getOnlinePaid();
		String name = "货到付款";
		// onlinePaid "1" prints online payment; any other value prints cash on delivery.
		// onlinePaid must not be null.
		if (onlinePaid.equals("1")) {
			name="在线支付";
		}
		// Package fee, shipping fee and pay amount print as the bean holds them; the total is not
		// recomputed from items and activities.
		esc.addText("餐盒费:" + mJdxOrderBean.getPackageFee() + "\n");
		esc.addText("配送费:" + mJdxOrderBean.getShippingFee() + "\n");
		esc.addText("合计:" + mJdxOrderBean.getPayAmount() + "\n");
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addPrintAndLineFeed();
		esc.addText("-------------------------------\n");
		// Remark and delivery details print double-size.
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		if (!CommonUtils.isEmpty(mJdxOrderBean.getComment())) {
			esc.addText("备注:" + mJdxOrderBean.getComment() + "\n");
		}
		// Booking time prints only for booked orders, parsed from the delivery time string.
		if (mJdxOrderBean.getBook().equals("1")) {
			esc.addText("预定时间:" +DateTimeUtil.getTimeToDate(Long.valueOf(mJdxOrderBean.getDeliveryTime()).longValue()) + "\n");
		}
		esc.addText( "送达时间:" + DateTimeUtil.getTimeToDate(Long.valueOf(mJdxOrderBean.getOrderTime()).longValue()) + "\n");
		esc.addText("联 系 人:" + mJdxOrderBean.getRecipientName() + "\n");
		esc.addText("外卖电话:" + mJdxOrderBean.getRecipientPhone() + "\n");
		esc.addText("外卖地址:" + mJdxOrderBean.getRecipientAddress() + "\n");
		esc.addText("支付方式:" + name + "\n");
		// Footer is added without a newline, so the two line feeds after it end the row.
		if (!CommonUtils.isEmpty(footer))
			esc.addText(footer);
		esc.addPrintAndLineFeed();
		esc.addPrintAndLineFeed();
		esc.addPrintAndFeedLines((byte) 4);
		esc.addCutPaper();
		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

	/**
	 * Kitchen slip for one dish of a third-party order. The dish text and count arrive as
	 * preformatted strings, and the header repeats the platform title, number, store and times
	 * from the ticket.
	 */
	public static byte[]  sendJdxKitchen (JdxOrderBean  mJdxOrderBean,String jdxOrderProduct,String productCount,String shuoming, String dovingMode, String dianName)  {
		StringBuffer stringBuffer;
		EscCommand esc = new EscCommand();
		esc.addPrintAndFeedLines((byte) 3);
		// 设置打印格式
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		if (!CommonUtils.isEmpty(shuoming)) {
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_3, HEIGHT_ZOOM.MUL_3);
			esc.addText(shuoming + "\n");
		}
		// Booked orders (book "1") get a triple-size booking line here and a booking time line
		// below.
		if (mJdxOrderBean.getBook().equals("1")) {
			esc.addSetCharcterSize(WIDTH_ZOOM.MUL_3, HEIGHT_ZOOM.MUL_3);
			esc.addText("预订单" + "\n");
		}
		stringBuffer=new StringBuffer("-");
		stringBuffer.append(BaseUtil.getPlatFormString(Integer.valueOf(mJdxOrderBean.getWmType()))).append("- #").append(mJdxOrderBean.getDaySeq());
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		esc.addText(stringBuffer.toString()+ "\n");
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
				ENABLE.OFF);
		esc.addSelectJustification(JUSTIFICATION.LEFT);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_1, HEIGHT_ZOOM.MUL_1);
		esc.addText("ERP流水号: #"+mJdxOrderBean.getErp_no()+"\n");
		esc.addText("店名:"+dianName+"\n");
		esc.addText("下单时间:"+DateTimeUtil.getTimeToDate(Long.valueOf(mJdxOrderBean.getOrderTime()).longValue())+ "\n");
		if (mJdxOrderBean.getBook().equals("1")) {
			esc.addText("预定时间:"+DateTimeUtil.getTimeToDate(Long.valueOf(mJdxOrderBean.getDeliveryTime()).longValue())+"\n");
		}
		esc.addText("单号:"+ mJdxOrderBean.getOrderViewId()  + "\n");
		esc.addText(PRINTER_LINE  + "\n");
		esc.addSelectJustification(JUSTIFICATION.CENTER);
		esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.ON, ENABLE.ON,
				ENABLE.OFF);
		esc.addSetCharcterSize(WIDTH_ZOOM.MUL_2, HEIGHT_ZOOM.MUL_2);
		// Dish text and count print bold, double-size and centered. The order comment follows only
		// when non-empty.
		esc.addText(jdxOrderProduct + "\n");
		esc.addText("数量:X" + productCount + "\n");
		if (!CommonUtils.isEmpty(mJdxOrderBean.getComment())) {
			esc.addText("备注:" + mJdxOrderBean.getComment() + "\n");
		}
		esc.addText("\n\n");
		esc.addPrintAndFeedLines((byte) 4);
		// 加入切刀指令，切纸
		esc.addCutPaper();

		Vector<Byte> datas = esc.getCommand();
		return ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
	}

}
