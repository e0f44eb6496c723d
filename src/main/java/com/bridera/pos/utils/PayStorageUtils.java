/*
 * Keeps the total and the per-method split of the payment in progress in SharedPreferences, and
 * uses them to repair stored orders whose total was saved as zero. storageErrorPaymentDb copies
 * the current preference values into an ErrorPaymentEntity row keyed by deal number, so
 * updatePayTotal and updatePayment must run before it. The repair methods look up that row for an
 * order. If it exists, the total comes from pay_total and the paid total from the sum of the
 * payment map. If it does not, both are rebuilt from the order's products and a row with an empty
 * payment is inserted. The results are written with SQL updates on ORDER_ENTITY and
 * ORDER_PAYMENT_ENTITY, matched by order id.
 */
package com.bridera.pos.utils;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.bridera.bean.ErrorPaymentEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.dao.ErrorPaymentDao;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.pos.MaidaneApplication;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayStorageUtils {

    /**
     * Preference key for the payment split, stored as JSON text that maps each payment method to
     * its amount.
     */
    private static final String KEY_PAYMENT = "KEY_PAYMENT";
    private static final String KEY_PAY_TOTAL = "KEY_PAY_TOTAL";


    public static void updatePayTotal(double payTotal) {
        SPUtils.put(MaidaneApplication.getContext(), KEY_PAY_TOTAL, payTotal);
    }

    public static double obtainPayTotal() {
        // 0d is passed as the default, so this gives 0 when no total has been stored.
        return (double) SPUtils.get(MaidaneApplication.getContext(), KEY_PAY_TOTAL, 0d);
    }

    public static void clearPayTotal() {
        SPUtils.remove(MaidaneApplication.getContext(), KEY_PAY_TOTAL);
    }

    public static void updatePayment(Map<String, Double> paymentMap) {
        try {
            // Gson writes the map as a JSON object. If any exception is thrown, it is swallowed,
            // so the previously stored split stays unchanged.
            String paymentStr = new Gson().toJson(paymentMap);
            SPUtils.put(MaidaneApplication.getContext(), KEY_PAYMENT, paymentStr);
        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty map when nothing is stored, when the text is empty, or when it cannot be
     * parsed, so callers can iterate over it without a null check in those cases.
     */
    public static Map<String, Double> obtainPayment() {
        try {
            String paymentStr = (String) SPUtils.get(MaidaneApplication.getContext(), KEY_PAYMENT, "");
            if (TextUtils.isEmpty(paymentStr))
                return new HashMap<>();

            Map<String, Double> paymentMap = new Gson().fromJson(paymentStr, new TypeToken<Map<String, Double>>() {
            }.getType());
            return paymentMap;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static void clearPayment() {
        SPUtils.remove(MaidaneApplication.getContext(), KEY_PAYMENT);
    }


    /**
     * Reads the preferences at call time, so the row records whatever total and split were last
     * stored. Any exception, including a failed insert, is swallowed, so the caller is not told
     * that no row was written.
     */
    public static void storageErrorPaymentDb(String dealNo) {
        try {
            Context mContext = MaidaneApplication.getContext();
            double payTotal = obtainPayTotal();
            Map<String, Double> paymentMap = obtainPayment();
            String paymentStr = new Gson().toJson(paymentMap);

            ErrorPaymentEntity errorPaymentEntity = new ErrorPaymentEntity();
            errorPaymentEntity.setDeal_no(dealNo);
            errorPaymentEntity.setPay_total(payTotal);
            errorPaymentEntity.setPayment(paymentStr);

            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getErrorPaymentDao()
                    .insert(errorPaymentEntity);

        } catch (Exception e) {

        }
    }

    public static void repairErrorPaymentDb(final Date startDate, final Date endDate) {
        Context mContext = MaidaneApplication.getContext();

        QueryBuilder<OrderEntity> builder = GlobalVarSave.getApplicationContent(mContext)
                .getDaoSession()
                .getOrderEntityDao()
                .queryBuilder();

        // The date filter applies only when both bounds are given; if either is null, orders from
        // all dates are considered.
        if (startDate != null && endDate != null) {
            builder = builder.where(OrderEntityDao.Properties.Order_date.between(startDate, endDate));
        }

        // Adds status == 1 to any date condition and returns the newest orders first.
        List<OrderEntity> list = builder.where(OrderEntityDao.Properties.Status.eq(1))
                .orderDesc(OrderEntityDao.Properties.Order_date)
                .list();

        // Online-paid orders whose stored total is zero need repairing
        List<OrderEntity> orderNoList = new ArrayList<>();
        List<String> dealNoList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                OrderEntity item = list.get(i);
                // The payment field must be non-null, because contains is called on it directly.
                // The match is by substring, so any payment text that includes either word counts.
                boolean isLine = item.getPayment().contains("wxpay") || item.getPayment().contains("alipay");
                // Only orders whose total is exactly 0 are selected.
                if (item.getTotal() == 0 && isLine) {
                    dealNoList.add(item.getDeal_no());
                    orderNoList.add(item);
                }
            }
        }

        List<ErrorPaymentEntity> list1 = new ArrayList<>();
        // Skips the lookup when there are no candidates, so no IN query is built from an empty
        // list.
        if (dealNoList.size() > 0) {
            QueryBuilder<ErrorPaymentEntity> builder2 = GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getErrorPaymentDao()
                    .queryBuilder();

            list1 = builder2.where(ErrorPaymentDao.Properties.Deal_no.in(dealNoList))
                    .list();
        }

        boolean isNeedRepair;
        // This only records whether any saved row exists at all; each order is still matched
        // individually below.
        isNeedRepair = list1.size() > 0;

        for (final OrderEntity orderEntity : orderNoList) {

            boolean isContain = false;
            if (isNeedRepair) {

                for (ErrorPaymentEntity errorPaymentEntity : list1) {
                    // Deal numbers are compared without regard to case. The first matching row
                    // wins, and the break stops the search there.
                    if (orderEntity.getDeal_no().equalsIgnoreCase(errorPaymentEntity.getDeal_no())) {
                        isContain = true;
                        orderEntity.setTotal(errorPaymentEntity.getPay_total());

                        String payment = errorPaymentEntity.getPayment();
                        try {
                            if (TextUtils.isEmpty(payment)) {
                                // A row with no payment text means the paid total equals the saved
                                // total.
                                orderEntity.setPaid_total(errorPaymentEntity.getPay_total());
                            } else {
                                Map<String, Double> paymentMap = new Gson().fromJson(payment, new TypeToken<Map<String, Double>>() {
                                }.getType());

                                double sumPayment = 0d;
                                // The paid total is the sum of all map values; for example,
                                // amounts of 12.5 and 7.5 give 20.0. If the JSON is bad, or a
                                // value is null and fails unboxing, the catch falls back to
                                // pay_total.
                                for (Map.Entry<String, Double> item : paymentMap.entrySet()) {
                                    sumPayment = Arith.add(item.getValue(), sumPayment);
                                }
                                orderEntity.setPaid_total(sumPayment);
                            }
                        } catch (Exception e) {
                            orderEntity.setPaid_total(errorPaymentEntity.getPay_total());
                        }
                        break;
                    }
                }
            }
            // Orders restored from a saved row skip the rebuild below.
            if (isContain)
                continue;

            // No saved payment record: rebuild the total from the order's products
            List<OrderProductEntity> orderToProducts = orderEntity.getOrderToProducts();
            // The total is the sum of menu_price × menu_count over the products; for example, 2 ×
            // 3.5 plus 1 × 4 gives 11.0. Both total and paid total are set to this value.
            double sumTotal = 0d;
            double sumPayTotal = 0d;
            for (int j = 0; j < orderToProducts.size(); j++) {
                double price = orderToProducts.get(j).getMenu_price();
                double count = orderToProducts.get(j).getMenu_count();
                sumTotal = Arith.add(price * count, sumTotal);

                price = orderToProducts.get(j).getBefore_price();
                sumPayTotal = Arith.add(price * count, sumPayTotal);
            }

            orderEntity.setTotal(sumTotal);
            orderEntity.setPaid_total(sumTotal);

            // Saves the rebuilt total with an empty payment. A later repair of the same deal then
            // finds this row and reuses the total instead of recomputing it.
            ErrorPaymentEntity errorPaymentEntity = new ErrorPaymentEntity();
            errorPaymentEntity.setDeal_no(orderEntity.getDeal_no());
            errorPaymentEntity.setPay_total(orderEntity.getTotal());
            errorPaymentEntity.setPayment("");
            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getErrorPaymentDao().insert(errorPaymentEntity);

        }

        // Each order's two updates run in their own try, so a failure skips the rest of that order
        // silently and moves on to the next one.
        for (final OrderEntity item : orderNoList) {
            try {
                ContentValues values = new ContentValues();
                values.put(OrderEntityDao.Properties.Paid_total.columnName, item.getPaid_total());
                values.put(OrderEntityDao.Properties.Total.columnName, item.getTotal());

                GlobalVarSave.getApplicationContent(mContext)
                        .getDaoSession()
                        .getDatabase()
                        .update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ",
                                new String[]{"" + item.getOrder_id()});

                // Every payment row with this order id gets the same paid total, whatever the
                // number of payment rows.
                ContentValues values2 = new ContentValues();
                values2.put(OrderPaymentEntityDao.Properties.Payment_price.columnName, item.getPaid_total());
                GlobalVarSave.getApplicationContent(mContext)
                        .getDaoSession()
                        .getDatabase()
                        .update("ORDER_PAYMENT_ENTITY", values2,
                                OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ",
                                new String[]{"" + item.getOrder_id()});
            } catch (Exception e) {}
        }
    }

    /**
     * Repairs one order by the same rules as the batch method. When isUpdateDb is false, only the
     * in-memory entity changes, although a new error-payment row may still be inserted.
     */
    public static void repairErrorPaymentDb(OrderEntity orderEntity, boolean isUpdateDb) {
        Context mContext = MaidaneApplication.getContext();

        // unique() expects at most one saved row per deal number, and returns null when none
        // exists.
        ErrorPaymentEntity errorPaymentEntity = GlobalVarSave.getApplicationContent(mContext)
                .getDaoSession()
                .getErrorPaymentDao()
                .queryBuilder()
                .where(ErrorPaymentDao.Properties.Deal_no.eq(orderEntity.getDeal_no()))
                .unique();
        if (errorPaymentEntity != null) {
            orderEntity.setTotal(errorPaymentEntity.getPay_total());
            String payment = errorPaymentEntity.getPayment();
            try {
                if (TextUtils.isEmpty(payment)) {
                    orderEntity.setPaid_total(errorPaymentEntity.getPay_total());
                } else {
                    Map<String, Double> paymentMap = new Gson().fromJson(payment, new TypeToken<Map<String, Double>>() {
                    }.getType());

                    double sumPayment = 0d;
                    for (Map.Entry<String, Double> item : paymentMap.entrySet()) {
                        sumPayment = Arith.add(item.getValue(), sumPayment);
                    }
                    orderEntity.setPaid_total(sumPayment);
                }
            } catch (Exception e) {
                orderEntity.setPaid_total(errorPaymentEntity.getPay_total());
            }

        } else {
            // No saved row: the total is rebuilt from menu_price × menu_count, as in the batch
            // repair.
            List<OrderProductEntity> orderToProducts = orderEntity.getOrderToProducts();
            double sumTotal = 0d;
            double sumPayTotal = 0d;
            for (int i = 0; i < orderToProducts.size(); i++) {
                double price = orderToProducts.get(i).getMenu_price();
                double count = orderToProducts.get(i).getMenu_count();
                sumTotal = Arith.add(price * count, sumTotal);

                price = orderToProducts.get(i).getBefore_price();
                sumPayTotal = Arith.add(price * count, sumPayTotal);
            }

            orderEntity.setTotal(sumTotal);
            orderEntity.setPaid_total(sumTotal);

            ErrorPaymentEntity errorPaymentEntity2 = new ErrorPaymentEntity();
            errorPaymentEntity2.setDeal_no(orderEntity.getDeal_no());
            errorPaymentEntity2.setPay_total(orderEntity.getTotal());
            errorPaymentEntity2.setPayment("");
            // This insert happens whatever the value of isUpdateDb, so later repairs of this deal
            // take the branch that finds the saved row.
            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getErrorPaymentDao().insert(errorPaymentEntity2);

        }
        // The writes mirror the batch method: ORDER_ENTITY gets both totals, and every
        // ORDER_PAYMENT_ENTITY row of the order gets the paid total.
        if (isUpdateDb) {
            try {
                ContentValues values = new ContentValues();
                values.put(OrderEntityDao.Properties.Paid_total.columnName, orderEntity.getPaid_total());
                values.put(OrderEntityDao.Properties.Total.columnName, orderEntity.getTotal());

                GlobalVarSave.getApplicationContent(mContext)
                        .getDaoSession()
                        .getDatabase()
                        .update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ",
                                new String[]{"" + orderEntity.getOrder_id()});

                ContentValues values2 = new ContentValues();
                values2.put(OrderPaymentEntityDao.Properties.Payment_price.columnName, orderEntity.getPaid_total());
                GlobalVarSave.getApplicationContent(mContext)
                        .getDaoSession()
                        .getDatabase()
                        .update("ORDER_PAYMENT_ENTITY", values2,
                                OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ",
                                new String[]{"" + orderEntity.getOrder_id()});
            } catch (Exception e) {}
        }
    }

    /**
     * Sets both the total and the paid total to the given amount, then writes it to the saved
     * error row, if there is one, and to the order tables. No error row is created when none
     * exists.
     */
    public static void repairErrorPayment(OrderEntity orderEntity, double autualTotal) {
        Context mContext = MaidaneApplication.getContext();
        orderEntity.setTotal(autualTotal);
        orderEntity.setPaid_total(autualTotal);

        ErrorPaymentEntity errorPaymentEntity = GlobalVarSave.getApplicationContent(mContext)
                .getDaoSession()
                .getErrorPaymentDao()
                .queryBuilder()
                .where(ErrorPaymentDao.Properties.Deal_no.eq(orderEntity.getDeal_no()))
                .unique();

        if (errorPaymentEntity != null) {
            // Only pay_total is changed and the payment JSON is kept. A later repairErrorPaymentDb
            // with non-empty payment text will therefore still take the paid total from that JSON
            // sum.
            ContentValues values3 = new ContentValues();
            values3.put(ErrorPaymentDao.Properties.Pay_total.columnName, orderEntity.getTotal());
            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getDatabase()
                    .update("ERROR_PAYMENT_ENTITY", values3,
                            OrderEntityDao.Properties.Deal_no.columnName + " = ? ",
                            new String[]{"" + orderEntity.getDeal_no()});
        }

        // Only the order-table writes are inside this try; an exception from the error-row update
        // above reaches the caller.
        try {
            ContentValues values = new ContentValues();
            values.put(OrderEntityDao.Properties.Paid_total.columnName, orderEntity.getPaid_total());
            values.put(OrderEntityDao.Properties.Total.columnName, orderEntity.getTotal());

            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getDatabase()
                    .update("ORDER_ENTITY", values, OrderEntityDao.Properties.Order_id.columnName + " = ? ",
                            new String[]{"" + orderEntity.getOrder_id()});

            ContentValues values2 = new ContentValues();
            values2.put(OrderPaymentEntityDao.Properties.Payment_price.columnName, orderEntity.getPaid_total());
            GlobalVarSave.getApplicationContent(mContext)
                    .getDaoSession()
                    .getDatabase()
                    .update("ORDER_PAYMENT_ENTITY", values2,
                            OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ",
                            new String[]{"" + orderEntity.getOrder_id()});
        } catch (Exception e) {}
    }


}
