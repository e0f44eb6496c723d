/*
 * Brings an existing local database schema up to the current version one step at a time, so a
 * device that skipped releases still receives every intermediate change. onUpgrade loops over each
 * version after oldVersion up to newVersion and runs that step's SQL or table creation; a step
 * with no case, such as 6, changes nothing.
 */
package com.bridera.pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.dao.DaoMaster;
import com.bridera.dao.ErrorPaymentDao;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.dao.JdxOrderUpdateEntityDao;

public class UpgradeOpenHelper  extends DaoMaster.OpenHelper {
    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 4 and newVersion 9 run steps 5, 6, 7, 8 and 9 in that order.
        for(int i = oldVersion + 1; i <= newVersion; ++i) {
            switch(i) {
                case 2:
                    db.execSQL("ALTER TABLE  MEMBER_RECHARGE_ENTITY add PAYMENT TEXT");
                    break;
                case 3:
                    db.execSQL("ALTER TABLE  ORDER_ENTITY  add MSG TEXT");
                    break;
                case 4:
                    db.execSQL("ALTER TABLE  ORDER_ENTITY  add MEMBER_INFO TEXT");
                    break;
                case 5:
                    db.execSQL("ALTER TABLE  ORDER_ENTITY  add PAY_STRING TEXT");
                    break;
                case 8://新增出错的临时支付表
                    ErrorPaymentDao.createTable(db, true);
                    break;
                case 9://增加字段 MANUAL、PAY_ORDER_NO
                    db.execSQL("ALTER TABLE ORDER_ENTITY add MANUAL INTEGER");
                    db.execSQL("ALTER TABLE ORDER_ENTITY add PAY_ORDER_NO TEXT");
                    break;
                // The order of cases in the switch has no effect; the loop still runs step 7
                // before steps 8 and 9.
                case 7:
                {
                    //首先删除旧的 XLD 订单表，execSQL 每次只执行一条语句
                    db.execSQL("DROP TABLE IF EXISTS "+"XLD_ORDER_ENTITY");
                    db.execSQL("DROP TABLE IF EXISTS "+"XLD_ORDER_EXTRA_ENTITY");
                    db.execSQL("DROP TABLE IF EXISTS "+"XLD_ORDER_PREPARE_ENTITY");
                    db.execSQL("DROP TABLE IF EXISTS "+"XLD_ORDER_PRODUCT_ENTITY");

                    // The true argument makes greenDAO create these tables only if they do not
                    // already exist.
                    JdxOrderEntityDao.createTable(db, true);
                    JdxOrderUpdateEntityDao.createTable(db, true);
                    break;
                }
            }
        }

    }
}
