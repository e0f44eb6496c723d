/*
 * Alert dialog that lists product properties by name and price and reports the one tapped.
 * showPropUpdate dismisses any alert still showing and builds a new AlertView with a ListView as
 * its extra view. It then fills the adapter with the given items. On a row tap it passes the
 * matching item to the PropUpdateListener and then dismisses.
 */
package com.bridera.pos.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bridera.bean.ProductPropEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.PropUpdateListener;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;

import java.util.List;

public class ProductPropWidget
{
    private Context mContext = null;

    private AlertView mAlertViewExt = null;

    private ListViewDataAdapter mListViewAdapter = null;

    public ProductPropWidget(Context context)
    {
        this.mContext = context;
    }

    public void showPropUpdate(final List<ProductPropEntity> itemList, final PropUpdateListener listener)
    {
        if (mAlertViewExt != null && mAlertViewExt.isShowing())
        {
            mAlertViewExt.dismiss();
        }

        mAlertViewExt = new AlertView(mContext.getString(R.string.menu_prop_select_title), null, null, null, null, mContext, AlertView.Style.Alert, null);

        ViewGroup propView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.menu_product_prop, null);

        ListView propList = ButterKnife.findById(propView, R.id.menu_prop_list);

        // Each row's holder inflates the item layout once in createView and rebinds the name and
        // price in showData.
        mListViewAdapter = new ListViewDataAdapter<ProductPropEntity>(new ViewHolderCreator<ProductPropEntity>()
        {
            @Override
            public ViewHolderBase<ProductPropEntity> createViewHolder(int position)
            {
                return new ViewHolderBase<ProductPropEntity>()
                {
                    private TextView mItemPrice;
                    private TextView mItemName;

                    @Override
                    public View createView(LayoutInflater layoutInflater)
                    {
                        View itemView = layoutInflater.inflate(R.layout.menu_product_pop_item, null);

                        mItemPrice = ButterKnife.findById(itemView, R.id.menu_prop_price);
                        mItemName = ButterKnife.findById(itemView, R.id.menu_prop_name);

                        return itemView;
                    }

                    @Override
                    public void showData(int i, ProductPropEntity itemData)
                    {
                        mItemName.setText(itemData.getName());
                        // Concatenated with an empty string so the price reaches setText as text.
                        mItemPrice.setText("" + itemData.getPrice());
                    }
                };
            }
        });

        propList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The row position indexes itemList directly because the adapter holds the same
                // items in the same order, added just below.
                listener.onMenuPropUpdate(itemList.get(i));

                // Reads the field at click time, so it dismisses whichever alert was most recently
                // built.
                mAlertViewExt.dismiss();
            }
        });

        //set list data
        mListViewAdapter.getDataList().addAll(itemList);

        propList.setAdapter(mListViewAdapter);

        // Lets the alert be dismissed without picking a row.
        mAlertViewExt.setCancelable(true);

        // The inflated list is shown as the alert's extra content below the title.
        mAlertViewExt.addExtView(propView);

        mAlertViewExt.show();
    }
}
