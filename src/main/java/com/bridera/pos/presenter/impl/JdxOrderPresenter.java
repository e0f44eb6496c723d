/*
 * Presenter for Jdx orders. List, total and count queries call JdxOrderInteractorImpl directly,
 * and their results go to the view or back to the caller at once. Confirm, cancel, the two refund
 * decisions and self-delivery each show a loading alert first and finish through this object's
 * BaseRxListener callbacks. A success hides the alert, shows the returned message and asks the
 * view to reload, so the list shows the changed order. An error only hides the alert and shows the
 * message.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.JdxOrderInteractorImpl;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class JdxOrderPresenter implements CommonPresenter.JdxOrderPresenter, BaseRxListener<String> {
    private Context mContext;
    private CommonView.JdxOrderView mOrderView;
    private CommonInteractor.JdxOrderInteractor mOrderInteractor;

    public JdxOrderPresenter(Context context, CommonView.JdxOrderView orderView) {
        this.mContext = context;
        this.mOrderView = orderView;
        this.mOrderInteractor = new JdxOrderInteractorImpl(mContext, this);
    }

    @Override
    public void getJdxOrderList(int curPage, int pageSize, int status, int type) {
        // Turns a 1-based page number into a row offset: page 3 with pageSize 20 gives (3-1)*20 =
        // 40. Page 0 or lower gives a negative offset, so callers start at 1.
        int cur_pageSize = (curPage - 1) * pageSize;
        mOrderView.initList(mOrderInteractor.getJdxOrderList(cur_pageSize, pageSize, status, type));
    }

    @Override
    public double getJdxOrderListTotal(int status, int type) {
        return mOrderInteractor.getJdxOrderListTotal(status, type);
    }

    @Override
    public long getJdxOrderListCount(int status, int type) {
        return mOrderInteractor.getJdxOrderListCount(status, type);
    }

    @Override
    public void jdxConfirmOrder(String order_id, int type) {
        mOrderView.showAlertLoading("确定订单中...");
        mOrderInteractor.jdxConfirmOrder(order_id, type);
    }

    @Override
    public void jdxCancelOrder(String order_id, int type) {
        mOrderView.showAlertLoading("取消订单中...");
        mOrderInteractor.jdxCancelOrder(order_id, type);
    }

    @Override
    public void jdxAgreeRefund(String order_id, int type) {
        mOrderView.showAlertLoading("同意退款中...");
        mOrderInteractor.jdxAgreeRefund(order_id, type);
    }

    @Override
    public void jdxDisAgreeRefund(String order_id, int type) {
        mOrderView.showAlertLoading("拒绝退款中...");
        mOrderInteractor.jdxDisAgreeRefund(order_id, type);
    }

    @Override
    public void jdxDeliverOrderBySelf(String order_id, int type) {
        mOrderView.showAlertLoading("设置配送中...");
        mOrderInteractor.jdxDeliverOrderBySelf(order_id, type);
    }

    @Override
    public void onSuccess(String s) {
        // All five order actions share this callback, so the message s is shown exactly as the
        // interactor reports it.
        mOrderView.hideAlertLoading();
        mOrderView.showAlertMsg(s, 2);
        mOrderView.refreshData();
    }

    @Override
    public void onError(String errorMsg) {
        // No refreshData here, so after a failure the list keeps its last loaded state.
        mOrderView.hideAlertLoading();
        mOrderView.showAlertMsg(errorMsg, 3);
    }

    @Override
    public void onException(String errorMsg) {
        mOrderView.hideAlertLoading();
        mOrderView.showAlertMsg(errorMsg, 3);
    }
}
