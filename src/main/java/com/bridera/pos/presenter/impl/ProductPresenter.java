/*
 * Pages through the products of one category and assigns a printer to many products at once, using
 * a ProductInteractorImpl whose results are returned directly.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.ProductEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.List;

public class ProductPresenter implements CommonPresenter.ProductPresenter {
    private Context mContext;
    private CommonView.ProductView mProductView;
    private CommonInteractor.ProductInteractor mProductInteractor;

    public ProductPresenter(Context context, CommonView.ProductView productView) {
        this.mContext = context;
        this.mProductView = productView;
        this.mProductInteractor = new ProductInteractorImpl(this.mContext);
    }

    @Override
    public long getProductTotal(long categoryId) {
        // The count for categoryId is returned as is. Together with page_size it lets the caller
        // work out how many pages getAllProduct can serve.
        return this.mProductInteractor.getProdcutCount(categoryId);
    }

    @Override
    public void getAllProduct(int page, int page_size, long categoryId) {
        // Offset from a 1-based page: page 4 with page_size 10 starts at row 30.
        int offset = (page - 1) * page_size;
        this.mProductView.initProductList(this.mProductInteractor.getAllProducts(offset, page_size, categoryId));
    }

    @Override
    public void setProductPrinter(List<ProductEntity> goodsEntityList, int printer_id) {
        // One call assigns printer_id to the whole list; the view is not refreshed here.
        this.mProductInteractor.setProductPrinter(goodsEntityList, printer_id);
    }
}
