/*
 * Pages through opened-card records. The view asks for a 1-based page and its size, and the
 * presenter turns that into a row offset for a MemberInteractorImpl built without a listener,
 * whose results are returned directly.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class MemberOpenCardPresenter implements CommonPresenter.MemberOpenCardPresenter {
    private Context mContext;
    private CommonView.MemberOpenCardView mMemberOpenCardView;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public MemberOpenCardPresenter(Context context, CommonView.MemberOpenCardView memberOpenCardView) {
        this.mContext = context;
        this.mMemberOpenCardView = memberOpenCardView;
        this.mMemberInteractor = new MemberInteractorImpl(this.mContext);
    }

    @Override
    public void getList(int page, int page_size) {
        // Page 1 gives offset 0; page 3 with page_size 20 gives offset 40.
        int offset = (page - 1) * page_size;
        this.mMemberOpenCardView.initList(this.mMemberInteractor.loadOpenCard(offset, page_size));
    }

    @Override
    public long getListTotal() {
        return this.mMemberInteractor.getOpenCardTotal();
    }
}
