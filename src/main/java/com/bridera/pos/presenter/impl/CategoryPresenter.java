/*
 * Feeds the category screen. getAllCategory turns a page number into a row offset, reads that
 * slice through the ProductInteractorImpl built in the constructor, and pushes it to the view.
 * getCategoryTotal returns the count used for paging.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

/**
 * 分类界面的中介(分类数据+更新分类界面)
 */
public class CategoryPresenter implements CommonPresenter.CategoryPresenter {

    private Context mContext;
    private CommonView.CategoryView mCategoryView;
    private CommonInteractor.ProductInteractor mConfigInteractor;

    public CategoryPresenter(Context mContext, CommonView.CategoryView mCategoryView) {
        this.mContext = mContext;
        this.mCategoryView = mCategoryView;
        mConfigInteractor = new ProductInteractorImpl(mContext);
    }

    @Override
    public long getCategoryTotal() {
        return mConfigInteractor.getCategoryCount();
    }

    @Override
    public void getAllCategory(int page, int limit) {
        // Pages are 1-based: page 3 with limit 20 asks for offset 40, and page 0 would give a
        // negative offset.
        mCategoryView.initCategoryList(mConfigInteractor.getAllCategory((page - 1) * limit, limit));
    }
}
