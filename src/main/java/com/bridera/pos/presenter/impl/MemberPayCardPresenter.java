/*
 * Pages through pay-card records. A 1-based page number becomes a row offset for a listener-less
 * MemberInteractorImpl, and the rows it returns go straight to the view.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class MemberPayCardPresenter implements CommonPresenter.MemberPayCardPresenter {
    private Context mContext;
    private CommonView.MemberPayCardView mMemberPayCardView;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public MemberPayCardPresenter(Context context, CommonView.MemberPayCardView memberPayCardView) {
        this.mContext = context;
        this.mMemberPayCardView = memberPayCardView;
        this.mMemberInteractor = new MemberInteractorImpl(this.mContext);
    }

    @Override
    public void getList(int page, int page_size) {
        // Page 2 with page_size 15 starts at offset 15; page 1 always starts at 0.
        int offset = (page - 1) * page_size;
        this.mMemberPayCardView.initList(this.mMemberInteractor.loadPayCard(offset, page_size));
    }

    @Override
    public long getListTotal() {
        // The total comes straight from the interactor and does not depend on any page.
        return this.mMemberInteractor.getPayCardTotal();
    }
}
