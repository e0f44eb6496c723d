/*
 * Lists the products of one category page by page, opens a product's detail screen for a result,
 * and lets the printer button hand a chosen kitchen printer position and the loaded list to the
 * presenter. The category id arrives in the extras. Setup reads the total product count for that
 * category and requests page 1, and initProductList appends each page the presenter returns.
 * onLoadMore requests later pages until the loaded count reaches the total. When the detail screen
 * reports a printer change, onActivityResult updates the row at the returned position in the
 * adapter list.
 */
package com.bridera.pos.ui.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.ProductEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.ProductPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.PrinterUtil;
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
 * 描述    商品列表
 */
public class ProductsActivity extends BaseActivity implements View.OnClickListener, CommonView.ProductView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.products_list_view)
    LoadMoreListView mProductListView;
    @Bind(R.id.product_set_printer)
    Button mPrinterSettng;

    private CommonPresenter.ProductPresenter mProductPresenter;

    /**
     * Page size sent with every product request.
     */
    private int limit = 20;
    /**
     * Starts at 1 for the request made during setup. onLoadMore raises it before each later
     * request.
     */
    private int mCurrentPage = 1;
    /**
     * Total product count for the category, read once before the first page is requested.
     */
    private long mDataTotal = 0;
    /**
     * Category whose products are listed, used for the count and for every page request. It stays
     * 0 when the caller gave no id.
     */
    private long mCurrentCategoryId = 0;

    private ListViewDataAdapter<ProductEntity> mProductDataAdapter = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the key CategoryActivity sets when a category row is tapped.
        mCurrentCategoryId = extras.getLong("BUNDLE_CATEGORY_ID", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_products_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        mProductDataAdapter = new ListViewDataAdapter<ProductEntity>(new ViewHolderCreator<ProductEntity>() {
            @Override
            public ViewHolderBase<ProductEntity> createViewHolder(int i) {
                return new ViewHolderBase<ProductEntity>() {

                    TextView mName;
                    TextView mPrice;
                    TextView mMPrice;
                    TextView mPrinter;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.products_list_item, null);
                        mName = ButterKnife.findById(view, R.id.product_list_product_name);
                        mPrice = ButterKnife.findById(view, R.id.product_list_product_price);
                        mMPrice = ButterKnife.findById(view, R.id.product_list_product_mprice);
                        mPrinter = ButterKnife.findById(view, R.id.product_list_product_printer);

                        return view;
                    }

                    @Override
                    public void showData(int i, ProductEntity productEntity) {
                        // Prices are turned into text by string concatenation.
                        mName.setText(productEntity.getName());
                        mPrice.setText(productEntity.getPrice() + "");
                        mMPrice.setText(productEntity.getMprice() + "");

                        // Package products show fixed text. Others show their printer's name, or
                        // no text when no printer is set.
                        if (productEntity.getPackage_flag() == 1) {
                            mPrinter.setText("套餐默认出票");
                        } else if (productEntity.getProductPrinter() != null) {
                            mPrinter.setText(PrinterUtil.getPrinterName(mContext, productEntity.getProductPrinter().getPrinter_id()));
                        } else {
                            mPrinter.setText("");
                        }

                    }
                };
            }
        });

        // Positions past the loaded data are ignored. A valid tap passes the product's menu id and
        // its row position. The position comes back in the result, so only that row needs
        // updating. Request code 127 ties this launch to the check in onActivityResult.
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mProductDataAdapter != null && position >= 0 && position < mProductDataAdapter.getDataList().size()) {//跳转至商品详情页时传值
                    long productId = mProductDataAdapter.getDataList().get(position).getMenu_id();
                    Bundle bundle = new Bundle();
                    bundle.putLong("BUNDLE_PRODUCT_ID", productId);
                    bundle.putInt("PRODUCT_TO_PRODUCT_DETAIL_INDEX", position);
                    readyGoForResult(ProductDetailActivity.class, 127, bundle);
                }
            }
        });
        mProductListView.setAdapter(mProductDataAdapter);
        mProductListView.setOnLoadMoreListener(this);
        mProductPresenter = new ProductPresenter(mContext, this);
        // Read for this category before the first page request, so initProductList can decide when
        // to stop. A total of 0 would stop paging after the first page.
        mDataTotal = mProductPresenter.getProductTotal(mCurrentCategoryId);
        mProductPresenter.getAllProduct(mCurrentPage, limit, mCurrentCategoryId);

        mPrinterSettng.setOnClickListener(this);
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
     * Clears the loading state first, so it resets even for a null or empty page. Example with
     * total 30 and limit 20: page 1 gives 20 rows and loading stays on. Page 2 adds 10 more, 30 <=
     * 30 holds, and load-more is turned off.
     */
    @Override
    public void initProductList(List<ProductEntity> products) {
        if (mProductListView != null) {
            mProductListView.onLoadMoreComplete();
        }
        if (products != null && products.size() > 0) {
            mProductDataAdapter.getDataList().addAll(products);
            mProductDataAdapter.notifyDataSetChanged();
        }
        if (mDataTotal <= mProductDataAdapter.getDataList().size()) {
            mProductListView.setCanLoadMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Page 1 was requested during setup, so the first call here asks for page 2.
        mCurrentPage++;
        mProductPresenter.getAllProduct(mCurrentPage, limit, mCurrentCategoryId);
    }

    @Override
    public void onClick(View view) {
        // The tapped dialog position minus one goes to the presenter together with the whole
        // loaded list, not a single product. The adapter is then redrawn so each row's printer
        // text is rebuilt from the products.
        if (view.getId() == R.id.product_set_printer) {
            String[] arrMember = PrinterUtil.getKitchPrinterArr(mContext);
            new AlertView(null, null, null, null, arrMember, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    mProductPresenter.setProductPrinter(mProductDataAdapter.getDataList(), position - 1);
                    mProductDataAdapter.notifyDataSetChanged();
                }
            }).setCancelable(true).show();
        }
    }

    /**
     * Handles only request 127 with RESULT_OK. The returned index picks the row in the adapter
     * list, and the returned printer id is written onto that product's existing printer entity.
     * When the product has no printer entity, the id is not stored, but the row is still refreshed
     * and redrawn. The base class receives every result afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 接收回传的数据
         */
        if (requestCode == 127 && resultCode == RESULT_OK) {
            int index = data.getIntExtra("PRODUCT_TO_PRODUCT_DETAIL_INDEX", -1);
            ProductEntity product = mProductDataAdapter.getDataList().get(index);
            int productPrinterId = data.getIntExtra("PRODUCT_TO_PRODUCT_DETAIL_PRINTER", -1);
            if (product.getProductPrinter() != null) {
                product.getProductPrinter().setPrinter_id(productPrinterId);
            }
            product.refresh();
            mProductDataAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

}
