/*
 * Shows one product and changes which printer it is assigned to, both through a
 * ProductInteractorImpl built from the context without a listener, so results come back as return
 * values.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.PrinterEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class ProductDetailPresenter implements CommonPresenter.ProductDetailPresenter {
    private Context mContext;
    private CommonView.ProductDetailView mProductDetailView;
    private CommonInteractor.ProductInteractor mProductInteractor;

    public ProductDetailPresenter(Context context, CommonView.ProductDetailView productDetailView) {
        this.mContext = context;
        this.mProductDetailView = productDetailView;
        this.mProductInteractor = new ProductInteractorImpl(this.mContext);
    }

    @Override
    public void getProduct(long goods_id) {
        // The product found for goods_id goes to the view in the same call, with no loading alert.
        this.mProductDetailView.initProduct(this.mProductInteractor.getOnePorduct(goods_id));
    }

    @Override
    public PrinterEntity setProductPrinter(long product_id, int printer_id) {
        // The interactor's PrinterEntity is returned to the caller unchanged; the view is not told
        // about the change here.
        return this.mProductInteractor.setProductPrinter(product_id, printer_id);
    }
}
