/*
 * Shows a flat, settings-style list of UiTableViewBean items in three layouts: a normal row with a
 * label, detail text and optional icons, a plain separator, and a section title. getItemViewType
 * picks the layout for each item, and getViewTypeCount reports three types. ListView then only
 * passes a recycled view back to a row of the same type, which getView relies on when it casts the
 * tag. isEnabled lets only items whose is_click is true respond to taps.
 */
package com.bridera.pos.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridera.pos.R;
import com.bridera.pos.bean.UiTableViewBean;

import java.util.List;

public class UiTableViewAdapter extends BaseAdapter {

    private List<UiTableViewBean> arrayList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * These constants are also the view-type ids returned to ListView, so they must stay within 0
     * to getViewTypeCount() - 1.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;

    public UiTableViewAdapter(Context mContext, List<UiTableViewBean> arrayList) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items that are not clickable are disabled, so taps on separators and titles do nothing
        // unless their bean marks them clickable.
        if (getItem(position).is_click()) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public UiTableViewBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        //判断是那个类型的条目是否为底部的
        int type;
        // The line flag is checked first, so an item flagged as both a line and a title is drawn
        // as a separator.
        if (getItem(position).isIs_line()) {
            type = TYPE_2;
        } else if (getItem(position).isIs_title()) {
            type = TYPE_3;
        } else {
            type = TYPE_1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {

        android.view.View view = convertView;
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // A new view is inflated only when nothing is recycled; otherwise the holder is read back
        // from the tag set here.
        if (view == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1://正常Item布局
                    view = inflater.inflate(R.layout.common_uitableview_item, parent, false);
                    holder = new ViewHolder();
                    holder.lable = (TextView) view.findViewById(R.id.uitable_lable_txt);
                    holder.detail = (TextView) view.findViewById(R.id.uitable_detail_txt);
                    holder.right_image = (ImageView) view.findViewById(R.id.uitable_icon_right);
                    holder.left_image = (ImageView) view.findViewById(R.id.uitable_icon_left);
                    view.setTag(holder);
                    break;
                case TYPE_2:
                    // The separator is built in code and given no tag, since it has no data to
                    // rebind. Its padding values are raw pixels.
                    LinearLayout line = new LinearLayout(mContext, null);
                    line.setPadding(0, 0, 30, 30);
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.alpha_05_black));
                    view = line;
                    break;
                case TYPE_3:
                    view = inflater.inflate(R.layout.common_uitableview_item_with_title, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.title = (TextView) view.findViewById(R.id.uitable_title_txt);
                    view.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_2:

                    break;
                case TYPE_3:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }
        UiTableViewBean bean = arrayList.get(position);
        switch (type) {
            case TYPE_1:
                holder.lable.setText(bean.getTitle());
                holder.detail.setText(bean.getDetail());

                // A value of 0 means no icon and hides the view. Any other value is used as a
                // drawable resource id.
                if (bean.getShow_left_image() == 0)
                    holder.left_image.setVisibility(android.view.View.GONE);
                else {
                    holder.left_image.setVisibility(android.view.View.VISIBLE);
                    holder.left_image.setImageResource(bean.getShow_left_image());
                }

                if (bean.getShow_right_image() == 0)
                    holder.right_image.setVisibility(android.view.View.GONE);
                else {
                    holder.right_image.setVisibility(android.view.View.VISIBLE);
                    holder.right_image.setImageResource(bean.getShow_right_image());
                }

                break;
            // TYPE_2 has no case here, because a separator shows no bean data.
            case TYPE_3:
                holder2.title.setText(bean.getTitle());
                break;

        }
        return view;
    }

    public class ViewHolder {
        TextView lable;
        TextView detail;
        ImageView right_image, left_image;
    }

    public class ViewHolder2 {
        TextView title;
    }

}
