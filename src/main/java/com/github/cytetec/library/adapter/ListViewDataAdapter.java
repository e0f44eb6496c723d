/*
 * Item views are built through holders. When a recycled view already carries a ViewHolderBase tag,
 * its holder is reused. Otherwise the ViewHolderCreator supplies a new holder, which inflates the
 * view and is stored as its tag. Either way, showData then fills the view for the position.
 * Callers edit the items through getDataList and then call notifyDataSetChanged.
 */
package com.github.cytetec.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** BaseAdapter over a mutable list; item views come from holders made by a ViewHolderCreator. */
public class ListViewDataAdapter<T> extends BaseAdapter {

    private final ViewHolderCreator<T> mViewHolderCreator;
    private final List<T> mDataList = new ArrayList<T>();

    public ListViewDataAdapter(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holder;
        // A view whose tag is not a holder, such as one built elsewhere, is treated like a missing
        // view and gets a new holder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderBase)) {
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<T>) convertView.getTag();
        }
        holder.showData(position, getItem(position));
        return convertView;
    }
}
