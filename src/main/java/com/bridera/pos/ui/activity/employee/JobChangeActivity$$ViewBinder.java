/*
 * Binds the job change list view into mJobChangeList, failing at bind time if the layout lacks it,
 * and unbind sets the field back to null.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class JobChangeActivity$$ViewBinder<T extends JobChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jobchange_list_view, "field 'mJobChangeList'");
        target.mJobChangeList = finder.castView(view, R.id.jobchange_list_view, "field 'mJobChangeList'");
    }

    @Override
    public void unbind(T target) {
        target.mJobChangeList = null;
    }
}
