/*
 * Presenter for the shop setup screen. It shows a loading alert, hands the work to an
 * InitShopInteractorImpl and receives the results through its own listener callbacks. The
 * interactor gets this object twice, as the shop-list listener and as the boolean listener, so
 * onSuccess answers getShops and getResult answers initEmployee. Every callback hides the loading
 * alert before it passes a result or error message to the view. onResume and onPause are passed
 * straight to the interactor.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.ShopBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.InitShopInteractorImpl;
import com.bridera.pos.listeners.BaseBooleanListener;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.List;

public class InitShopPresenter implements CommonPresenter.InitShopPresenter, BaseRxListener<List<ShopBean>>, BaseBooleanListener {
    private Context mContext;
    private CommonView.InitShopView mInitShopView;
    private CommonInteractor.InitShopInteractor mInitShopInteractor;

    public InitShopPresenter(Context context, CommonView.InitShopView initShopView) {
        this.mContext = context;
        this.mInitShopView = initShopView;
        // This presenter is passed as both listeners, so every result from the interactor comes
        // back to the callbacks below.
        mInitShopInteractor = new InitShopInteractorImpl(mContext, this, this);
    }

    @Override
    public void getShops() {
        mInitShopView.showAlertLoading(mContext.getString(R.string.common_loading_message));
        mInitShopInteractor.getShops();
    }

    @Override
    public void initEmployee() {
        mInitShopView.showAlertLoading(mContext.getString(R.string.common_loading_message));
        //管理员
        EmployeeEntity employee = new EmployeeEntity();
        // Employee id 1 and role id 1 link the default admin to role1 below, so changing either id
        // breaks that link.
        employee.setId(1l);
        employee.setRole_id(1l);
        employee.setEmployee_name("admin");
        // Only the 32-character MD5 hash is stored. LoginPresenter.vaildateLogin hashes the typed
        // password with the same get32MD5 before it compares, so both places must keep the same
        // hashing.
        employee.setEmployee_password(CommonUtils.get32MD5("000000"));
        employee.setEmployee_phone("123456789");
        employee.setEmployee_no("001");

        //角色存储
        RoleEntity role1 = new RoleEntity();
        role1.setId(1l);
        role1.setRole_name("店长");
        //获取权限配置并设置权限
        role1.setRole_rule(RuleUtil.getRuleToJson(RuleUtil.getRule()));


        //收银员
        RoleEntity role2 = new RoleEntity();
        role2.setId(2l);
        role2.setRole_name("收银员");
        //获取权限配置
        role2.setRole_rule(RuleUtil.getRuleToJson(RuleUtil.getRule()));

        // The admin and both roles are passed in one call, and the outcome comes back through
        // getResult.
        mInitShopInteractor.initEmployee(employee, role1, role2);
    }

    @Override
    public void onSuccess(List<ShopBean> shopBeans) {
        mInitShopView.hideAlertLoading();
        mInitShopView.getShopsSuccess(shopBeans);
    }

    @Override
    public void onError(String errorMsg) {
        mInitShopView.hideAlertLoading();
        mInitShopView.showAlertMsg(errorMsg, 1);
    }

    @Override
    public void onException(String errorMsg) {
        mInitShopView.hideAlertLoading();
        // onError and onException show the message in the same way, so the view cannot tell them
        // apart.
        mInitShopView.showAlertMsg(errorMsg, 1);
    }

    @Override
    public void getResult(boolean result) {
        mInitShopView.hideAlertLoading();
        // A false result is passed on as well, so the view has to handle a failed seeding itself.
        mInitShopView.initEmployeeSuccess(result);
    }

    @Override
    public void onResume() {
        mInitShopInteractor.onResume();
    }

    @Override
    public void onPause() {
        mInitShopInteractor.onPause();
    }
}
