/*
 * Runs a one-time database correction on a background thread, guarded by the ERROR_VERSION_1 flag
 * held through SPUtils. While the key is absent, obtainError1 returns "Error1" and the repair
 * runs. updateError1 then stores an empty string, which stops later runs, and clearError1 removes
 * the key so the repair would run again.
 */
package com.bridera.pos.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridera.bean.OrderEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.pos.MaidaneApplication;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;

import java.util.List;

public class RepairErrorOrderUtils {
    private static final String ERROR_VERSION_1 = "ERROR_VERSION_1";

    public static void updateError1() {
        SPUtils.put(MaidaneApplication.getContext(), ERROR_VERSION_1, "");
    }

    public static String obtainError1() {
        String oldVersionName = (String) SPUtils.get(MaidaneApplication.getContext(), ERROR_VERSION_1, "Error1");
        return oldVersionName;
    }

    public static void clearError1() {
        SPUtils.remove(MaidaneApplication.getContext(), ERROR_VERSION_1);
    }

    public static void repairErrorOrderOnce() {
        // The check on the calling thread avoids starting a thread once the flag is set; the
        // worker reads the flag again before touching the database.
        if (!TextUtils.isEmpty(obtainError1())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(obtainError1())) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(OrderEntityDao.Properties.Total.columnName, 30.0);
                            contentValues.put(OrderEntityDao.Properties.Paid_total.columnName, 30.0);
                            SQLiteDatabase db = MaidaneApplication.getInstance().getDaoSession().getDatabase();
                            // Sets total and paid total to 30.0 on order rows with the fixed bill
                            // number; if no row matches, nothing changes and the flag is still set
                            // below.
                            db.update("ORDER_ENTITY", contentValues, OrderEntityDao.Properties.Bill_no.columnName + " = ? ", new String[]{"20210824171653"});
                            List<OrderEntity> orderEntityList = MaidaneApplication.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq("20210824171653")).list();
                            if (orderEntityList != null && orderEntityList.size() >= 1) {
                                OrderEntity orderEntity = orderEntityList.get(0);
                                ContentValues contentValues1 = new ContentValues();
                                contentValues1.put(OrderPaymentEntityDao.Properties.Payment_price.columnName, 30.0);
                                // Change is the order's paid total, as returned by the query,
                                // minus 30.0, computed with Arith.sub.
                                contentValues1.put(OrderPaymentEntityDao.Properties.Payment_zhaolin.columnName, Arith.sub(orderEntity.getPaid_total(), 30.0));
                                // Only the first matched order's payment rows are updated, matched
                                // by its order id converted to text.
                                db.update("ORDER_PAYMENT_ENTITY", contentValues1, OrderPaymentEntityDao.Properties.Order_id.columnName + " = ? ", new String[]{"" + orderEntity.getOrder_id()});
                            }
                            updateError1();
                        }
                    } catch (Exception e) {
                        // A failure also sets the flag, so a repair that throws is not retried on
                        // later calls.
                        updateError1();
                    }
                }
            }).start();
        }
    }
}
