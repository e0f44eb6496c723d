/*
 * Reads taste categories from the product interactor and either pushes them into the taste view or
 * returns them to the caller. Each call queries the interactor again, and nothing is cached.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.TasteCategoryEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.List;

public class TastePresenter implements CommonPresenter.TastePresenter {
    private Context mContext;
    private CommonView.TasteView mTasteView;
    private CommonInteractor.ProductInteractor mPorductInteractor;


    public TastePresenter(Context context, CommonView.TasteView tasteView) {
        mContext = context;
        mTasteView = tasteView;

        mPorductInteractor = new ProductInteractorImpl(mContext);
    }

    /**
     * Leaves the view unset, so after this constructor only loadTasteList has what it needs.
     * getAllTaste relies on the view from the two-argument constructor.
     */
    public TastePresenter(Context context) {
        mContext = context;

        mPorductInteractor = new ProductInteractorImpl(mContext);
    }

    @Override
    public void getAllTaste() {
        List<TasteCategoryEntity> res = mPorductInteractor.getTasteList();
        mTasteView.initTasteList(res);
    }

    @Override
    public List<TasteCategoryEntity> loadTasteList() {
        // Returns the list directly instead of going through the view.
        return mPorductInteractor.getTasteList();
    }
}
