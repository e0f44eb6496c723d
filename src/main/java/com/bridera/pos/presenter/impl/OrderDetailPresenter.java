/*
 * Backs the order detail screen: reading an order, refunding items, changing status, payment and
 * total, copying an order's products into the cart, plus two remote operations, a takeaway status
 * change and a stored-value refund. Reads and updates are interactor calls whose return values go
 * straight to the caller or the view. The two remote operations show a loading alert and finish in
 * onSuccess or onError, because the OrderInteractorImpl is built with this object as its
 * BaseRxListener. The ProductInteractorImpl takes no listener and is used only for cart inserts.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderDetailPresenter implements CommonPresenter.OrderDetailPresenter, BaseRxListener<Integer> {
    private Context mContext;
    private CommonView.OrderDetailView mOrderDetailView;
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private CommonInteractor.ProductInteractor mProductInteractor;

    public OrderDetailPresenter(Context mContext, CommonView.OrderDetailView mOrderDetailView) {
        this.mContext = mContext;
        this.mOrderDetailView = mOrderDetailView;
        this.mOrderInteractor = new OrderInteractorImpl(this.mContext, this);
        this.mProductInteractor = new ProductInteractorImpl(this.mContext);

    }

    @Override
    public void getOrder(long order_id) {
        // The order is handed to the view within this call, so no loading alert is needed.
        this.mOrderDetailView.initOrder(this.mOrderInteractor.getOrder(order_id));
    }

    @Override
    public void refund(Map<Long, Boolean> map, String refund_remark) {
        // Only the keys are used, so an id mapped to false is refunded too. Each id gets its own
        // refund call with the same refund remark.
        Set<Long> set = map.keySet();
        for (long key : set) {
            this.mOrderInteractor.refund(key, refund_remark);
        }
    }

    @Override
    public long setOrderStatus(long order_id, int status, String remark) {
        // The remark is written before the status. Only the status update's result is returned;
        // the remark update's result is dropped.
        this.mOrderInteractor.updateOrderRemark(order_id, remark);
        return this.mOrderInteractor.updateOrderStatus(order_id, status);
    }

    @Override
    public long updatePayment(long order_id, String payment) {
        // Payment and total updates return the interactor's result unchanged.
        return this.mOrderInteractor.updateOrderPayment(order_id, payment);
    }

    @Override
    public long updateOrderTotal(long order_id, double total) {
        return this.mOrderInteractor.updateOrderTotal(order_id, total);
    }

    @Override
    public void putProductToCart(List<OrderProductEntity> list) {
        // Each order product becomes one cart row plus its package and taste rows. The cart row is
        // inserted first because the child rows need the cart_id that insert returns.
        for (int i = 0; i < list.size(); i++) {
            CartEntity cartEntity = new CartEntity();
            cartEntity.setCart_num(list.get(i).getMenu_count());
            // Every copied row gets discount_check true and discount -1.0 whatever the order's own
            // discount was. Its price is the order item's before_price.
            cartEntity.setDiscount_check(true);
            cartEntity.setDiscount(-1.0);
            cartEntity.setCart_name(list.get(i).getName_string());
            cartEntity.setMenu_id(list.get(i).getMenu_id());
            cartEntity.setMenu_prop_id(list.get(i).getMenu_prop_id());
            cartEntity.setPrice(list.get(i).getBefore_price());
            long cart_id = this.mProductInteractor.insertCart(cartEntity);
            List<OrderProductPackageEntity> packageEntityList = list.get(i).getOrderProductToPakcage();
            // Package rows are collected in order and inserted as one list; an empty list is still
            // passed to insertCartPackage.
            List<CartPackageEntity> cartPackageEntityList = new ArrayList<>();
            for (int p = 0; p < packageEntityList.size(); p++) {
                CartPackageEntity cartPackageEntity = new CartPackageEntity();
                cartPackageEntity.setCart_id(cart_id);
                cartPackageEntity.setPackage_taste(packageEntityList.get(p).getOrder_package_taste_text());
                cartPackageEntity.setPackage_menu_id(packageEntityList.get(p).getMenu_id());
                cartPackageEntity.setPackage_menu_name(packageEntityList.get(p).getOrder_package_text());
                cartPackageEntity.setPackage_taste_id(packageEntityList.get(p).getOrder_package_taste_id());
                cartPackageEntityList.add(cartPackageEntity);
            }
            this.mProductInteractor.insertCartPackage(cartPackageEntityList);
            List<OrderProductTasteEntity> tasteEntityList = list.get(i).getOrderProductToTaste();
            // Taste rows copy the order item's taste price, text and id, and are linked by the
            // same cart_id.
            List<CartTasteEntity> cartTasteEntityList = new ArrayList<>();
            for (int t = 0; t < tasteEntityList.size(); t++) {
                CartTasteEntity cartTasteEntity = new CartTasteEntity();
                cartTasteEntity.setCart_id(cart_id);
                cartTasteEntity.setTaste_price(tasteEntityList.get(t).getTaste_price());
                cartTasteEntity.setTaste_text(tasteEntityList.get(t).getTaste_text());
                cartTasteEntity.setTaste_id(tasteEntityList.get(t).getTaste_id());
                cartTasteEntityList.add(cartTasteEntity);
            }
            this.mProductInteractor.insertCartTaste(cartTasteEntityList);
        }
    }

    @Override
    public void updateTakeawayStatus(long order_id, String bill_no, int status) {
        this.mOrderDetailView.showAlertLoading("更改外卖状态中...");
        this.mOrderInteractor.updateTakeawayStatus(order_id, bill_no, status);
    }

    @Override
    public void accountCancel(long member_id, double refund_amount, String payment, String bill_no) {
        this.mOrderDetailView.showAlertLoading("储值金退款中...");
        this.mOrderInteractor.refundOrder(member_id, refund_amount, payment, bill_no);
    }

    @Override
    public void onResume() {
        this.mOrderInteractor.onResume();
    }

    @Override
    public void onPause() {
        this.mOrderInteractor.onPause();
    }

    @Override
    public void onSuccess(Integer data) {
        // 2000 is the one value treated as a completed stored-value refund; any other Integer is
        // forwarded to the view as a takeaway status. Both paths hide the loading alert.
        if (data == 2000) {
            this.mOrderDetailView.hideAlertLoading();
            this.mOrderDetailView.showAlertMsg("储值金退款成功", 2);
        } else {
            this.mOrderDetailView.hideAlertLoading();
            this.mOrderDetailView.getTakewayStatus(data);
        }
    }

    @Override
    public void onError(String msg) {
        this.mOrderDetailView.hideAlertLoading();
        // Both remote operations report failures here, so the alert does not tell which one
        // failed.
        this.mOrderDetailView.showAlertMsg(msg, 3);
    }

    @Override
    public void onException(String msg) {

    }
}
