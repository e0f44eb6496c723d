/*
 * Shows taste options grouped by category: a radio group lists the categories and a list view
 * shows the tastes of the checked one. Setup registers the group listener, builds and attaches the
 * list adapter, then asks the presenter for all tastes. The presenter answers through
 * initTasteList, which caches the categories and adds one radio button per category. Each check
 * change copies the chosen category's tastes into the adapter, using the button ID as the list
 * index.
 */
package com.bridera.pos.ui.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.TasteCategoryEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.TastePresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class TasteActivity extends BaseActivity implements CommonView.TasteView, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.taste_category_list_radio_group)
    RadioGroup mTasteCategoryList;
    @Bind(R.id.taste_list)
    ListView mTasteList;


    private CommonPresenter.TastePresenter mTastePresenter;
    private ListViewDataAdapter<TasteEntity> mTasteDataAdapter;
    /**
     * Categories from the last non-empty initTasteList call; it starts empty so onCheckedChanged
     * does nothing before data arrives.
     */
    private List<TasteCategoryEntity> mTasetListData = new ArrayList<TasteCategoryEntity>();
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_taste_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // The listener is registered before the adapter exists, which is why onCheckedChanged
        // checks the adapter for null.
        mTasteCategoryList.setOnCheckedChangeListener(this);
        // Each row holder inflates the item layout once, keeps its name and price views, and
        // showData fills them for the taste at that position.
        mTasteDataAdapter = new ListViewDataAdapter(new ViewHolderCreator<TasteEntity>() {
            @Override
            public ViewHolderBase<TasteEntity> createViewHolder(int position) {
                return new ViewHolderBase<TasteEntity>() {
                    TextView mName;
                    TextView mPrice;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.taste_list_item, null);
                        mName = ButterKnife.findById(view,R.id.taste_list_name);
                        mPrice = ButterKnife.findById(view,R.id.taste_list_price);
                        return view;
                    }

                    @Override
                    public void showData(int i, TasteEntity taste) {
                        mName.setText(taste.getTaste_name());
                        // String concatenation turns the numeric price into text for setText.
                        mPrice.setText(""+taste.getTaste_price());
                    }
                };
            }
        });
        mTasteList.setAdapter(mTasteDataAdapter);

        // Data is requested only after the adapter is attached, so the category buttons and their
        // first check change find the adapter ready.
        mTastePresenter = new TastePresenter(this,this);
        mTastePresenter.getAllTaste();
    }

    /**
     *  初始化口味列表
     * @param tasteCategoryEntityList
     */
    @Override
    public void initTasteList(List<TasteCategoryEntity> tasteCategoryEntityList) {
        // A null or empty list is ignored and leaves the cached categories as they were.
        if(tasteCategoryEntityList != null && tasteCategoryEntityList.size() > 0){
            mTasetListData = tasteCategoryEntityList; //缓存列表
            //布局参数
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams
                    (RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
            // Every button shares one layout params object: full group width and content height.
            for(int i = 0;i < tasteCategoryEntityList.size();i++){
                RadioButton btnView = (RadioButton) LayoutInflater.from(mContext)
                        .inflate(R.layout.taste_left_nav_radiobtn, null); //新建一个
                // The button ID is its index in the list, so three categories get IDs 0, 1 and 2,
                // and onCheckedChanged reads that ID straight back as an index into
                // mTasetListData.
                btnView.setId(i);
                if(i == 0){
                    // The first button is checked before it is added, so adding it makes the group
                    // report ID 0 to onCheckedChanged and the first category's tastes appear
                    // without a tap.
                    btnView.setChecked(true);//默认选择
                }
                btnView.setText(tasteCategoryEntityList.get(i).getTaste_category_name());
                //将新建的加入其中
                mTasteCategoryList.addView(btnView,params);
            }
        }
    }

    /**
     * 单选改变事件监听
     * @param radioGroup
     * @param i  选择的ID值
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(mTasteDataAdapter != null){
            if(mTasetListData != null && mTasetListData.size() > 0){
                // The adapter's own list is emptied before refilling, so only the newly checked
                // category's tastes are shown.
                mTasteDataAdapter.getDataList().clear();
                mTasteDataAdapter.getDataList().addAll(mTasetListData.get(i).getCategoryToTaste());
                mTasteDataAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
