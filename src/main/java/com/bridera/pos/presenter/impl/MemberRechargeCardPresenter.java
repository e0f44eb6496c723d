/*
 * Pages through recharge-card records. The view's 1-based page and page size become an offset into
 * a MemberInteractorImpl with no listener, and the returned rows and total count are handed back
 * directly.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class MemberRechargeCardPresenter implements CommonPresenter.MemberRechargeCardPresenter {
    private Context mContext;
    private CommonView.MemberRechargeCardView mMemberRechargeCardView;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public MemberRechargeCardPresenter(Context context, CommonView.MemberRechargeCardView MemberRechargeCardView) {
        this.mContext = context;
        this.mMemberRechargeCardView = MemberRechargeCardView;
        this.mMemberInteractor = new MemberInteractorImpl(this.mContext);
    }

    @Override
    public void getList(int page, int page_size) {
        // Offset is (page - 1) * page_size: page 5 with page_size 10 reads from row 40.
        int offset = (page - 1) * page_size;
        this.mMemberRechargeCardView.initList(this.mMemberInteractor.loadRechargeCard(offset, page_size));
    }

    @Override
    public long getListTotal() {
        return this.mMemberInteractor.getRechargeCardTotal();
    }
}
