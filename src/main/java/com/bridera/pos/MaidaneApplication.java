/*
 * Holds process-wide state for the app: a static self reference, the greenDAO database objects,
 * the saved key and shop index, an in-memory Jdx list and the current employee. onCreate sets the
 * self reference first and then opens the database. It then reloads the key and shop index through
 * SPUtils, resets two stored order ids to 0, and initialises analytics and the WxPay, Alipay and
 * Jdx constant classes. Other code reaches this state through getInstance().
 */
package com.bridera.pos;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.EmployeeEntity;
import com.bridera.dao.DaoMaster;
import com.bridera.dao.DaoSession;
import com.bridera.pos.bean.JdxBaseBen;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.db.UpgradeOpenHelper;
import com.github.cytetec.library.base.BaseAppManager;
import com.github.cytetec.library.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MaidaneApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until then.
     */
    private static MaidaneApplication mApp;

    /**
     * -1 means no SHOP_INDEX value was stored; onCreate overwrites it from SPUtils.
     */
    public  int SHOP_INDEX = -1;

    /**
     * Picks the open helper in setupDatabase; while false, UpgradeOpenHelper is used.
     */
    private boolean IS_BUG = false;

    /**
     * Empty until onCreate copies the stored APP_KEY; getKey returns it.
     */
    public  String APP_KEY = "";

    /**
     * The setter swaps this reference, so a caller still holding the old list does not see the new
     * one.
     */
    public List<JdxBaseBen> mJdxBaseBenList = new ArrayList<>();

    /**
     * setupDatabase creates these four together, and calling it again replaces them all, so
     * references taken earlier keep pointing at the previous session.
     */
    public DaoMaster.OpenHelper helper;

    public SQLiteDatabase db;

    public DaoMaster daoMaster;

    public DaoSession daoSession;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before setupDatabase and the init calls, so getInstance works from here on.
        mApp = this;
        setupDatabase();
        // SPUtils.get returns Object and the cast assumes the stored value has the same type as
        // the default; a stored value of another type throws ClassCastException.
        APP_KEY = (String) SPUtils.get(this, "APP_KEY","");
        SHOP_INDEX = (int) SPUtils.get(this, "SHOP_INDEX",-1);
        // Reset to 0 on every process start, so an id saved by a previous run is discarded.
        SPUtils.put(this, "JDX_ORDER_CONFIRM_LAST_ID",0L);
        //友盟统计
        MobclickAgent.setDebugMode(true);  // bug 设置为可见
        MobclickAgent.openActivityDurationTrack(false);   // 禁止默认的页面统计方式
        //微信支付
        WxPayConstants.init(this);
        //支付宝支付
        AlipayConstants.init(this);
        JdxConstants.init(this);

        // Cleared to 0 on every start, in the same way as the confirm id above.
        SPUtils.put(getApplicationContext(), "ORDER_UPDATE_ID_ING",0L);
    }

    /**
     * Opens easypay.db. With greenDAO's DevOpenHelper, a schema version change drops and recreates
     * every table, which is why IS_BUG selects it only for debugging.
     */
    public void setupDatabase() {
        if (IS_BUG){
            helper = new DaoMaster.DevOpenHelper(this, "easypay.db", null);
        } else {
            helper = new UpgradeOpenHelper(this, "easypay.db", null);
        }
        // Any table creation or upgrade runs here, on the main thread, during launch and again
        // after a database restore.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    public String getKey() {
        return  APP_KEY;
    }

    @Override
    public void onLowMemory() {
        /**
         * 系统内存不足时会调用这个方法
         */
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
        super.onLowMemory();
    }

    /**
     * The order matters: the activity stack is cleared and analytics is told the process is ending
     * before killProcess, because nothing after killProcess runs.
     */
    public void exitApp() {
        BaseAppManager.getInstance().clear();
        System.gc();
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
    }

    public List<JdxBaseBen> getJdxBaseBenList() {
        return mJdxBaseBenList;
    }

    /**
     * The caller's list is stored as is, not copied, so later changes to it show up here.
     */
    public void setJdxBaseBenList(List<JdxBaseBen> listJdxConfirm) {
        this.mJdxBaseBenList = listJdxConfirm;
    }

    public static MaidaneApplication getInstance() {
        return mApp;
    }

    /**
     * Throws NullPointerException if called before onCreate has set mApp.
     */
    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * Current employee, held only in memory: null until setEmployeeEntity is called, and lost when
     * the process dies.
     */
    private EmployeeEntity mEmployeeEntity;



    public EmployeeEntity getEmployeeEntity() {
        return mEmployeeEntity;
    }

    public void setEmployeeEntity(EmployeeEntity ee) {
        mEmployeeEntity = ee;
    }
}
