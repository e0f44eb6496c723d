/*
 * Builds sales reports from the local order database: product quantities, payment totals per
 * method (overall or for one employee), order counts, the summed order Total and the count of
 * tables. The product and payment reports build raw SQL joins of ORDER_PRODUCT_ENTITY or
 * ORDER_PAYMENT_ENTITY with ORDER_ENTITY and map each cursor row to a bean. The counts use
 * greenDAO query builders. Each query reaches the database through the application's DAO session,
 * which the private getters fetch again on every call.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.OrderEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.dao.OrderProductEntityDao;
import com.bridera.dao.TableEntityDao;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.utils.Arith;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportInteractorImpl implements CommonInteractor.ReportInteractor {

	private Context mContext;

	public ReportInteractorImpl(Context context){
		this.mContext = context;
	}

	@Override
	public List<ReportProductBean> reportProduct(Date beginDate, Date endDate) {

		StringBuilder sql = new StringBuilder();
		// Quantities are summed per Menu_prop_id group; the name column is not grouped, so SQLite
		// takes it from one row of each group.
		sql.append("SELECT OP."+ OrderProductEntityDao.Properties.Name_string.columnName + ",SUM(OP."+ OrderProductEntityDao.Properties.Menu_count.columnName + ") AS SUMCOUNT");
		sql.append(" FROM ORDER_PRODUCT_ENTITY AS OP JOIN ");
		sql.append(" ORDER_ENTITY AS O ");
		sql.append(" ON OP."+OrderProductEntityDao.Properties.Order_id.columnName+ " = O."+ OrderEntityDao.Properties.Order_id.columnName);

		if(beginDate != null && endDate != null){
			// Dates are compared as epoch milliseconds, the form greenDAO stores Date columns in,
			// and BETWEEN includes both ends: a begin of 1000 and an end of 2000 match orders
			// stamped 1000 through 2000.
			sql.append(" WHERE  O."+ OrderEntityDao.Properties.Order_date.columnName+ " BETWEEN "+beginDate.getTime()+" AND "+endDate.getTime()+" ");
		}
		// Orders with status 4 and product lines whose Del flag is not 0 are left out of the sums.
		sql.append(" AND O."+ OrderEntityDao.Properties.Status.columnName + " != 4 AND OP."+ OrderProductEntityDao.Properties.Del.columnName + " = 0 ");

		// The product with the largest total quantity comes first.
		sql.append(" GROUP BY OP."+ OrderProductEntityDao.Properties.Menu_prop_id.columnName + " ORDER BY SUMCOUNT desc");

		// The cursor is closed in finally, so it is released even if reading a row throws.
		Cursor cursor = getDb().rawQuery(sql.toString(),null);
		List<ReportProductBean> retList = new ArrayList<>();
		try {
			while (cursor.moveToNext()){
				// Column 0 is the name and column 1 the summed count, in SELECT order.
				ReportProductBean bean = new ReportProductBean(cursor.getString(0), cursor.getInt(1));
				retList.add(bean);
			}
		} finally {
			cursor.close();
		}

		return retList;
	}

	@Override
	public List<ReportPaymentBean> reportPayment(Date beginDate, Date endDate) {

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT OP."+ OrderPaymentEntityDao.Properties.Payment_method.columnName + ",");
		// COUNT counts joined payment rows, so an order with two payment rows of the same method
		// adds 2 to that method.
		sql.append("COUNT( O."+ OrderEntityDao.Properties.Order_id.columnName + ") AS COUNT,");
		sql.append("SUM(OP."+ OrderPaymentEntityDao.Properties.Payment_price.columnName + ") AS TOTALCOUNT,");
		sql.append("SUM(OP."+ OrderPaymentEntityDao.Properties.Payment_zhaolin.columnName + ") AS ZHAOLINGCOUNT ");

		sql.append(" FROM ORDER_PAYMENT_ENTITY AS OP JOIN ");
		sql.append(" ORDER_ENTITY AS O ");
		sql.append(" ON OP."+OrderPaymentEntityDao.Properties.Order_id.columnName+ "= O."+ OrderEntityDao.Properties.Order_id.columnName+" ");

		if(beginDate != null && endDate != null){
			sql.append(" WHERE  O."+ OrderEntityDao.Properties.Order_date.columnName+ " BETWEEN "+beginDate.getTime()+" AND "+endDate.getTime()+" ");
		}
		// Unlike the product report, only orders with status exactly 1 are counted here.
		sql.append(" AND O."+ OrderEntityDao.Properties.Status.columnName + " = 1");
		sql.append(" GROUP BY OP."+ OrderPaymentEntityDao.Properties.Payment_method.columnName+ " ORDER BY TOTALCOUNT desc");
		Cursor cursor = getDb().rawQuery(sql.toString(),null);
		List<ReportPaymentBean> retList = new ArrayList<>();
		try {
			while (cursor.moveToNext()){
				// The bean gets the method, the row count, the price sum minus the Payment_zhaolin
				// sum, and the raw price sum: sums of 100 and 20 give 80 and 100.
				ReportPaymentBean bean = new ReportPaymentBean(cursor.getString(0), cursor.getInt(1), Arith.sub(cursor.getDouble(2), cursor.getDouble(3)),cursor.getDouble(2));
				retList.add(bean);
			}
		} finally {
			cursor.close();
		}

		return retList;
	}

	@Override
	public List<ReportPaymentBean> reportPayment(Date beginDate, Date endDate,long id) {

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT OP."+ OrderPaymentEntityDao.Properties.Payment_method.columnName + ",");
		sql.append("COUNT( O."+ OrderEntityDao.Properties.Order_id.columnName + ") AS COUNT,");
		sql.append("SUM(OP."+ OrderPaymentEntityDao.Properties.Payment_price.columnName + ") AS TOTALCOUNT,");
		sql.append("SUM(OP."+ OrderPaymentEntityDao.Properties.Payment_zhaolin.columnName + ") AS ZHAOLINGCOUNT ");

		sql.append(" FROM ORDER_PAYMENT_ENTITY AS OP JOIN ");
		sql.append(" ORDER_ENTITY AS O ");
		sql.append(" ON OP."+OrderPaymentEntityDao.Properties.Order_id.columnName+ "= O."+ OrderEntityDao.Properties.Order_id.columnName+" ");

		if(beginDate != null && endDate != null){
			sql.append(" WHERE  O."+ OrderEntityDao.Properties.Order_date.columnName+ " BETWEEN "+beginDate.getTime()+" AND "+endDate.getTime()+" ");
		}

		// Same query as the two-date overload plus a filter on the order's Employee_id; id is
		// written into the SQL as a number.
		sql.append(" AND O."+ OrderEntityDao.Properties.Employee_id.columnName + " = " + id+" ");

		sql.append(" AND O."+ OrderEntityDao.Properties.Status.columnName + " = 1");
		sql.append(" GROUP BY OP."+ OrderPaymentEntityDao.Properties.Payment_method.columnName+ " ORDER BY TOTALCOUNT desc");
		Cursor cursor = getDb().rawQuery(sql.toString(),null);
		List<ReportPaymentBean> retList = new ArrayList<>();
		try {
			while (cursor.moveToNext()){
				ReportPaymentBean bean = new ReportPaymentBean(cursor.getString(0), cursor.getInt(1), Arith.sub(cursor.getDouble(2), cursor.getDouble(3)),cursor.getDouble(2));
				retList.add(bean);
			}
		} finally {
			cursor.close();
		}

		return retList;
	}

	@Override
	public long getTableConut() {
		// Counts every row of the table entity, with no date filter.
		return getTableDao().count();
	}

	@Override
	public long getOrderCount(Date beginDate, Date endDate) {
		QueryBuilder<OrderEntity> queryBuilder = getOrderDao().queryBuilder();
		if(beginDate != null && endDate != null){
			// greenDAO's between is inclusive at both ends and converts the Dates itself; with
			// either date null no date filter is added and all status-1 orders are counted.
			queryBuilder.where(OrderEntityDao.Properties.Order_date.between(beginDate, endDate));
		}
		queryBuilder.where(OrderEntityDao.Properties.Status.eq(1));

		return queryBuilder.count();
	}

	@Override
	public double getOrderTotal(Date beginDate, Date endDate) {

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT SUM(" + OrderEntityDao.Properties.Total.columnName + ") AS SUMTOTAL");
        sql.append(" FROM ORDER_ENTITY ");
        sql.append(" WHERE  ");
        sql.append(OrderEntityDao.Properties.Status.columnName + " = 1 ");

        // The status test already opens the WHERE clause, so the date range is optional: with a
        // null date the sum covers all status-1 orders.
        if(beginDate != null && endDate != null){
            sql.append(" AND "+OrderEntityDao.Properties.Order_date.columnName+ " BETWEEN "+beginDate.getTime()+" AND "+endDate.getTime()+" ");
        }
        Cursor cursor = getDb().rawQuery(sql.toString(),null);
		// Stays 0 if the cursor has no row.
		double sumTotal = 0;
		try {
			if(cursor.moveToFirst()){
				sumTotal = cursor.getDouble(0);
			}
		} finally {
			cursor.close();
		}

		// The sum is rounded to two decimal places by Arith.round before it is returned.
		return Arith.round(sumTotal,2);
	}

	@Override
	public long getOrderFromPos(Date beginDate, Date endDate) {
		QueryBuilder<OrderEntity> queryBuilder = getOrderDao().queryBuilder();
		if(beginDate != null && endDate != null){
			queryBuilder.where(OrderEntityDao.Properties.Order_date.between(beginDate, endDate));
		}
		// Both conditions are ANDed with the optional date filter, so only status-1 orders whose
		// Platform is exactly "pos" are counted.
		queryBuilder.where(OrderEntityDao.Properties.Status.eq(1),OrderEntityDao.Properties.Platform.eq("pos"));

		return queryBuilder.count();
	}

    private TableEntityDao getTableDao(){
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getTableEntityDao();
	}

	/**
	 * The raw SQL in this class runs on this SQLiteDatabase, the one behind the DAO session.
	 */
	private SQLiteDatabase getDb(){
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getDatabase();
	}

    private OrderEntityDao getOrderDao(){
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getOrderEntityDao();
    }

}
