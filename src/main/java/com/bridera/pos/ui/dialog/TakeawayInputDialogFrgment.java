/*
 * Shows a dialog that collects delivery details for a takeaway order. show stores an optional
 * existing entity, and onCreateView uses it to fill the address, phone, remark and user name
 * fields. The bag and shipping fees come from stored preferences and are shown as read-only text.
 * Confirm builds a new entity from the fields and fees, passes it to the host activity's
 * MainListener through takeawayCallBack, and dismisses the dialog. The host activity must
 * implement MainListener.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.OrderTakewayEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.github.cytetec.library.utils.DensityUtils;
import com.github.cytetec.library.utils.SPUtils;

public class TakeawayInputDialogFrgment extends BaseDilaogFrgment {
    private MainListener mMainListener;
    /**
     * Optional entity used to fill the fields; when it is null the fields start empty. It is only
     * read, never modified, because confirm builds a new entity.
     */
    private OrderTakewayEntity mOrderTakewayEntity;
    public static String TAG="TakeawayInputDialogFrgment";

    public static void show(FragmentActivity activity, OrderTakewayEntity o){
        TakeawayInputDialogFrgment dialogFragment=new TakeawayInputDialogFrgment();
        dialogFragment.setOrderTakewayEntity(o);
        dialogFragment.show(activity.getSupportFragmentManager(),TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MainListener, or this cast throws ClassCastException
        // when the dialog attaches.
        setListener((MainListener) activity);
        super.onAttach(activity);
    }

    private void setListener(MainListener mainListener) {
        mMainListener=mainListener;
    }



    private void setOrderTakewayEntity(OrderTakewayEntity orderTakewayEntity) {

        mOrderTakewayEntity=orderTakewayEntity;
    }
    @Override
    public int getTheme() {

        return R.style.MyDialogTheme;
    }

    @Override
    protected int setWidth() {
        // The dialog takes half the display width; for example, a 1280-pixel-wide display gives
        // 640.
        double width=DensityUtils.getDisplayWidth(getActivity());
        return  Double.valueOf(width*0.5).intValue();
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater=LayoutInflater.from(getActivity());
        View view=layoutInflater.inflate(R.layout.takeaway_dialog_view,null);
        Button confirm= ButterKnife.findById(view,R.id.alert_view_confirm);
        final EditText address= ButterKnife.findById(view,R.id.takeaway_address);
        final EditText phone= ButterKnife.findById(view,R.id.takeaway_phone);
        final EditText remark= ButterKnife.findById(view,R.id.takeaway_remark);
        final EditText username= ButterKnife.findById(view,R.id.takeaway_username);
        TextView shipping_fee= ButterKnife.findById(view,R.id.takeaway_shipping_fee);
        TextView bag_fee= ButterKnife.findById(view,R.id.takeaway_bag_fee);

        if(mOrderTakewayEntity!=null){
            address.setText(mOrderTakewayEntity.getAddress());
            phone.setText(mOrderTakewayEntity.getPhone());
            remark.setText(mOrderTakewayEntity.getRemark());
            username.setText(mOrderTakewayEntity.getUsername());
        }
        // Both fees are stored as strings with "0.0" as the default, and they are captured as
        // final so the confirm listener parses the same values that are shown.
        final String bagFee= (String) SPUtils.get(getActivity(),"TAKEAWAY_BAG_FREE","0.0");
        final String shippingFee= (String) SPUtils.get(getActivity(),"TAKEAWAY_SHIPPING_FREE","0.0");
        bag_fee.setText(""+bagFee);
        shipping_fee.setText(""+shippingFee);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A new entity is built on each click, so the entity passed to show is left
                    // unchanged.
                    OrderTakewayEntity orderTakewayEntity=new OrderTakewayEntity();
                    orderTakewayEntity.setAddress(address.getText().toString());
                    orderTakewayEntity.setPhone(phone.getText().toString());
                    orderTakewayEntity.setUsername(username.getText().toString());
                    orderTakewayEntity.setRemark(remark.getText().toString());
                    // Both fees are parsed inside one try, so if either fails, both are set to
                    // 0.0. For example, a bag fee of "1.5" with a shipping fee of "abc" still ends
                    // as 0.0 and 0.0.
                    try {
                        orderTakewayEntity.setBag_fee(Double.valueOf(bagFee));
                        orderTakewayEntity.setShipping_fee(Double.valueOf(shippingFee));
                    }catch (Exception e){
                        orderTakewayEntity.setBag_fee(0.0);
                        orderTakewayEntity.setShipping_fee(0.0);
                    }

                    onSuccess(orderTakewayEntity);
            }
        });


        return view;
    }

    /**
     * Delivers the entity to the host before dismissing, so the callback runs while the dialog is
     * still attached.
     */
    private void onSuccess(OrderTakewayEntity orderTakewayEntity){
        mMainListener.takeawayCallBack(orderTakewayEntity);
        dismiss();
    }
}
