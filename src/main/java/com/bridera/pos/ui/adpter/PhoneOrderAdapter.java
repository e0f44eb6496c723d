/*
 * Feeds an expandable list where each group row is one order from the list passed to
 * setOrderEntityList and each child row is one product of that order. getGroupView fills in the
 * order's bill and deal numbers, date, total, table, payment, platform and status, and sends its
 * checkout, kitchen-print and finish buttons to the PhoneOrderLinenter given to the constructor.
 * getChildView builds the package and taste text for a product and sends its refund button to the
 * same listener along with the parent order. The list must be set before the widget asks for
 * counts, since getGroupCount reads it directly. mCurrentSelectItem decides which group gets the
 * highlighted background, and nothing here redraws the rows when it changes.
 */
package com.bridera.pos.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.PhoneOrderLinenter;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.List;

/**
 * 菜单列表
 */
public class PhoneOrderAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<OrderEntity> mOrderEntityList;

    /**
     * Index of the highlighted group. It starts at 0, so the first order is highlighted until the
     * caller sets another index, and it is not adjusted when the list is replaced.
     */
    private int mCurrentSelectItem = 0;

    private PhoneOrderLinenter mPhoneOrderLinenter;

    public PhoneOrderAdapter(Context context, PhoneOrderLinenter PhoneOrderLinenter) {
        mContext = context;
        mPhoneOrderLinenter = PhoneOrderLinenter;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show up on the
     * next redraw. Calling notifyDataSetChanged is left to the caller.
     */
    public void setOrderEntityList(List<OrderEntity> orderEntityList) {
        mOrderEntityList = orderEntityList;
    }

    public List<OrderEntity> getOrderEntityList() {
        return mOrderEntityList;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the product's name, not the entity; getChildView reads the entity itself.
        return mOrderEntityList.get(groupPosition).getOrderToProducts().get(childPosition).getName_string();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just the index within its group, so the same ids repeat in every group.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final ChildHolder holder;
        // The holder keeps the looked-up views on the row's tag, so recycled rows skip the
        // findById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_order_products_list_item, null);
            holder = new ChildHolder();
            holder.mName = ButterKnife.findById(convertView, R.id.order_product_list_name);
            holder.mNum = ButterKnife.findById(convertView, R.id.order_product_list_num);
            holder.mPrice = ButterKnife.findById(convertView, R.id.order_product_list_price);
            holder.mPackage = ButterKnife.findById(convertView, R.id.order_product_list_package);
            holder.mTaste = ButterKnife.findById(convertView, R.id.order_product_list_taste);
            holder.mBeforePrice = ButterKnife.findById(convertView, R.id.order_product_list_before_price);
            holder.mRefund = ButterKnife.findById(convertView, R.id.order_product_list_refund);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        final OrderProductEntity orderProductEntity = mOrderEntityList.get(groupPosition).getOrderToProducts().get(childPosition);

        // A del value of 1 marks a product that has already been refunded, and its button is
        // disabled under the "已退菜" label. Any other value enables it. Both branches set the text
        // and the enabled state, so a recycled row never keeps the previous product's state.
        if (orderProductEntity.getDel() == 1) {
            holder.mRefund.setText("已退菜");
            holder.mRefund.setEnabled(false);
        } else {
            holder.mRefund.setText("退菜");
            holder.mRefund.setEnabled(true);
        }

        List<OrderProductPackageEntity> orderPackageEntityList = orderProductEntity.getOrderProductToPakcage();
        String packageString = "";
        // A null package list is treated as length 0, which leaves packageString empty.
        int pLen = orderPackageEntityList == null ? 0 : orderPackageEntityList.size();
        if (orderPackageEntityList != null && pLen > 0) {
            for (int i = 0; i < pLen; i++) {
                OrderProductPackageEntity orderProductPackageEntity = orderPackageEntityList.get(i);
                if (orderProductPackageEntity != null) {
                    // Each package is numbered from its list index, and its taste text goes on its
                    // own line. For example, packages A with taste x and B without taste give
                    // "(1)A\nx\n(2)B". A null entry is skipped, but its number is still used up.
                    packageString = packageString + "(" + (i + 1) + ")" + orderProductPackageEntity.getOrder_package_text();
                    if (!CommonUtils.isEmpty(orderProductPackageEntity.getOrder_package_taste_text())) {
                        packageString = packageString + "\n" + orderProductPackageEntity.getOrder_package_taste_text();
                    }
                    packageString = packageString + ((i + 1) == pLen ? "" : "\n");
                }
            }
        }

        List<OrderProductTasteEntity> orderTasteEntityList = orderProductEntity.getOrderProductToTaste();
        String tasteString = "";
        int tLen = orderTasteEntityList == null ? 0 : orderTasteEntityList.size();
        if (orderTasteEntityList != null && tLen > 0) {
            for (int i = 0; i < tLen; i++) {
                OrderProductTasteEntity orderTasteEntity = orderTasteEntityList.get(i);
                if (orderTasteEntity != null) {
                    // Tastes are joined with commas, with no separator after the last index. For
                    // example, tastes 辣 and 少盐 give "辣,少盐".
                    tasteString = tasteString + orderTasteEntity.getTaste_text() + ((i + 1) == tLen ? "" : ",");
                }
            }
        }

        // Empty text hides the view with GONE, so a product with no tastes or packages takes no
        // space in the row.
        if (!CommonUtils.isEmpty(tasteString)) {
            holder.mTaste.setVisibility(View.VISIBLE);
        } else {
            holder.mTaste.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(packageString)) {
            holder.mPackage.setVisibility(View.VISIBLE);
        } else {
            holder.mPackage.setVisibility(View.GONE);
        }

        holder.mTaste.setText(tasteString);
        holder.mPackage.setText(packageString);

        // A new listener is set on every bind so that it captures this row's groupPosition. It
        // passes the whole order to onDetail, not the product.
        holder.mRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //子类菜单
                mPhoneOrderLinenter.onDetail(mOrderEntityList.get(groupPosition));
            }
        });

        holder.mName.setText(orderProductEntity.getName_string());
        // Concatenating an empty string turns each value into its text form before it is shown.
        holder.mNum.setText(orderProductEntity.getMenu_count() + "");
        holder.mBeforePrice.setText(orderProductEntity.getBefore_price() + "");
        holder.mPrice.setText(orderProductEntity.getMenu_price() + "");

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The order's product list is read directly, so every order needs a non-null list.
        return mOrderEntityList.get(groupPosition).getOrderToProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderEntityList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mOrderEntityList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_orders_list_item, null);
            holder = new GroupHolder();
            holder.mBillNo = ButterKnife.findById(convertView, R.id.order_list_billno);
            holder.mDate = ButterKnife.findById(convertView, R.id.order_list_date);
            holder.mDealNo = ButterKnife.findById(convertView, R.id.order_list_dealno);
            holder.mPrice = ButterKnife.findById(convertView, R.id.order_list_price);
            holder.mPlatform = ButterKnife.findById(convertView, R.id.order_list_platform);
            holder.mPayment = ButterKnife.findById(convertView, R.id.order_list_payment);
            holder.mTableNum = ButterKnife.findById(convertView, R.id.order_list_table_num);
            holder.mStatus = ButterKnife.findById(convertView, R.id.order_list_status);
            holder.mCheckout = ButterKnife.findById(convertView, R.id.phone_order_checkout);
            holder.mPrinter = ButterKnife.findById(convertView, R.id.phone_order_printer);
            holder.mFinsh = ButterKnife.findById(convertView, R.id.phone_order_finsh);
            holder.mLinearLayoutBg = ButterKnife.findById(convertView, R.id.phone_order_product_list_bg);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final OrderEntity orderEntity = mOrderEntityList.get(groupPosition);

        // Only the group whose index equals mCurrentSelectItem gets the pressed colour. Both
        // branches set the background, so recycled rows lose an old highlight.
        if (groupPosition == mCurrentSelectItem) {
            holder.mLinearLayoutBg.setBackgroundResource(R.color.cart_bg_press);
        } else {
            holder.mLinearLayoutBg.setBackgroundResource(R.color.white);
        }

        holder.mBillNo.setText(orderEntity.getBill_no());
        holder.mDealNo.setText(orderEntity.getDeal_no());
        holder.mDate.setText(DateTimeUtil.getDateFormat(orderEntity.getOrder_date()));
        holder.mPrice.setText(orderEntity.getTotal() + "");
        holder.mTableNum.setText(orderEntity.getTable_number());
        holder.mPayment.setText(BaseUtil.getPayment(orderEntity.getPayment()));

        String platformString = BaseUtil.getPlatform(orderEntity.getPlatform());
        // A takeaway value of 1 adds a second line to the platform label.
        if (orderEntity.getTakeaway() == 1) {
            platformString = platformString + "\n(外卖单)";
        }

        holder.mPlatform.setText(platformString);
        holder.mStatus.setText(BaseUtil.getStatus(orderEntity.getStatus()));
        holder.mStatus.setText(BaseUtil.getStatus(orderEntity.getStatus()));
        // Status 0 shows the status in red with the checkout button. Any other status shows it in
        // green with the finish button, so exactly one of the two buttons is visible.
        if (orderEntity.getStatus() == 0) {
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_red));
            holder.mCheckout.setVisibility(View.VISIBLE);
            holder.mFinsh.setVisibility(View.GONE);
        } else {
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.mCheckout.setVisibility(View.GONE);
            holder.mFinsh.setVisibility(View.VISIBLE);
        }

        // Phone_status 2 shows "已落厨" on a blue background, and every other value shows "未落厨" on
        // red. The button stays clickable in both states.
        if (orderEntity.getPhone_status() == 2) {
            holder.mPrinter.setText("已落厨");
            holder.mPrinter.setBackgroundResource(R.drawable.common_blue_btn_bg);
        } else {
            holder.mPrinter.setText("未落厨");
            holder.mPrinter.setBackgroundResource(R.drawable.common_red_btn_bg);
        }

        // The listeners capture this bind's orderEntity and are replaced on every bind, so a
        // recycled row acts on the order it now shows.
        holder.mCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPhoneOrderLinenter.onCheckout(orderEntity);
            }
        });

        holder.mPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneOrderLinenter.onPrinter(orderEntity);
            }
        });

        holder.mFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The group position is passed along with the order so the listener can find the
                // row it came from.
                mPhoneOrderLinenter.onFinsh(orderEntity, groupPosition);

            }
        });

        return convertView;
    }

    public void setCurrentSelectItem(int currentSelectItem) {
        mCurrentSelectItem = currentSelectItem;
    }

    public int getCurrentSelectItem() {
        return mCurrentSelectItem;
    }

    /**
     * Views of one group row, stored on its tag by getGroupView.
     */
    private class GroupHolder {
        TextView mBillNo;
        TextView mDate;
        TextView mDealNo;
        TextView mPrice;
        TextView mPayment;
        TextView mPlatform;
        TextView mTableNum;
        TextView mStatus;

        Button mCheckout;
        Button mPrinter;
        Button mFinsh;

        LinearLayout mLinearLayoutBg;
    }

    /**
     * Views of one product row, stored on its tag by getChildView.
     */
    private class ChildHolder {
        TextView mName;
        TextView mNum;
        TextView mPrice;
        TextView mPackage;
        TextView mTaste;
        TextView mBeforePrice;
        Button mRefund;
    }

}
