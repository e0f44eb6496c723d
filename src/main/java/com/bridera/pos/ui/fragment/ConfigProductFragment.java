/*
 * Product settings menu whose three rows open the category, product and taste list activities
 * through readyGo with no extras. No state is kept and the visibility and event hooks are empty.
 * getLoadingTargetView returns null, so no view is named for a loading state.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.product.CategoryActivity;
import com.bridera.pos.ui.activity.product.ProductsActivity;
import com.bridera.pos.ui.activity.product.TasteActivity;
import com.github.cytetec.library.eventbus.EventCenter;

public class ConfigProductFragment extends BaseFragment {

    /**
     * The handlers stay package-private so ConfigProductFragment$$ViewBinder, in the same package,
     * can call them; making them private would break the binding.
     */
    @OnClick(R.id.config_category_list)
    void categoryClick(View view){
        readyGo(CategoryActivity.class);
    }
    @OnClick(R.id.config_product_list)
    void productClick(View view){
        readyGo(ProductsActivity.class);
    }
    @OnClick(R.id.config_taste_list)
    void tasteClick(View view){
        readyGo(TasteActivity.class);
    }
    public static ConfigProductFragment newInstance() {
        return new ConfigProductFragment();
    }
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_product_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
