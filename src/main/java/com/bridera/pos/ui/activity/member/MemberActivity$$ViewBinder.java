package com.bridera.pos.ui.activity.member;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class MemberActivity$$ViewBinder<T extends MemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first requires the view to exist in source, then casts it to the field's declared
    // type. A missing ID or a view of the wrong type, such as a non-Button at member_open_card,
    // fails here with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.member_search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.member_search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.member_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.member_balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.member_birthday, "field 'mBirthday'");
    target.mBirthday = finder.castView(view, R.id.member_birthday, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.member_card_id, "field 'mCardID'");
    target.mCardID = finder.castView(view, R.id.member_card_id, "field 'mCardID'");
    view = finder.findRequiredView(source, R.id.member_create_date, "field 'mCreateDate'");
    target.mCreateDate = finder.castView(view, R.id.member_create_date, "field 'mCreateDate'");
    view = finder.findRequiredView(source, R.id.member_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.member_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.member_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.member_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.member_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.member_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.member_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.member_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.member_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.member_points, "field 'mPoints'");
    target.mPoints = finder.castView(view, R.id.member_points, "field 'mPoints'");
    view = finder.findRequiredView(source, R.id.member_open_card, "field 'mOpenCardBtn'");
    target.mOpenCardBtn = finder.castView(view, R.id.member_open_card, "field 'mOpenCardBtn'");
    view = finder.findRequiredView(source, R.id.member_recharge, "field 'mRechargeBtn'");
    target.mRechargeBtn = finder.castView(view, R.id.member_recharge, "field 'mRechargeBtn'");
    // The points buttons get no field. Only a click listener is attached, and it forwards the
    // clicked view to the activity method named in the quoted text.
    view = finder.findRequiredView(source, R.id.points_exchange, "method 'pointsExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pointsExchange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.points_exchange_history, "method 'pointsExchangeHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pointsExchangeHistory(p0);
      }
    });
  }

  /**
   * Only fields are cleared. After unbind, any code in the activity that touches these views will
   * find them null.
   */
  @Override public void unbind(T target) {
    target.mSearchEdit = null;
    target.mBalance = null;
    target.mBirthday = null;
    target.mCardID = null;
    target.mCreateDate = null;
    target.mEmail = null;
    target.mGender = null;
    target.mLevel = null;
    target.mName = null;
    target.mPhone = null;
    target.mPoints = null;
    target.mOpenCardBtn = null;
    target.mRechargeBtn = null;
  }
}
