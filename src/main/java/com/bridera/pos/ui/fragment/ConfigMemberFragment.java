/*
 * Member settings menu whose five rows each open one member activity with no extras: card opening,
 * member search or open, the recharge and pay lists, and points settings. Handlers are wired by
 * ConfigMemberFragment$$ViewBinder. The fragment holds no state, and its lifecycle and visibility
 * hooks are empty.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.member.MemberOpenActivity;
import com.bridera.pos.ui.activity.member.MemberPayActivity;
import com.bridera.pos.ui.activity.member.MemberRechargeActivity;
import com.bridera.pos.ui.activity.member.PointsSettingActivity;
import com.github.cytetec.library.eventbus.EventCenter;

/**
 * Navigation only: each handler calls readyGo with an activity class. Adding a row means adding a
 * view id, a handler here and a matching entry in the binder.
 */
public class ConfigMemberFragment extends BaseFragment {

    @OnClick(R.id.config_member_open_card_list)
    void openCard(View view){

        readyGo(MemberOpenActivity.class);
    }
    @OnClick(R.id.config_member_search_or_open)
    void searchOrOpen(View view){

        readyGo(MemberActivity.class);
    }
    @OnClick(R.id.config_member_recharge_list)
    void rechargeList(View view){

        readyGo(MemberRechargeActivity.class);
    }
    @OnClick(R.id.config_member_pay_list)
    void payList(View view){

        readyGo(MemberPayActivity.class);
    }
    @OnClick(R.id.config_member_points_setting)
    void pointsSetting(View view){

        readyGo(PointsSettingActivity.class);
    }
    public static ConfigMemberFragment newInstance() {
        return new ConfigMemberFragment();
    }
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_member_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Returns false, so this fragment asks the base class not to bind it to the event bus.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
