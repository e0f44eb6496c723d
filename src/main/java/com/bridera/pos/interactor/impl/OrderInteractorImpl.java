/*
 * Stores point-of-sale orders and their child rows (products with their packages and tastes,
 * payments, and an optional takeaway record) in the greenDAO session's SQLite database, and
 * answers filtered list, count and sum queries over them. Reads use greenDAO query builders or raw
 * SQL on the same database, and many updates write columns directly with ContentValues, bypassing
 * the DAO entity cache. Edits that change an order's payments or total finish with
 * syncUpdateOrder, which adjusts the order's sync flag. Two operations call the remote API through
 * RxJava and report to a BaseRxListener; onPause cancels them and onResume rebuilds the
 * subscription container.
 */
package com.bridera.pos.interactor.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.dao.OrderProductEntityDao;
import com.bridera.dao.OrderProductPackageEntityDao;
import com.bridera.dao.OrderProductTasteEntityDao;
import com.bridera.dao.OrderTakewayEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.OrderProductBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.pay.alipay.sign.Utils;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderInteractorImpl implements CommonInteractor.OrderInteractor {

	/**
	 * Used on every DAO lookup to reach the application object holding the DaoSession.
	 */
	private Context mContext;
	/**
	 * Receives the outcome of both remote calls: a status value or an error message.
	 */
	private BaseRxListener<Integer> mBaseRxListener;
	private MaidaneApi mMaidaneApi;
	/**
	 * Collects in-flight remote requests so that onPause can cancel them all at once.
	 */
	private CompositeSubscription _subscriptions = null;

	/**
	 * Leaves the listener, the API client and _subscriptions null, so only the local database
	 * methods work with an instance built this way.
	 */
	public OrderInteractorImpl(Context context) {
		mContext = context;
	}

	public OrderInteractorImpl(Context context, BaseRxListener<Integer> baseRxLister) {
		mContext = context;
		this.mBaseRxListener = baseRxLister;
		this._subscriptions = new CompositeSubscription();
		// The API client is built with the key held by the application object, so that object must
		// already carry a key here.
		mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(mContext).getKey());
	}

	@Override
	public List<OrderEntity> getOrderList(int page, int pageNum, Date start, Date end, String payment, String billNoOrDealNo,
	                                      int status, String platform) {

		// Clears the DAO's identity cache so the list is read fresh, including columns changed by
		// the raw updates further down.
		getOrderDao().detachAll();

		QueryBuilder<OrderEntity> qb = getOrderDao().queryBuilder();
		// The date filter applies only when both bounds are given, and BETWEEN includes both ends.
		if (start != null && end != null) {
			qb.where(OrderEntityDao.Properties.Order_date.between(start, end));
		}
		qb.where(OrderEntityDao.Properties.Status.eq(status));
		if (!CommonUtils.isEmpty(platform))
			qb.where(OrderEntityDao.Properties.Platform.eq(platform));
		if (!CommonUtils.isEmpty(payment))
			qb.where(OrderEntityDao.Properties.Payment.like("%" + payment + "%"));
		// whereOr adds a single bracketed OR clause that is ANDed with the other conditions,
		// matching either number as a substring.
		if (!CommonUtils.isEmpty(billNoOrDealNo))
			qb.whereOr(OrderEntityDao.Properties.Bill_no.like("%" + billNoOrDealNo + "%"), OrderEntityDao.Properties.Deal_no
					.like("%" + billNoOrDealNo + "%"));
		// The value passed as page is the number of rows skipped; it is not multiplied by pageNum.
		qb.offset(page);
		qb.limit(pageNum);
		qb.orderDesc(OrderEntityDao.Properties.Order_date);
		return qb.list();
	}

	@Override
	public double getOrderListTotal(Date start, Date end, String payment, String billNoOrDealNo,
	                                int status, String platform) {

		StringBuilder stringBuilder = new StringBuilder();
		List<String> args = new ArrayList<>();
		// Status is numeric and written straight into the SQL; only the string filters are bound
		// as ? arguments.
		stringBuilder.append("SELECT SUM(" + OrderEntityDao.Properties.Total.columnName + ") AS SUMTOTAL FROM ORDER_ENTITY "
				+
				" WHERE " +
				" " + OrderEntityDao.Properties.Status.columnName + " = " + status + " ");

		// Dates are compared as epoch milliseconds, the form in which the order date column is
		// stored.
		if (start != null && end != null)
			stringBuilder.append(" AND " + OrderEntityDao.Properties.Order_date.columnName + " BETWEEN " + start.getTime() +
					" AND " + end
					.getTime() +
					" ");

		// Each ? is appended together with its argument, so the argument list stays in placeholder
		// order; the bill/deal filter adds two values for its two placeholders.
		if (!CommonUtils.isEmpty(platform)) {
			stringBuilder.append(" AND " + OrderEntityDao.Properties.Platform.columnName + " = ?");
			args.add(platform);
		}

		if (!CommonUtils.isEmpty(payment)) {
			stringBuilder.append(" AND " + OrderEntityDao.Properties.Payment.columnName + " like ?  ");
			args.add("%" + payment + "%");
		}

		if (!CommonUtils.isEmpty(billNoOrDealNo)) {
			stringBuilder.append(" AND (" + OrderEntityDao.Properties.Bill_no.columnName + " like ? OR " +
					OrderEntityDao.Properties.Deal_no.columnName + " like ?) ");
			args.add("%" + billNoOrDealNo + "%");
			args.add("%" + billNoOrDealNo + "%");
		}

		Cursor cursor = getDb().rawQuery(stringBuilder.toString(), args.toArray(new String[0]));

		try {
			// Returns 0 when the cursor has no row; the finally block closes the cursor on either
			// path.
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public long getOrderListCount(Date start, Date end, String payment, String billNoOrDealNo, int status, String platform) {

		// Uses the same filters as getOrderList without paging, so the count matches the rows that
		// list pages through.
		QueryBuilder<OrderEntity> qb = getOrderDao().queryBuilder();
		if (start != null && end != null) {
			qb.where(OrderEntityDao.Properties.Order_date.between(start, end));
		}
		qb.where(OrderEntityDao.Properties.Status.eq(status));
		if (!CommonUtils.isEmpty(platform))
			qb.where(OrderEntityDao.Properties.Platform.eq(platform));
		if (!CommonUtils.isEmpty(payment))
			qb.where(OrderEntityDao.Properties.Payment.like("%" + payment + "%"));
		if (!CommonUtils.isEmpty(billNoOrDealNo))
			qb.whereOr(OrderEntityDao.Properties.Bill_no.like("%" + billNoOrDealNo + "%"), OrderEntityDao.Properties.Deal_no
					.like("%" + billNoOrDealNo + "%"));
		return qb.count();
	}

	/**
	 * Returns true when no order has a bill number equal to the given value; unique() returns null
	 * when nothing matches.
	 */
	private boolean isNotExistDealNo(String deal_no) {
		OrderEntity orderEntity = getOrderDao().queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq(deal_no)).unique();
		return orderEntity == null;
	}

	@Override
	public long addOrder(OrderEntity orderEntity, List<OrderProductBean> productEntity, List<OrderPaymentEntity> paymentEntities,
	                     OrderTakewayEntity orderTakewayEntity) {

		// Returns 0 without writing anything when an order already has a bill number equal to the
		// new order's deal number.
		if (!isNotExistDealNo(orderEntity.getDeal_no())) {
			return 0;
		}
		long orderid = getOrderDao().insert(orderEntity);
		long productid = 0;

		// The takeaway row reuses the new order id as both its key and its order link, and starts
		// with status 2.
		if (orderTakewayEntity != null) {
			orderTakewayEntity.setId(orderid);
			orderTakewayEntity.setOrder_id(orderid);
			orderTakewayEntity.setStatus(2);

			getOrderTakeawayDao().insert(orderTakewayEntity);
		}

		for (int i = 0; i < productEntity.size(); i++) {
			OrderProductEntity product = productEntity.get(i).getProduct();
			List<OrderProductPackageEntity> package_row = productEntity.get(i).getProduct_package();
			List<OrderProductTasteEntity> taste = productEntity.get(i).getProduct_taste();

			product.setOrder_id(orderid);
			// Each product is inserted first because its new row id is what the package and taste
			// rows below are linked to.
			productid = getOrderProductDao().insert(product);
			if (package_row != null && package_row.size() > 0)
				for (int j = 0; j < package_row.size(); j++) {
					OrderProductPackageEntity item = package_row.get(j);
					item.setOrder_product_id(productid);
					getOrderProductPackageDao().insert(item);
				}
			if (taste != null && taste.size() > 0) {
				for (int j = 0; j < taste.size(); j++) {
					OrderProductTasteEntity item = taste.get(j);
					item.setOrder_product_id(productid);
					getOrderProductTasteDao().insert(item);
				}
			}

		}

		// Every payment row is tied to the new order id; the order id is returned once all rows
		// are written.
		for (int i = 0; i < paymentEntities.size(); i++) {
			OrderPaymentEntity item = paymentEntities.get(i);
			item.setOrder_id(orderid);
			getOrderPaymentDao().insert(item);
		}

		return orderid;
	}

	private String getLastDealNoQuery(Date startTime, Date endTime) {//获取指定时间段内，最后一个流水号

		// DEAL_NO*1 sorts deal numbers numerically, so "100" ranks above "99"; the single top row,
		// or null when the range is empty, is returned.
		String sql = "SELECT " + OrderEntityDao.Properties.Deal_no.columnName + " FROM ORDER_ENTITY WHERE "
				+ OrderEntityDao.Properties.Order_date.columnName + " BETWEEN ? AND ?  ORDER BY DEAL_NO*1 desc LIMIT 1";

		Cursor cursor = getDb().rawQuery(sql, new String[]{"" + startTime.getTime(), "" + endTime.getTime()});

		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public String getDealNo() {

		String defaultDealNo = DateTimeUtil.getDateFormatToDealNo(new Date()) + "00001";
		String dealNoQuery = getLastDealNoQuery(DateTimeUtil.getToday(0), DateTimeUtil.getToday(1));
		// With no order in the range, returns the date prefix plus "00001"; otherwise the top
		// number plus one, e.g. 1200005 gives "1200006". A non-numeric top value makes
		// Long.valueOf throw.
		return dealNoQuery != null ? "" + (Long.valueOf(dealNoQuery) + 1) : defaultDealNo;

	}

	@Override
	public String getDealNoFromPhone(Date date) {

		String defaultDealNo = DateTimeUtil.getDateFormatToDealNo(date) + "00001";

		// Same rule as getDealNo, but the range comes from getDateStartEnd for the given date.
		String dateQuery = getLastDealNoQuery(DateTimeUtil.getDateStartEnd(date, 0), DateTimeUtil.getDateStartEnd(date,
				1));
		return dateQuery != null ? "" + (Long.valueOf(dateQuery) + 1) : defaultDealNo;
	}

	@Override
	public OrderEntity getOrder(long orderid) {
		return getOrderDao().load(orderid);
	}

	@Override
	public void refund(long order_product_id, String refund_remark) {
		// The product row must exist: load returns null otherwise and the setter call fails. The
		// row is kept and marked with del = 1 and the remark.
		OrderProductEntity orderProductEntity = getOrderProductDao().load(order_product_id);
		orderProductEntity.setRefund_remark(refund_remark);
		orderProductEntity.setDel(1);
		getOrderProductDao().update(orderProductEntity);
	}

	@Override
	public List<OrderEntity> getPhoneOrderList(int offset, int limit) {

		QueryBuilder<OrderEntity> qb = getOrderDao().queryBuilder();

		// Both conditions are ANDed; rows with a null platform also fail the notEq test in SQL.
		qb.where(OrderEntityDao.Properties.Phone_status.notEq(0),
				OrderEntityDao.Properties.Platform.notEq("pos"));

		qb.offset(offset).limit(limit).orderDesc(OrderEntityDao.Properties.Order_date);
		return qb.list();
	}

	@Override
	public long getPhoneOrderListTotal() {
		QueryBuilder<OrderEntity> qb = getOrderDao().queryBuilder();

		qb.where(OrderEntityDao.Properties.Phone_status.notEq(0),
				OrderEntityDao.Properties.Platform.notEq("pos"));

		return qb.count();
	}

	@Override
	public void updatePhoneStatus(long order_id, int phone_state) {
		ContentValues values = new ContentValues();

		values.put(OrderEntityDao.Properties.Phone_status.columnName, phone_state);
		// Written directly to the table, so any cached OrderEntity keeps its old phone status
		// until it is read again.
		getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{order_id +
				""});

	}

	@Override
	public long updateOrderStatus(long order_id, int status) {
		ContentValues values = new ContentValues();

		values.put(OrderEntityDao.Properties.Status.columnName, status);
		// Changing the status also sets the sync flag to 3; returns the number of rows updated.
		values.put(OrderEntityDao.Properties.Sync_flag.columnName, 3);
		return getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{order_id
				+ ""});
	}

	@Override
	public long updateOrderPayment(long order_id, String payment) {

		ContentValues values = new ContentValues();
		values.put(OrderEntityDao.Properties.Payment.columnName, payment);
		long ret = getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]
				{order_id + ""});
		// All payment rows of the order are removed and replaced by the one row built below.
		getDb().delete("ORDER_PAYMENT_ENTITY", OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ", new
				String[]{order_id + ""});

		OrderPaymentEntity entity = new OrderPaymentEntity();

		OrderEntity orderEntity = getOrder(order_id);
		entity.setOrder_id(order_id);
		entity.setPayment_method(payment);
		entity.setPayment_price(orderEntity.getPaid_total());

		// The change is the paid total minus the order total, e.g. paid 100 on a total of 86.5
		// stores 13.5.
		entity.setPayment_zhaolin(Arith.sub(orderEntity.getPaid_total(), orderEntity.getTotal()));//找零
		getOrderPaymentDao().insert(entity);
		syncUpdateOrder(orderEntity);
		return ret;
	}

	@Override
	public void updateOrderRemark(long order_id, String remark) {

		// SQL || appends the bound text to the existing remark instead of overwriting it; the
		// order id is written into the SQL as a number.
		String UPDATE_ORDER_REMARK = "UPDATE ORDER_ENTITY "
				+
				"SET " +
				OrderEntityDao.Properties.Remark.columnName + " = " + OrderEntityDao.Properties.Remark.columnName + "||? "
				+
				" WHERE  " + OrderEntityDao.Properties.Order_id.columnName + " = " + order_id + " ";

		// The appended text is the employee name and the remark in parentheses, passed as a bound
		// argument.
		getDb().execSQL(UPDATE_ORDER_REMARK, new Object[]{"(" + GlobalVarSave.getEmployeeName(mContext) +
				"撤单:" + remark + ")"});
	}

	@Override
	public long updateOrderTotal(long order_id, double total) {
		ContentValues values = new ContentValues();
		values.put(OrderEntityDao.Properties.Total.columnName, total);
		long ret = getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]
				{order_id + ""});
		OrderEntity orderEntity = getOrder(order_id);
		ContentValues values1 = new ContentValues();
		// Change is recomputed from the total argument, e.g. paid 100 with a new total of 90 gives
		// 10 on every payment row of the order.
		values1.put(OrderPaymentEntityDao.Properties.Payment_zhaolin.columnName, Arith.sub(orderEntity.getPaid_total(), total));
		getDb().update("ORDER_PAYMENT_ENTITY", values1, OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ", new
				String[]{order_id + ""});

		syncUpdateOrder(orderEntity);

		return ret;
	}

	@Override
	public long updatePhoneOrderTotal(long order_id, double total) {

		// Changes only the total: payment rows and the sync flag are left as they are.
		ContentValues values = new ContentValues();
		values.put(OrderEntityDao.Properties.Total.columnName, total);
		long ret = getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]
				{order_id + ""});
		return ret;
	}

	@Override
	public void updatePhoneOrder(OrderEntity orderEntity, List<OrderPaymentEntity> orderPaymentEntities) {
		// Rewrites the whole order row from the entity, then swaps its payment rows for the given
		// list.
		getOrderDao().update(orderEntity);
		getDb().delete("ORDER_PAYMENT_ENTITY", OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{orderEntity
				.getOrder_id() + ""});
		// insertInTx writes the new payment rows in one transaction.
		getOrderPaymentDao().insertInTx(orderPaymentEntities);
		syncUpdateOrder(orderEntity);
	}

	@Override
	public OrderEntity getLastOrder() {

		QueryBuilder<OrderEntity> qb = getOrderDao().queryBuilder();
		// Returns the order with the latest order date, or null when the table is empty.
		return qb.orderDesc(OrderEntityDao.Properties.Order_date).limit(1).unique();
	}

	@Override
	public void updateSyncStatus(long order_id, int sync_flag) {
		ContentValues values = new ContentValues();
		values.put(OrderEntityDao.Properties.Sync_flag.columnName, sync_flag);
		getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{order_id +
				""});
	}

	@Override
	public void updateBillNo(long order_id, String billNo) {
		ContentValues values = new ContentValues();
		values.put(OrderEntityDao.Properties.Bill_no.columnName, billNo);
		// A new bill number also resets the sync flag to 0.
		values.put(OrderEntityDao.Properties.Sync_flag.columnName, 0);
		getDb().update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{order_id +
				""});
	}

	@Override
	public void clearOrder() {

		// Empties all six order-related tables, with no filter.
		getOrderDao().deleteAll();
		getOrderProductDao().deleteAll();
		getOrderPaymentDao().deleteAll();
		getOrderProductPackageDao().deleteAll();
		getOrderProductTasteDao().deleteAll();
		getOrderTakeawayDao().deleteAll();
	}

	@Override
	public void delOrder(long orderid) {
		getOrderDao().deleteByKey(orderid);
		// rowid selects product ids, so package and taste rows are found through the products of
		// this order.
		String productIds = " IN (SELECT rowid FROM ORDER_PRODUCT_ENTITY WHERE " + OrderProductEntityDao.Properties.Order_id.columnName + " = ?) ";
		// Packages and tastes must be deleted before the product rows, because the subquery finds
		// them only while those product rows still exist.
		getDb().delete(OrderProductPackageEntityDao.TABLENAME, OrderProductPackageEntityDao.Properties.Order_product_id.columnName + productIds, new String[]{orderid +
				""});
		getDb().delete(OrderProductTasteEntityDao.TABLENAME, OrderProductTasteEntityDao.Properties.Order_product_id.columnName + productIds, new String[]{orderid +
				""});
		getDb().delete("ORDER_TAKEWAY_ENTITY", OrderTakewayEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{orderid +
				""});
		getDb().delete("ORDER_PRODUCT_ENTITY", OrderProductEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{orderid +
				""});
		getDb().delete("ORDER_PAYMENT_ENTITY", OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{orderid +
				""});

	}

	@Override
	public String delErrOrder(String dealNo, long orderId) {

		// Every order sharing the deal number is loaded; the target counts as a problem order only
		// within such a duplicate group.
		List<OrderEntity> orderList = getOrderDao().queryBuilder().where(OrderEntityDao.Properties.Deal_no.eq(dealNo))
				.list();

		// A deal number held by at most one order is not a duplicate, so nothing is deleted; an
		// empty string means success and any other string is the error.
		if (orderList.size() <= 1) {
			return "删除失败，该订单不是问题订单";
		} else {

			List<Long> filterOrderIdList = new ArrayList<>();
			for (OrderEntity order : orderList) {
				// Online orders are those whose payment text contains wxpay or alipay; zero-total
				// online orders become the only deletion candidates.
				boolean isOnlinePay = order.getPayment().contains("wxpay") || order.getPayment().contains
						("alipay");
				if (order.getTotal() == 0 && isOnlinePay) {
					filterOrderIdList.add(order.getOrder_id()); //记录订单号
				}
			}
			// When such candidates exist, only one of them may be deleted.
			if (filterOrderIdList.size() > 0 && filterOrderIdList.contains(orderId)) {
				delOrder(orderId); //删除订单(包含相关记录)
				return "";
			} else if (filterOrderIdList.size() > 0 && !filterOrderIdList.contains(orderId)) {
				return "删除失败，该订单不是问题订单";
			} else {
				// Deletable if the order has no bill number, or another order with the same deal number repeats the first bill number seen
				boolean found = false;
				// Holds the first non-empty bill number met in list order.
				String bill_no = "";
				for (OrderEntity order : orderList) {
					// The target passes when it is reached with an empty bill number before any
					// repeat is found, e.g. [A bill X, target empty] matches at the target.
					if (order.getOrder_id().longValue() == orderId && Utils.isEmpty(order.getBill_no())) { //判断前提是找到主键orderId
						found = true;
						break;
					}
					// With [A bill X, B bill X], B repeats X and the target is deleted, even when
					// the target is neither A nor B.
					if (Utils.isEmpty(bill_no) && !Utils.isEmpty(order.getBill_no())) {
						bill_no = order.getBill_no();

					} else if (!Utils.isEmpty(bill_no) && bill_no.equalsIgnoreCase(order.getBill_no())) {
						found = true;
						break;
					}
				}
				if (!found) {
					return "删除失败，该订单不是问题订单";
				}
				delOrder(orderId);
				return "";
			}

		}
	}

	@Override
	public void updateTakeawayStatus(final long order_id, String orderNO, final int status) {

		// Restarts the subscription container if onPause cancelled it, so the new request can be
		// added.
		if (_subscriptions.isUnsubscribed())
			onResume();

		_subscriptions.add(mMaidaneApi.updateTakeawayStatus(orderNO, status)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						// The local takeaway status changes only after the server accepts it with
						// code 0; this callback runs on the main thread.
						if (resultBean.getCode() == 0) {//更新成功
							ContentValues values = new ContentValues();
							values.put(OrderTakewayEntityDao.Properties.Status.columnName, status);
							// Matches by order id, which is also the takeaway row's own id as set
							// in addOrder.
							getDb().update("ORDER_TAKEWAY_ENTITY", values,
									OrderTakewayEntityDao.Properties.Order_id.columnName + " = ? ",
									new String[]{order_id +
											""});

							mBaseRxListener.onSuccess(status);
						} else {

							mBaseRxListener.onError("更新状态失败");
						}

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mBaseRxListener.onError("更新状态失败");
					}
				}));
	}

	@Override
	public void refundOrder(long memberId, double total, String payment, String billNo) {


		if (_subscriptions.isUnsubscribed())
			onResume();

		String employeeName = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
		// The server receives "refund" followed by the bill number as the refund reference, plus
		// the current employee name.
		_subscriptions.add(mMaidaneApi.orderRefund(memberId, total, employeeName, payment,
				"refund" + billNo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						// Code 0 reports the fixed value 2000, code 5 reports the order as already
						// refunded, and any other code passes the server message on.
						if (resultBean.getCode() == 0) { //退款
							mBaseRxListener
									.onSuccess(2000);
						} else if (resultBean.getCode() == 5) {//原来已经退款
							mBaseRxListener.onError("该订单已经退款成功");
						} else {
							mBaseRxListener.onError(resultBean.getMessage());
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mBaseRxListener.onError("储值金退款失败");
					}
				}));

	}

	private void syncUpdateOrder(OrderEntity orderEntity) {

		// Leaves a sync flag of 1 as it is; any other value is set to 2 in the database.
		if (orderEntity.getSync_flag() != 1) {
			updateSyncStatus(orderEntity.getOrder_id(), 2);
		}
	}

	/**
	 * Each getter looks the DAO up through the application's session on every call; no reference
	 * is kept.
	 */
	private OrderProductTasteEntityDao getOrderProductTasteDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderProductTasteEntityDao();
	}

	private OrderPaymentEntityDao getOrderPaymentDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderPaymentEntityDao();
	}

	private OrderEntityDao getOrderDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderEntityDao();
	}

	private OrderTakewayEntityDao getOrderTakeawayDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderTakewayEntityDao();
	}

	private com.bridera.dao.OrderProductEntityDao getOrderProductDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderProductEntityDao();
	}

	private SQLiteDatabase getDb() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getDatabase();
	}

	private OrderProductPackageEntityDao getOrderProductPackageDao() {
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderProductPackageEntityDao();
	}

	@Override
	public void onPause() {
		// Cancels every pending remote request added to _subscriptions.
		RxUtils.unsubscribeIfNotNull(_subscriptions);
	}

	@Override
	public void onResume() {

		// Replaces _subscriptions with a fresh container when the current one was unsubscribed.
		_subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
	}

}
