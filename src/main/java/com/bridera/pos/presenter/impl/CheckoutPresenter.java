/*
 * Lists phone orders a page at a time and settles one at the counter. updatePhoneOrder turns the
 * amount tendered per payment method into payment rows and stamps the order as paid by the
 * logged-in employee. It saves the order and its rows in one interactor call, then records a
 * member charge when a member is attached. The status and total updates write straight through the
 * order interactor and leave the view untouched.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CheckoutPresenter implements CommonPresenter.CheckoutPresenter {

    private Context mContext;
    private CommonView.CheckoutView mCheckoutView;
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public CheckoutPresenter(Context context, CommonView.CheckoutView checkoutView) {
        this.mContext = context;
        this.mCheckoutView = checkoutView;
        mOrderInteractor = new OrderInteractorImpl(mContext);
        mMemberInteractor = new MemberInteractorImpl(mContext);
    }

    @Override
    public void getOrderList(int page, int pageSize) {
        // Same 1-based paging: page 2 of size 10 starts at row 10.
        List<OrderEntity> mOrderList = mOrderInteractor.getPhoneOrderList((page - 1) * pageSize, pageSize);
        mCheckoutView.initListData(mOrderList);
    }

    @Override
    public long getPhoneListTotal() {
        return mOrderInteractor.getPhoneOrderListTotal();
    }

    @Override
    public void updatePhoneOrderStatus(long orderId, int updateStatus) {
        mOrderInteractor.updatePhoneStatus(orderId, updateStatus);
    }

    @Override
    public void updatePhoneOrder(OrderEntity order, double total, Map<String, Double> paytype, MemberBean mMember) {
        String mOrderPayType = "";
        double payTotal = 0.00;
        List<OrderPaymentEntity> paymentList = new ArrayList<>();
        // This first pass only sums the tender, so the second pass can work out cash change; cash
        // 60 and card 50 give a payTotal of 110.
        for (Map.Entry<String, Double> entry : paytype.entrySet()) {
            payTotal = Arith.add(entry.getValue(), payTotal);
        }
        for (Map.Entry<String, Double> entry : paytype.entrySet()) {
            OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
            orderPaymentEntity.setPayment_price(entry.getValue());
            orderPaymentEntity.setPayment_method(entry.getKey());
            orderPaymentEntity.setOrder_id(order.getOrder_id());
            // Only the cash row carries change, which is payTotal minus total. With 110 tendered
            // on a total of 100 it gets 10, and every other method gets 0. Without a cash entry,
            // no change is recorded even when overpaid.
            if (entry.getKey().equals("cash")) {
                orderPaymentEntity.setPayment_zhaolin(Arith.sub(payTotal, total));
            } else {
                orderPaymentEntity.setPayment_zhaolin(0.00);
            }
            paymentList.add(orderPaymentEntity);
            // Appends "method|" for each entry, so paytype must hold at least one entry, because
            // the trimming substring below throws on an empty string. The methods appear in the
            // map's iteration order.
            mOrderPayType += entry.getKey() + "|";
        }
        //支付类型
        mOrderPayType = mOrderPayType.substring(0, mOrderPayType.length() - 1);
        order.setPayment(mOrderPayType);
        order.setTotal(total);

        // mMember must be non-null. An id of 0 or less means no member and leaves the order's
        // member id as it was.
        if (mMember.getMember_id() > 0) {
            order.setMember_id(mMember.getMember_id());
        }
        order.setPay_string((String) SPUtils.get(mContext, "PAY_RANDOM_STRING", ""));
        order.setPaid_total(payTotal);
        order.setStatus(1);
        order.setSync_flag(2);
        order.setEmployee_id(GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getId());
        // The remark must be written before order_date is replaced, since it reads the phone
        // order's original time.
        order.setRemark("(手机下单时间:" + DateTimeUtil.getDateFormat(order.getOrder_date()) + ",订单时间已被覆盖)");
        order.setOrder_date(new Date());
        mOrderInteractor.updatePhoneOrder(order, paymentList);
        if (mMember.getMember_id() > 0) {
            // The member is charged the order total, not the full tendered sum.
            mMemberInteractor.addPay(mMember, total, order.getDeal_no());
        }
    }

    @Override
    public void updatePhoneOrderTotal(long order_id, double order_total) {
        mOrderInteractor.updatePhoneOrderTotal(order_id, order_total);
    }
}
