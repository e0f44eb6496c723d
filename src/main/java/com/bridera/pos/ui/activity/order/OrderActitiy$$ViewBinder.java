/*
 * Wires each bound view field of OrderActitiy to its layout view in bind, and clears the same
 * fields in unbind. For each id the finder looks the view up in source, treats it as required, and
 * casts it to the field's type. The activity can use these fields only after bind has run and must
 * not use them after unbind.
 */
package com.bridera.pos.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class OrderActitiy$$ViewBinder<T extends OrderActitiy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The description string names the target field. The finder includes it in its report if
        // the id is missing or the view cannot be cast.
        target.mOrderListView = finder.castView((View) finder.findRequiredView(source, R.id.orders_list_view, "field 'mOrderListView'"), R.id.orders_list_view, "field 'mOrderListView'");
        target.mDateGroup = finder.castView((View) finder.findRequiredView(source, R.id.filter_tab_date, "field 'mDateGroup'"), R.id.filter_tab_date, "field 'mDateGroup'");
        target.mTodayBtn = finder.castView((View) finder.findRequiredView(source, R.id.filter_today, "field 'mTodayBtn'"), R.id.filter_today, "field 'mTodayBtn'");
        target.mOtherBtn = finder.castView((View) finder.findRequiredView(source, R.id.filter_other, "field 'mOtherBtn'"), R.id.filter_other, "field 'mOtherBtn'");
        target.mSearchConfirm = finder.castView((View) finder.findRequiredView(source, R.id.common_search_confirm, "field 'mSearchConfirm'"), R.id.common_search_confirm, "field 'mSearchConfirm'");
        target.mSearchKeyWord = finder.castView((View) finder.findRequiredView(source, R.id.common_search_keyword, "field 'mSearchKeyWord'"), R.id.common_search_keyword, "field 'mSearchKeyWord'");
        target.mFilterPayment = finder.castView((View) finder.findRequiredView(source, R.id.filter_payment, "field 'mFilterPayment'"), R.id.filter_payment, "field 'mFilterPayment'");
        target.mFilterPlatform = finder.castView((View) finder.findRequiredView(source, R.id.filter_platform, "field 'mFilterPlatform'"), R.id.filter_platform, "field 'mFilterPlatform'");
        target.mOrderListTotal = finder.castView((View) finder.findRequiredView(source, R.id.order_list_total, "field 'mOrderListTotal'"), R.id.order_list_total, "field 'mOrderListTotal'");
        target.mOrderListCount = finder.castView((View) finder.findRequiredView(source, R.id.order_list_count, "field 'mOrderListCount'"), R.id.order_list_count, "field 'mOrderListCount'");
        target.btnRepair = finder.castView((View) finder.findRequiredView(source, R.id.btn_repair, "field 'btnRepair'"), R.id.btn_repair, "field 'btnRepair'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field mirrors bind one for one, so the activity keeps no view references
        // after unbind. Any field added to bind also needs a matching line here.
        target.mOrderListView = null;
        target.mDateGroup = null;
        target.mTodayBtn = null;
        target.mOtherBtn = null;
        target.mSearchConfirm = null;
        target.mSearchKeyWord = null;
        target.mFilterPayment = null;
        target.mFilterPlatform = null;
        target.mOrderListTotal = null;
        target.mOrderListCount = null;
        target.btnRepair = null;
    }
}
