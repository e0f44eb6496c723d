/*
 * Puts the views of the order detail screen into the matching fields of the target activity, and
 * sends clicks on four of those views to the activity's handler methods. bind looks up each view
 * by resource id in the source through the Finder. It casts the view to the field's widget type
 * and stores it on the target. unbind later clears the same fields. bind has to run after the
 * layout is inflated and before the activity reads any of these fields.
 */
package com.bridera.pos.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

/**
 * The type parameter lets this binder fill an OrderDetailActity or any subclass of it, because
 * every assignment goes through T.
 */
public class OrderDetailActity$$ViewBinder<T extends OrderDetailActity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It only carries a view from findRequiredView to
        // castView or to setOnClickListener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.order_billno, "field 'mBillNo'");
        target.mBillNo = (TextView) finder.castView(view, R.id.order_billno, "field 'mBillNo'");
        view = (View) finder.findRequiredView(source, R.id.order_dealno, "field 'mDealNo'");
        target.mDealNo = (TextView) finder.castView(view, R.id.order_dealno, "field 'mDealNo'");
        view = (View) finder.findRequiredView(source, R.id.order_payno, "field 'mPayNo'");
        target.mPayNo = (TextView) finder.castView(view, R.id.order_payno, "field 'mPayNo'");
        view = (View) finder.findRequiredView(source, R.id.order_manual, "field 'mManual'");
        target.mManual = (TextView) finder.castView(view, R.id.order_manual, "field 'mManual'");
        view = (View) finder.findRequiredView(source, R.id.order_status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.order_status, "field 'mStatus'");
        view = (View) finder.findRequiredView(source, R.id.order_order_date, "field 'mOrderDate'");
        target.mOrderDate = (TextView) finder.castView(view, R.id.order_order_date, "field 'mOrderDate'");
        view = (View) finder.findRequiredView(source, R.id.order_total, "field 'mTotal'");
        target.mTotal = (TextView) finder.castView(view, R.id.order_total, "field 'mTotal'");
        view = (View) finder.findRequiredView(source, R.id.order_paid_total, "field 'mPaidTotal'");
        target.mPaidTotal = (TextView) finder.castView(view, R.id.order_paid_total, "field 'mPaidTotal'");
        view = (View) finder.findRequiredView(source, R.id.order_table_number, "field 'mTableNum'");
        target.mTableNum = (TextView) finder.castView(view, R.id.order_table_number, "field 'mTableNum'");
        view = (View) finder.findRequiredView(source, R.id.order_payment, "field 'mPayment'");
        target.mPayment = (TextView) finder.castView(view, R.id.order_payment, "field 'mPayment'");
        view = (View) finder.findRequiredView(source, R.id.order_platform, "field 'mPlatform'");
        target.mPlatform = (TextView) finder.castView(view, R.id.order_platform, "field 'mPlatform'");
        view = (View) finder.findRequiredView(source, R.id.order_member_id, "field 'mMemberId'");
        target.mMemberId = (TextView) finder.castView(view, R.id.order_member_id, "field 'mMemberId'");
        view = (View) finder.findRequiredView(source, R.id.order_employee_id, "field 'mEmployeeId'");
        target.mEmployeeId = (TextView) finder.castView(view, R.id.order_employee_id, "field 'mEmployeeId'");
        view = (View) finder.findRequiredView(source, R.id.order_remark, "field 'mRemark'");
        target.mRemark = (TextView) finder.castView(view, R.id.order_remark, "field 'mRemark'");
        view = (View) finder.findRequiredView(source, R.id.order_takeway_remark, "field 'mTakeWayRemark'");
        target.mTakeWayRemark = (TextView) finder.castView(view, R.id.order_takeway_remark, "field 'mTakeWayRemark'");
        view = (View) finder.findRequiredView(source, R.id.order_bag_fee, "field 'mBagFee'");
        target.mBagFee = (TextView) finder.castView(view, R.id.order_bag_fee, "field 'mBagFee'");
        view = (View) finder.findRequiredView(source, R.id.order_shipping_fee, "field 'mShippingFee'");
        target.mShippingFee = (TextView) finder.castView(view, R.id.order_shipping_fee, "field 'mShippingFee'");
        view = (View) finder.findRequiredView(source, R.id.order_takeway_phone, "field 'mTakeawayPhone'");
        target.mTakeawayPhone = (TextView) finder.castView(view, R.id.order_takeway_phone, "field 'mTakeawayPhone'");
        view = (View) finder.findRequiredView(source, R.id.order_takeway_address, "field 'mTakeawayAddress'");
        target.mTakeawayAddress = (TextView) finder.castView(view, R.id.order_takeway_address, "field 'mTakeawayAddress'");
        view = (View) finder.findRequiredView(source, R.id.order_takeway_name, "field 'mTakeawayName'");
        target.mTakeawayName = (TextView) finder.castView(view, R.id.order_takeway_name, "field 'mTakeawayName'");
        view = (View) finder.findRequiredView(source, R.id.order_discount_total, "field 'mDisscountTotal'");
        target.mDisscountTotal = (TextView) finder.castView(view, R.id.order_discount_total, "field 'mDisscountTotal'");
        view = (View) finder.findRequiredView(source, R.id.order_before_total, "field 'mBeforeTotal'");
        target.mBeforeTotal = (TextView) finder.castView(view, R.id.order_before_total, "field 'mBeforeTotal'");
        view = (View) finder.findRequiredView(source, R.id.order_zhaoling, "field 'mZhaoLing'");
        target.mZhaoLing = (TextView) finder.castView(view, R.id.order_zhaoling, "field 'mZhaoLing'");
        view = (View) finder.findRequiredView(source, R.id.order_reprinter, "field 'mReprinter'");
        target.mReprinter = (Button) finder.castView(view, R.id.order_reprinter, "field 'mReprinter'");
        view = (View) finder.findRequiredView(source, R.id.order_update_payment, "field 'mUpdatePayment'");
        target.mUpdatePayment = (Button) finder.castView(view, R.id.order_update_payment, "field 'mUpdatePayment'");
        view = (View) finder.findRequiredView(source, R.id.order_wxpay_cancel, "field 'mWxPayCancel'");
        target.mWxPayCancel = (Button) finder.castView(view, R.id.order_wxpay_cancel, "field 'mWxPayCancel'");
        view = (View) finder.findRequiredView(source, R.id.order_alipay_cancel, "field 'mAliPayCancel'");
        target.mAliPayCancel = (Button) finder.castView(view, R.id.order_alipay_cancel, "field 'mAliPayCancel'");
        view = (View) finder.findRequiredView(source, R.id.order_account_cancel, "field 'mAccountCancel'");
        target.mAccountCancel = (Button) finder.castView(view, R.id.order_account_cancel, "field 'mAccountCancel'");
        // The repair button is stored in a field and also gets a click handler, so its description
        // names both the field and the method for any failure message.
        view = (View) finder.findRequiredView(source, R.id.order_error_repair, "field 'btnErrorRepair' and method 'clickRepairErrorOrder'");
        target.btnErrorRepair = (Button) finder.castView(view, R.id.order_error_repair, "field 'btnErrorRepair'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // dispatch has finished, so a quick double tap opens the repair confirmation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, passed to the activity's handler unchanged.
                target.clickRepairErrorOrder(p0);
            }
        });
        // Same pattern as the repair button: one field plus a debounced click that opens the
        // delete confirmation in the activity.
        view = (View) finder.findRequiredView(source, R.id.order_error_delete, "field 'btnErrorDel' and method 'deleteErrorOrder'");
        target.btnErrorDel = (Button) finder.castView(view, R.id.order_error_delete, "field 'btnErrorDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteErrorOrder(p0);
            }
        });
        // The activity attaches its product adapter to this list in initViewsAndEvents, so the
        // list must be bound before that method runs.
        view = (View) finder.findRequiredView(source, R.id.order_product_listview, "field 'orderProductList'");
        target.orderProductList = (ListView) finder.castView(view, R.id.order_product_listview, "field 'orderProductList'");
        // The refund-confirm handler reads the checked button of this group as the refund reason.
        view = (View) finder.findRequiredView(source, R.id.refund_radiogroup, "field 'mRefundRadioGroup'");
        target.mRefundRadioGroup = (RadioGroup) finder.castView(view, R.id.refund_radiogroup, "field 'mRefundRadioGroup'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_confirm, "field 'mRefundConfirm'");
        target.mRefundConfirm = (Button) finder.castView(view, R.id.order_refund_confirm, "field 'mRefundConfirm'");
        view = (View) finder.findRequiredView(source, R.id.order_del, "field 'mOrderDel'");
        target.mOrderDel = (Button) finder.castView(view, R.id.order_del, "field 'mOrderDel'");
        view = (View) finder.findRequiredView(source, R.id.takeaway_no, "field 'mTakewayNo'");
        target.mTakewayNo = (Button) finder.castView(view, R.id.takeaway_no, "field 'mTakewayNo'");
        view = (View) finder.findRequiredView(source, R.id.takeaway_yes, "field 'mTakewayYes'");
        target.mTakewayYes = (Button) finder.castView(view, R.id.takeaway_yes, "field 'mTakewayYes'");
        view = (View) finder.findRequiredView(source, R.id.takeaway_going, "field 'mTakewayGoing'");
        target.mTakewayGoing = (Button) finder.castView(view, R.id.takeaway_going, "field 'mTakewayGoing'");
        view = (View) finder.findRequiredView(source, R.id.takeaway_finsh, "field 'mTakewayFinsh'");
        target.mTakewayFinsh = (Button) finder.castView(view, R.id.takeaway_finsh, "field 'mTakewayFinsh'");
        view = (View) finder.findRequiredView(source, R.id.order_takeaway_status, "field 'mOrderTakeawayStatus'");
        target.mOrderTakeawayStatus = (TextView) finder.castView(view, R.id.order_takeaway_status, "field 'mOrderTakeawayStatus'");
        view = (View) finder.findRequiredView(source, R.id.takeaway_status_linearlayout, "field 'mTakeawayLineaLayout'");
        target.mTakeawayLineaLayout = (LinearLayout) finder.castView(view, R.id.takeaway_status_linearlayout, "field 'mTakeawayLineaLayout'");
        // This button only gets a listener and no field, so the view is looked up just to send its
        // clicks to getProductToCart.
        view = (View) finder.findRequiredView(source, R.id.order_get_product, "method 'getProductToCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getProductToCart(p0);
            }
        });
        // Also listener-only, for printing the pre-order ticket.
        view = (View) finder.findRequiredView(source, R.id.order_printer_before, "method 'printerBeforeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.printerBeforeClick(p0);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, in the same order, so the activity stops
     * holding the views. The click listeners attached in bind stay on the views, because this
     * method does not touch them.
     */
    @Override
    public void unbind(T target) {
        target.mBillNo = null;
        target.mDealNo = null;
        target.mPayNo = null;
        target.mManual = null;
        target.mStatus = null;
        target.mOrderDate = null;
        target.mTotal = null;
        target.mPaidTotal = null;
        target.mTableNum = null;
        target.mPayment = null;
        target.mPlatform = null;
        target.mMemberId = null;
        target.mEmployeeId = null;
        target.mRemark = null;
        target.mTakeWayRemark = null;
        target.mBagFee = null;
        target.mShippingFee = null;
        target.mTakeawayPhone = null;
        target.mTakeawayAddress = null;
        target.mTakeawayName = null;
        target.mDisscountTotal = null;
        target.mBeforeTotal = null;
        target.mZhaoLing = null;
        target.mReprinter = null;
        target.mUpdatePayment = null;
        target.mWxPayCancel = null;
        target.mAliPayCancel = null;
        target.mAccountCancel = null;
        target.btnErrorRepair = null;
        target.btnErrorDel = null;
        target.orderProductList = null;
        target.mRefundRadioGroup = null;
        target.mRefundConfirm = null;
        target.mOrderDel = null;
        target.mTakewayNo = null;
        target.mTakewayYes = null;
        target.mTakewayGoing = null;
        target.mTakewayFinsh = null;
        target.mOrderTakeawayStatus = null;
        target.mTakeawayLineaLayout = null;
    }
}
