/*
 * Connects MainActivity's view fields and click handlers to the inflated layout, and clears those
 * fields again. bind looks up each view by resource id with findRequiredView, casts it to the
 * field's declared type and assigns it straight to the target. Five clickable ids get a
 * DebouncingOnClickListener that forwards to the matching @OnClick method. unbind nulls every
 * field bind assigned but leaves the click listeners on the views. The binder writes the fields
 * directly, so they must stay non-private in MainActivity and in the same package; renaming a
 * field or changing its type means updating both files together.
 */
package com.bridera.pos.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the single local view, looks it up by id, then casts it with the
    // same id and description. castView reports a type mismatch using that description, so a field
    // whose declared type no longer matches the layout widget fails here with the field name in
    // the message.
    view = finder.findRequiredView(source, R.id.main_udp_status, "field 'mUdpButton'");
    target.mUdpButton = finder.castView(view, R.id.main_udp_status, "field 'mUdpButton'");
    view = finder.findRequiredView(source, R.id.main_category_list_view, "field 'mCategoryListView'");
    target.mCategoryListView = finder.castView(view, R.id.main_category_list_view, "field 'mCategoryListView'");
    view = finder.findRequiredView(source, R.id.cart_list, "field 'mCartListView'");
    target.mCartListView = finder.castView(view, R.id.cart_list, "field 'mCartListView'");
    view = finder.findRequiredView(source, R.id.main_products_list_view, "field 'mProductsListView'");
    target.mProductsListView = finder.castView(view, R.id.main_products_list_view, "field 'mProductsListView'");
    view = finder.findRequiredView(source, R.id.main_discount_price, "field 'mDisscountPrice'");
    target.mDisscountPrice = finder.castView(view, R.id.main_discount_price, "field 'mDisscountPrice'");
    view = finder.findRequiredView(source, R.id.main_table_num, "field 'mTableNum'");
    target.mTableNum = finder.castView(view, R.id.main_table_num, "field 'mTableNum'");
    view = finder.findRequiredView(source, R.id.main_cart_to_pay, "field 'mPayText'");
    target.mPayText = finder.castView(view, R.id.main_cart_to_pay, "field 'mPayText'");
    view = finder.findRequiredView(source, R.id.fast_key_add, "field 'mFastKeyAdd'");
    target.mFastKeyAdd = finder.castView(view, R.id.fast_key_add, "field 'mFastKeyAdd'");
    view = finder.findRequiredView(source, R.id.fast_key_remove, "field 'mFastKeyRemove'");
    target.mFastKeyRemove = finder.castView(view, R.id.fast_key_remove, "field 'mFastKeyRemove'");
    view = finder.findRequiredView(source, R.id.fast_key_clear, "field 'mFastKeyClear'");
    target.mFastKeyClear = finder.castView(view, R.id.fast_key_clear, "field 'mFastKeyClear'");
    view = finder.findRequiredView(source, R.id.fast_key_num, "field 'mFastKeyNum'");
    target.mFastKeyNum = finder.castView(view, R.id.fast_key_num, "field 'mFastKeyNum'");
    view = finder.findRequiredView(source, R.id.fast_key_del, "field 'mFastKeyDel'");
    target.mFastKeyDel = finder.castView(view, R.id.fast_key_del, "field 'mFastKeyDel'");
    view = finder.findRequiredView(source, R.id.fast_key_discount, "field 'mFastKeyDiscount'");
    target.mFastKeyDiscount = finder.castView(view, R.id.fast_key_discount, "field 'mFastKeyDiscount'");
    view = finder.findRequiredView(source, R.id.fast_key_taste, "field 'mFastKeyTaset'");
    target.mFastKeyTaset = finder.castView(view, R.id.fast_key_taste, "field 'mFastKeyTaset'");
    view = finder.findRequiredView(source, R.id.fast_key_guadan, "field 'mFastKeyGuaDan'");
    target.mFastKeyGuaDan = finder.castView(view, R.id.fast_key_guadan, "field 'mFastKeyGuaDan'");
    view = finder.findRequiredView(source, R.id.fast_key_qudan, "field 'mFastKeyQuDan'");
    target.mFastKeyQuDan = finder.castView(view, R.id.fast_key_qudan, "field 'mFastKeyQuDan'");
    view = finder.findRequiredView(source, R.id.fast_key_remark, "field 'mFastKeyRemark'");
    target.mFastKeyRemark = finder.castView(view, R.id.fast_key_remark, "field 'mFastKeyRemark'");
    view = finder.findRequiredView(source, R.id.fast_phone, "field 'mFastKeyPhone'");
    target.mFastKeyPhone = finder.castView(view, R.id.fast_phone, "field 'mFastKeyPhone'");
    view = finder.findRequiredView(source, R.id.fast_takeaway, "field 'mFastKeyTakeaway'");
    target.mFastKeyTakeaway = finder.castView(view, R.id.fast_takeaway, "field 'mFastKeyTakeaway'");
    view = finder.findRequiredView(source, R.id.phone_notice_num, "field 'mPhoneNoticNum'");
    target.mPhoneNoticNum = finder.castView(view, R.id.phone_notice_num, "field 'mPhoneNoticNum'");
    view = finder.findRequiredView(source, R.id.takeaway_notice_num, "field 'mTakeawayNoticNum'");
    target.mTakeawayNoticNum = finder.castView(view, R.id.takeaway_notice_num, "field 'mTakeawayNoticNum'");
    view = finder.findRequiredView(source, R.id.main_member_btn, "field 'mMainMemberBtn'");
    target.mMainMemberBtn = finder.castView(view, R.id.main_member_btn, "field 'mMainMemberBtn'");
    view = finder.findRequiredView(source, R.id.main_order_btn, "field 'mMainOrderBtn'");
    target.mMainOrderBtn = finder.castView(view, R.id.main_order_btn, "field 'mMainOrderBtn'");
    view = finder.findRequiredView(source, R.id.xld_framelayout_view1, "field 'mXldView1'");
    // mXldView1 is declared as a plain View in MainActivity, so the found view is assigned without
    // a castView step. Every other field has a narrower type and needs the cast.
    target.mXldView1 = view;
    view = finder.findRequiredView(source, R.id.xld_framelayout_view2, "field 'mXldView2'");
    target.mXldView2 = finder.castView(view, R.id.xld_framelayout_view2, "field 'mXldView2'");
    view = finder.findRequiredView(source, R.id.main_cart_count, "field 'mCartCount'");
    target.mCartCount = finder.castView(view, R.id.main_cart_count, "field 'mCartCount'");
    view = finder.findRequiredView(source, R.id.main_cart_total, "field 'mCartTotal'");
    target.mCartTotal = finder.castView(view, R.id.main_cart_total, "field 'mCartTotal'");
    view = finder.findRequiredView(source, R.id.main_discount_num, "field 'mDidscountNumTextView'");
    target.mDidscountNumTextView = finder.castView(view, R.id.main_discount_num, "field 'mDidscountNumTextView'");
    view = finder.findRequiredView(source, R.id.main_cart_checkout, "field 'mCheckoutConfirm'");
    target.mCheckoutConfirm = finder.castView(view, R.id.main_cart_checkout, "field 'mCheckoutConfirm'");
    view = finder.findRequiredView(source, R.id.main_left, "field 'mMainLeft'");
    target.mMainLeft = finder.castView(view, R.id.main_left, "field 'mMainLeft'");
    view = finder.findRequiredView(source, R.id.main_fast_middle, "field 'mMainFastMiddle'");
    target.mMainFastMiddle = finder.castView(view, R.id.main_fast_middle, "field 'mMainFastMiddle'");
    view = finder.findRequiredView(source, R.id.jdx_web_browser_layout, "field 'mBrowserLayout'");
    target.mBrowserLayout = finder.castView(view, R.id.jdx_web_browser_layout, "field 'mBrowserLayout'");
    view = finder.findRequiredView(source, R.id.takeaway_check, "field 'mTakeawayRadioBtn'");
    target.mTakeawayRadioBtn = finder.castView(view, R.id.takeaway_check, "field 'mTakeawayRadioBtn'");
    view = finder.findRequiredView(source, R.id.tangshi_check, "field 'mTangShiRadioBtn'");
    target.mTangShiRadioBtn = finder.castView(view, R.id.tangshi_check, "field 'mTangShiRadioBtn'");
    // From here on the ids are looked up only to attach listeners; none is stored on the target.
    // The description names the method, so a missing id reports which click handler could not be
    // wired.
    view = finder.findRequiredView(source, R.id.button_bt_float_color, "method 'floatClick'");
    // DebouncingOnClickListener drops rapid repeated clicks. Only the first click of a burst
    // reaches doClick, which calls the activity method with the clicked view. Because of this, a
    // double tap on the settings, table, pay, discount or logo views opens its dialog or toast
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.floatClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_table_num, "method 'tableNumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.tableNumClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_to_pay, "method 'toPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.toPayClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_discount, "method 'discountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.discountClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_logo, "method 'mainLogoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.mainLogoClick(v);
      }
    });
  }

  /**
   * unbind nulls each field so the target stops holding its views. It does not remove the five
   * click listeners set in bind, and those listeners still capture target. Every field assigned in
   * bind has a matching line here.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind, which makes it easy to check that a newly added binding also gets
    // cleared here.
    target.mUdpButton = null;
    target.mCategoryListView = null;
    target.mCartListView = null;
    target.mProductsListView = null;
    target.mDisscountPrice = null;
    target.mTableNum = null;
    target.mPayText = null;
    target.mFastKeyAdd = null;
    target.mFastKeyRemove = null;
    target.mFastKeyClear = null;
    target.mFastKeyNum = null;
    target.mFastKeyDel = null;
    target.mFastKeyDiscount = null;
    target.mFastKeyTaset = null;
    target.mFastKeyGuaDan = null;
    target.mFastKeyQuDan = null;
    target.mFastKeyRemark = null;
    target.mFastKeyPhone = null;
    target.mFastKeyTakeaway = null;
    target.mPhoneNoticNum = null;
    target.mTakeawayNoticNum = null;
    target.mMainMemberBtn = null;
    target.mMainOrderBtn = null;
    target.mXldView1 = null;
    target.mXldView2 = null;
    target.mCartCount = null;
    target.mCartTotal = null;
    target.mDidscountNumTextView = null;
    target.mCheckoutConfirm = null;
    target.mMainLeft = null;
    target.mMainFastMiddle = null;
    target.mBrowserLayout = null;
    target.mTakeawayRadioBtn = null;
    target.mTangShiRadioBtn = null;
  }
}
