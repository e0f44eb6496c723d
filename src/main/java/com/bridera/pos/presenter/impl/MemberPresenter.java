/*
 * Handles member lookup, card opening and recharging. Each request shows a loading alert and calls
 * a MemberInteractorImpl that reports back through this object's BaseMultiLoadedListener
 * callbacks, keyed by an integer what. Every callback hides the loading alert first. onSuccess
 * then picks a branch by what and by the ResultBean code: a code above zero takes the failure
 * alert, and zero or below takes the success path.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.utils.CommonUtils;

public class MemberPresenter implements CommonPresenter.MemberPresenter, BaseMultiLoadedListener<ResultBean> {
    private Context mContext;
    private CommonView.MemberView mMemberView;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public MemberPresenter(Context context, CommonView.MemberView memberView) {
        this.mContext = context;
        this.mMemberView = memberView;
        this.mMemberInteractor = new MemberInteractorImpl(this.mContext, this);
    }

    @Override
    public void onSuccess(int what, ResultBean data) {
        this.mMemberView.hideAlertLoading();
        // Values of what other than 84, 85 and 86 only hide the loading alert. For 84, success
        // casts data.getData() to MemberBean for the view; for 85 and 86, success also asks the
        // view to refresh the member.
        switch (what) {
            case 84:
                if (data.getCode() > 0) {
                    this.mMemberView.showAlertMsg("未能找到该会员", 3);
                } else {
                    this.mMemberView.initMember((MemberBean) data.getData());
                }
                break;
            case 85:
                if (data.getCode() > 0) {
                    this.mMemberView.showAlertMsg(data.getMessage(), 3);
                } else {
                    this.mMemberView.showAlertMsg(data.getMessage(), 2);
                    this.mMemberView.refreshMember();
                }
                break;
            case 86:
                if (data.getCode() > 0) {
                    this.mMemberView.showAlertMsg(data.getMessage(), 3);
                } else {
                    this.mMemberView.showAlertMsg("会员开卡成功", 2);
                    this.mMemberView.refreshMember();
                }
                break;
        }
    }

    @Override
    public void onError(int what, String msg) {
        this.mMemberView.hideAlertLoading();
        // onError and onException show the message the same way.
        this.mMemberView.showAlertMsg(msg, 1);
    }

    @Override
    public void onException(int what, String msg) {
        this.mMemberView.hideAlertLoading();
        this.mMemberView.showAlertMsg(msg, 1);
    }

    @Override
    public void searchMember(String search_string) {
        this.mMemberView.showAlertLoading("正在查询...");
        // Empty input never reaches the interactor; the loading alert just shown is hidden again
        // before the error alert.
        if (!CommonUtils.isEmpty(search_string)) {
            // The string is parsed as a number when it can be. For example, "12345" sends
            // telephone 12345, while "A12" fails to parse and sends 0 together with the raw
            // string.
            long telephone = 0;
            try {
                telephone = Long.valueOf(search_string);
            } catch (Exception e) {
                // not numeric: search by the raw string only
            }
            this.mMemberInteractor.searchMember(telephone, search_string);
        } else {
            this.mMemberView.hideAlertLoading();
            this.mMemberView.showAlertMsg("输入正确的查询手机号/卡号", 3);
        }
    }

    @Override
    public void openCard(MemberBean memberBean, String card_no) {
        this.mMemberView.showAlertLoading("正在注册卡号...");
        this.mMemberInteractor.openCard(memberBean, card_no);
    }

    @Override
    public void rechargeCard(MemberBean memberBean, double cost, String payment) {
        this.mMemberView.showAlertLoading("正在充值...");
        this.mMemberInteractor.rechargeCard(memberBean, cost, payment);
    }

    @Override
    public void onResume() {
        this.mMemberInteractor.onResume();
    }

    @Override
    public void onPause() {
        this.mMemberInteractor.onPause();
    }
}
