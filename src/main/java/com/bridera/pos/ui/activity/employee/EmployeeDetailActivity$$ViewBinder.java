/*
 * Connects the employee detail layout to EmployeeDetailActivity. bind looks up each required view
 * in the source, casts it into the matching field, and gives the delete and save buttons debounced
 * listeners that call delClick and saveClick. unbind clears the five view fields again. bind must
 * run before the activity reads any of those fields, since they stay null until then.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class EmployeeDetailActivity$$ViewBinder<T extends EmployeeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so a
        // renamed id shows up as an error at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.employee_add_name, "field 'mEmployeeNameEdit'");
        target.mEmployeeNameEdit = finder.castView(view, R.id.employee_add_name, "field 'mEmployeeNameEdit'");
        view = finder.findRequiredView(source, R.id.employee_add_no, "field 'mEmployeeNoEdit'");
        target.mEmployeeNoEdit = finder.castView(view, R.id.employee_add_no, "field 'mEmployeeNoEdit'");
        view = finder.findRequiredView(source, R.id.employee_add_phone, "field 'mEmployeePhoneEdit'");
        target.mEmployeePhoneEdit = finder.castView(view, R.id.employee_add_phone, "field 'mEmployeePhoneEdit'");
        view = finder.findRequiredView(source, R.id.employee_add_password, "field 'mEmployeePasswordEdit'");
        target.mEmployeePasswordEdit = finder.castView(view, R.id.employee_add_password, "field 'mEmployeePasswordEdit'");
        view = finder.findRequiredView(source, R.id.employee_add_role, "field 'mEmployeeRoleEdit'");
        target.mEmployeeRoleEdit = finder.castView(view, R.id.employee_add_role, "field 'mEmployeeRoleEdit'");
        // The delete button is looked up only to attach its listener and is not stored, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.employee_del, "method 'delClick'");
        // The debouncing listener ignores further taps that come in right after one is accepted,
        // so a quick double tap calls delClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.delClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.employee_add_save, "method 'saveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.saveClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mEmployeeNameEdit = null;
        target.mEmployeeNoEdit = null;
        target.mEmployeePhoneEdit = null;
        target.mEmployeePasswordEdit = null;
        target.mEmployeeRoleEdit = null;
    }
}
