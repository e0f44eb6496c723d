/*
 * Shows product categories in a paged list and opens the product list for a tapped category. Setup
 * builds the list adapter, reads the total category count from the presenter, and then asks for
 * page 1. The presenter answers through initCategoryList, which appends each page and turns off
 * further loading once the list holds the total. Reaching the end of the list calls onLoadMore,
 * which advances the page counter and requests the next page. Loaded categories live only in the
 * adapter's data list, which this class only appends to.
 */
package com.bridera.pos.ui.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.CategoryEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.CategoryPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.LoadMoreListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.List;

/**
 * 描述    商品分类
 */
public class CategoryActivity extends BaseActivity implements CommonView.CategoryView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.category_list_view)
    LoadMoreListView mCategoryListView;

    private CommonPresenter.CategoryPresenter mCategoryPresenter;

    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Starts at 1 for the request made during setup. onLoadMore raises it before each later
     * request.
     */
    private int mCurrentPage = 1;
    /**
     * Total category count, read once in initViewsAndEvents before the first page is requested.
     * initCategoryList compares the loaded count against it.
     */
    private long mDataTotal = 0;

    /**
     * Holds every category loaded so far across pages. Tapped list positions index into its data
     * list.
     */
    private ListViewDataAdapter<CategoryEntity> mCategoryDataAdapter = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_category_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Each row shows the category name and the number of entries in its product list.
        mCategoryDataAdapter = new ListViewDataAdapter<CategoryEntity>(new ViewHolderCreator<CategoryEntity>() {
            @Override
            public ViewHolderBase<CategoryEntity> createViewHolder(int i) {
                return new ViewHolderBase<CategoryEntity>() {

                    TextView mName;
                    TextView mNum;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.category_list_item, null);
                        mName = ButterKnife.findById(view, R.id.category_list_category_name);
                        mNum = ButterKnife.findById(view, R.id.category_list_category_num);
                        return view;
                    }

                    @Override
                    public void showData(int i, CategoryEntity categoryEntity) {
                        mName.setText(categoryEntity.getCategory_name());
                        // A null product list clears the count text.
                        if (categoryEntity.getProducts() != null) {
                            mNum.setText(categoryEntity.getProducts().size() + "");
                        } else {
                            mNum.setText("");
                        }
                    }
                };
            }
        });
        // The bounds check ignores positions past the loaded data. A valid tap passes the category
        // id under the key ProductsActivity reads in getBundleExtras.
        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mCategoryDataAdapter != null && position >= 0 && position < mCategoryDataAdapter.getDataList().size()) {//跳转至商品列表页时传值
                    long category_id = mCategoryDataAdapter.getItem(position).getCategory_id();
                    Bundle bundle = new Bundle();
                    bundle.putLong("BUNDLE_CATEGORY_ID", category_id);
                    readyGo(ProductsActivity.class, bundle);
                }
            }
        });
        mCategoryListView.setAdapter(mCategoryDataAdapter);
        mCategoryListView.setOnLoadMoreListener(this);
        // Created after the adapter and load-more listener are attached, so initCategoryList finds
        // them ready whenever the first page arrives.
        mCategoryPresenter = new CategoryPresenter(mContext, this);
        // Read before the first page request. If it were left at 0, initCategoryList would stop
        // paging after the first page, because 0 is never greater than the loaded count.
        mDataTotal = mCategoryPresenter.getCategoryTotal();
        mCategoryPresenter.getAllCategory(mCurrentPage, limit);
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Ends the loading state first, so it resets even when the page is null or empty, and only
     * then appends the page. Example with total 45 and limit 20: the loaded count goes 20, 40, 45,
     * and at 45 <= 45 load-more is disabled. An empty page that arrives before the total is
     * reached leaves loading enabled.
     */
    @Override
    public void initCategoryList(List<CategoryEntity> categories) {
        if (mCategoryListView != null) {
            mCategoryListView.onLoadMoreComplete();
        }
        if (categories != null && categories.size() > 0) {
            mCategoryDataAdapter.getDataList().addAll(categories);
            mCategoryDataAdapter.notifyDataSetChanged();
        }
        //通过总数和current的状态来关闭footerView
        if (mDataTotal <= mCategoryDataAdapter.getDataList().size()) {
            mCategoryListView.setCanLoadMore(false);
        }
    }

    /**
     * Page 1 was requested during setup, so the first call here asks for page 2.
     */
    @Override
    public void onLoadMore() {
        mCurrentPage++;
        mCategoryPresenter.getAllCategory(mCurrentPage, limit);
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

}
