/*
 * Shows one product's category, name, prices, printer and property rows, and lets the user pick a
 * kitchen printer for a non-package product. getBundleExtras reads the product id and its row
 * index from the caller. initViewsAndEvents sets up the property adapter and the printer click,
 * then asks the presenter for the product. The product comes back through initProduct and is kept
 * in mProduct. A printer pick stores the new printer through the presenter and marks the screen as
 * changed, and finish then hands the row index and printer id back to the calling list.
 */
package com.bridera.pos.ui.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.ProductDetailPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.PrinterUtil;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.MyListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

/**
 * 描述  商品详情
 */
public class ProductDetailActivity extends BaseActivity implements CommonView.ProductDetailView{

    @Bind(R.id.product_detail_category)
    TextView mCategory;
    @Bind(R.id.product_detail_mprice)
    TextView mMprice;
    @Bind(R.id.product_detail_price)
    TextView mPrice;
    @Bind(R.id.product_detail_printer)
    TextView mPrinter;
    @Bind(R.id.product_detail_name)
    TextView mName;
    @Bind(R.id.prop_list)
    MyListView mPropListView;

    /**
     * Product last passed to initProduct. The printer click and finish both read it.
     */
    private ProductEntity mProduct;
    /**
     * Becomes true after a printer pick. finish returns a result only when it is true.
     */
    private boolean mIsChage = false;

    /**
     * Product id from the extras. It is 0 when the key is absent.
     */
    private long mCurrentProductID = 0;
    /**
     * Position of this product's row in the calling list, returned in the result so that list can
     * update the row. Bundle.getInt gives 0 for a missing key, so the -1 start value is always
     * overwritten in getBundleExtras.
     */
    private int mCurrentIndex = -1;

    private CommonPresenter.ProductDetailPresenter mProductDetailPresenter;

    private ListViewDataAdapter<ProductPropEntity> mViewDataAdapter = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both keys are the ones ProductsActivity puts in its bundle before opening this screen.
        mCurrentProductID = extras.getLong("BUNDLE_PRODUCT_ID");
        mCurrentIndex = extras.getInt("PRODUCT_TO_PRODUCT_DETAIL_INDEX");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Each property row shows its name, price and mprice as text.
        mViewDataAdapter = new ListViewDataAdapter<ProductPropEntity>(new ViewHolderCreator<ProductPropEntity>() {
                @Override
                public ViewHolderBase<ProductPropEntity> createViewHolder(int i) {
                    return new ViewHolderBase<ProductPropEntity>() {

                        TextView mName;
                        TextView mPrice;
                        TextView mMprice;

                        @Override
                        public View createView(LayoutInflater layoutInflater) {

                            View view = layoutInflater.inflate(R.layout.prop_list_item, null);
                            mName = ButterKnife.findById(view, R.id.prop_list_item_name);
                            mPrice = ButterKnife.findById(view, R.id.prop_list_item_price);
                            mMprice = ButterKnife.findById(view, R.id.prop_list_item_mprice);
                            return view;
                        }

                        @Override
                        public void showData(int i, ProductPropEntity productPropEntity) {
                            mName.setText(productPropEntity.getName());
                            mPrice.setText(productPropEntity.getPrice()+"");
                            mMprice.setText(productPropEntity.getMprice()+"");
                        }
                    };
                }
            });

        mPropListView.setAdapter(mViewDataAdapter);
        // Package products (flag 1) get a fixed message instead of a choice. Other products get a
        // dialog listing the kitchen printer names.
        mPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mProduct.getPackage_flag() == 1) {
                    showAlertMsg("套餐默认厨房出票", 3);
                } else {
                    String[] arrMember = PrinterUtil.getKitchPrinterArr(mContext);
                    new AlertView(null, null, null, null, arrMember, mContext,
                            AlertView.Style.Alert, new OnItemClickListener(){
                        @Override
                        public void onItemClick(Object o,final int position){
                            mIsChage = true;

                            // The presenter is given the product's menu id and the tapped position
                            // minus one, and returns a printer entity. That entity is attached to
                            // mProduct, and the label is then rebuilt from its printer id.
                            PrinterEntity productPrinter = mProductDetailPresenter.setProductPrinter(mProduct.getMenu_id(), position - 1);
                            mProduct.setProductPrinter(productPrinter);
                            mProduct.refresh();
                            mPrinter.setText(PrinterUtil.getPrinterName(mContext,mProduct.getProductPrinter().getPrinter_id()));
                        }
                    }).setCancelable(true).show();
                }
            }
        });

        // Created last, after the adapter is attached, so initProduct can fill the property list
        // whenever the product arrives.
        mProductDetailPresenter = new ProductDetailPresenter(this, this);
        mProductDetailPresenter.getProduct(mCurrentProductID);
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
     * A null product leaves the screen and mProduct unchanged. Otherwise the product is refreshed
     * and then fills the labels. The property list is cleared before adding, so a repeat call
     * replaces the rows instead of stacking them. The printer label is left as it was when a
     * non-package product has no printer.
     */
    @Override
    public void initProduct(ProductEntity product) {
        if (product != null){
            product.refresh();

            mProduct = product;

            mCategory.setText(product.getCategoryEntity().getCategory_name());
            mName.setText(product.getName());
            mPrice.setText(product.getPrice()+"");
            mMprice.setText(product.getMprice()+"");

            if (product.getPackage_flag() == 1){
                mPrinter.setText("套餐默认出票");
            }else if(product.getProductPrinter() != null){
               mPrinter.setText(PrinterUtil.getPrinterName(mContext,product.getProductPrinter().getPrinter_id()));
            }

            mViewDataAdapter.getDataList().clear();
            mViewDataAdapter.getDataList().addAll(product.getProductProps());
            mViewDataAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets RESULT_OK with the row index and printer id only when a printer was picked and a
     * product is loaded; otherwise the caller gets no result data. The two extra keys match the
     * ones ProductsActivity reads in onActivityResult. setResult runs before super.finish so that
     * the result is delivered.
     */
    @Override
    public void finish() {
        if (mIsChage && mProduct != null){
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putExtra("PRODUCT_TO_PRODUCT_DETAIL_INDEX", mCurrentIndex);
            intent.putExtra("PRODUCT_TO_PRODUCT_DETAIL_PRINTER", mProduct.getProductPrinter().getPrinter_id());
            //设置返回数据
            this.setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

}
