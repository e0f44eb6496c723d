/*
 * Lists pending orders, showing each one's date, employee, remark and table, and highlights one
 * selected row. The adapter reads the list passed to its constructor directly, so changes to that
 * list appear after notifyDataSetChanged. setSelectItem stores the highlighted position and
 * redraws, and getSelectItem returns that position, or -1 when nothing is selected.
 */
package com.bridera.pos.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.GuaDanEntity;
import com.bridera.pos.R;
import com.bridera.pos.utils.DateTimeUtil;

import java.util.List;

/**
 * description: 挂单界面adapter
 */
public class PendingOrdersAdapter extends BaseAdapter {

    private List<GuaDanEntity> mGuaDanEntityList;
    private Context            mContext;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int                mSelectItem = -1;

    public PendingOrdersAdapter(Context context, List<GuaDanEntity> guaDanEntityList) {
        mGuaDanEntityList = guaDanEntityList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mGuaDanEntityList.size();
    }

    @Override
    public GuaDanEntity getItem(int position) {
        return mGuaDanEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an order's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guadan_list_item, null);
            holder.mDate = ButterKnife.findById(convertView, R.id.guadan_date);
            holder.mEmployee = ButterKnife.findById(convertView, R.id.guadan_employee);
            holder.mRemark = ButterKnife.findById(convertView, R.id.gudan_remark);
            holder.mTableNum = ButterKnife.findById(convertView, R.id.guadan_table_num);
            holder.mBg = ButterKnife.findById(convertView, R.id.guadan_linearlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuaDanEntity guaDanEntity = mGuaDanEntityList.get(position);
        // Both branches set the background because row views are reused. After selecting row 2 and
        // then row 0, the view that showed row 2 is repainted white.
        if (position == mSelectItem) {
            holder.mBg.setBackgroundResource(R.color.cart_bg_press);
        } else {
            holder.mBg.setBackgroundResource(R.color.white);
        }
        holder.mDate.setText(DateTimeUtil.getDateFormat(guaDanEntity.getGuadan_date()));
        holder.mEmployee.setText(guaDanEntity.getGuadan_employee());
        holder.mRemark.setText(guaDanEntity.getGuadan_remark());
        holder.mTableNum.setText(guaDanEntity.getGuadan_table());

        return convertView;
    }

    class ViewHolder {
        TextView     mDate;
        TextView     mEmployee;
        TextView     mRemark;
        TextView     mTableNum;
        LinearLayout mBg;
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
        // Redraws every row, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

}
