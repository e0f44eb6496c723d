/*
 * Lists orders for a filter made of a date range, payment, keyword, order status and platform. The
 * same filter is forwarded unchanged to three interactor queries: one page of orders for the view,
 * the total amount as a double and the order count as a long. Page, sum and count therefore agree
 * only when the caller passes identical filters to all three.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.Date;

public class OrderPresenter implements CommonPresenter.OrderPresenter {
    private Context mContext;
    private CommonView.OrderView mOrderView;
    private CommonInteractor.OrderInteractor mOrderInteractor;

    public OrderPresenter(Context context, CommonView.OrderView orderView) {
        this.mContext = context;
        this.mOrderView = orderView;
        this.mOrderInteractor = new OrderInteractorImpl(this.mContext);
    }

    @Override
    public void getOrderList(int page, int page_size, Date serverDateBegin, Date serverDateEnd, String payment, String keyword, int order_status, String platform) {
        // Page is 1-based: page 2 with page_size 50 starts at offset 50, and page 1 at offset 0.
        int offset = (page - 1) * page_size;
        this.mOrderView.initList(this.mOrderInteractor.getOrderList(offset,
                page_size,
                serverDateBegin,
                serverDateEnd,
                payment,
                keyword,
                order_status,
                platform));
    }

    @Override
    public double getOrderListTotal(Date serverDateBegin, Date serverDateEnd, String payment, String keyword, int order_status, String platform) {
        // No offset or page size is passed, so the sum covers the whole filtered result rather
        // than the current page.
        return this.mOrderInteractor.getOrderListTotal(serverDateBegin,
                serverDateEnd,
                payment,
                keyword,
                order_status,
                platform);
    }

    @Override
    public long getOrderListCount(Date serverDateBegin, Date serverDateEnd, String payment, String keyword, int order_status, String platform) {
        return this.mOrderInteractor.getOrderListCount(serverDateBegin,
                serverDateEnd,
                payment,
                keyword,
                order_status,
                platform);
    }
}
