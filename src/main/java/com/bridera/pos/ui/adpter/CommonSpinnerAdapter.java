/*
 * Supplies employee names to a spinner. The adapter reads the list given to setListEmployee, uses
 * each employee's id as the item id, and renders every row as a single text view holding the name.
 */
package com.bridera.pos.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 普通下拉框
 */
public class CommonSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeEntity> mListEmployee = new ArrayList<>();
    ViewHolder viewHolder = null;
    public CommonSpinnerAdapter(Context context){
        this.mContext = context;
    }

    public void setListEmployee(List<EmployeeEntity> list){
        // Keeps the caller's list rather than a copy and does not notify, so the caller must call
        // notifyDataSetChanged afterwards. A null list would fail in getCount.
        this.mListEmployee = list;
    }

    @Override
    public int getCount() {
        return mListEmployee.size();
    }

    @Override
    public EmployeeEntity getItem(int position) {
        return mListEmployee.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mListEmployee.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.common_row_spn_dropdown, null);
            // The row layout's root is itself cast to TextView, so that layout must consist of a
            // lone TextView.
            viewHolder.employeeName = (TextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.employeeName.setText(mListEmployee.get(position).getEmployee_name());
        return convertView;
    }

    class ViewHolder {
        TextView employeeName;
    }
}
