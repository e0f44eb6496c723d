/*
 * Lets the user pick the shop this device belongs to, then initialises employees before moving to
 * login. Tapping the selector asks the presenter for shops. getShopsSuccess turns the list into
 * parallel name and index arrays and shows them as an action sheet, where the chosen item records
 * its shop index. Confirm is refused until a shop is picked. Otherwise the presenter initialises
 * employees, and on success the index is saved and the login screen replaces this one.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.bean.ShopBean;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.InitShopPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.List;

public class InitShopActivity extends BaseActivity implements CommonView.InitShopView {

    @OnClick(R.id.init_shop_select_shop) void shopClick(View view){
        mInitShopPresenter.getShops();
    }

    @OnClick(R.id.init_shop_confirm) void saveClick(View view){
        // mSelectShopIndex stays -1 until an action-sheet item is chosen, so this catches confirm
        // before any selection.
        if (mSelectShopIndex < 0) {
            showAlertMsg(getString(R.string.init_shop_no_shop_name_error), 3);
        } else {
            mInitShopPresenter.initEmployee();
        }
    }

    @Bind(R.id.init_shop_shop_name) TextView mShopName;

    private CommonPresenter.InitShopPresenter mInitShopPresenter;

    /**
     * Holds the chosen shop's index value, not its list position; -1 means nothing has been chosen
     * yet.
     */
    private int mSelectShopIndex = -1;
    /**
     * Filled together in getShopsSuccess, so position i in both arrays describes the same shop.
     */
    private String[] mShopNameArray = null;
    private int[] mShopIndexArray = null;

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_init_shop;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 用于显示加载框（例如页面初始化数据中时）
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created only here; onResume, onPause and both click handlers use it, so
        // they rely on this having run first.
        mInitShopPresenter = new InitShopPresenter(this, this);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void getShopsSuccess(List<ShopBean> shopBeanList) {
        // A null or empty list goes to the else branch and shows a message instead of an empty
        // sheet.
        if (null != shopBeanList && shopBeanList.size() > 0) {
            final int shopLength = shopBeanList.size();
            mShopNameArray = new String[shopLength];
            mShopIndexArray = new int[shopLength];
            for (int i = 0; i < shopLength; i++) {
                mShopNameArray[i] = shopBeanList.get(i).getShop_name();
                mShopIndexArray[i] = shopBeanList.get(i).getShop_index();
            }
            new AlertView(getString(R.string.init_shop_no_shop_name), null, getString(R.string.common_cancel),
                    null,  mShopNameArray, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override public void onItemClick(Object o, int position) {
                            // Negative positions are ignored; picking the second entry (position
                            // 1) shows mShopNameArray[1] and stores mShopIndexArray[1].
                            if (position >= 0) {
                                mShopName.setText(mShopNameArray[position]);
                                mSelectShopIndex = mShopIndexArray[position];
                            }
                        }
                    }).show();

        } else {
            showAlertMsg("该商家未配置分店", 3);
        }
    }

    //初始化员工
    @Override
    public void initEmployeeSuccess(boolean initSuccess) {
        if (initSuccess) {
            // The index is persisted only after employee initialisation succeeds, so a failed
            // attempt leaves any earlier saved value untouched.
            GlobalVarSave.saveShopIndex(mContext, mSelectShopIndex);
            readyGoThenKill(LoginActivity.class);
        } else {
            showAlertMsg("初始化失败,请重新提交!", 3);
        }
    }


    @Override protected void onPause() {
        mInitShopPresenter.onPause();
        super.onPause();
    }

    @Override protected void onResume() {
        mInitShopPresenter.onResume();
        super.onResume();
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


}
