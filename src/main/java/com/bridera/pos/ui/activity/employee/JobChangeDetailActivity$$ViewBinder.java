/*
 * Copies ten views out of the job change detail layout into the matching fields of a
 * JobChangeDetailActivity, and clears those fields again later. ButterKnife calls bind with a
 * Finder and the source object to search, and calls unbind when the views are released. The field
 * types in the activity decide what each view is cast to, so a layout view of a different type
 * fails the cast.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class JobChangeDetailActivity$$ViewBinder<T extends JobChangeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a view by id and then casts it. findRequiredView fails when the id
   * is absent, and the quoted field name is the text used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jobchange_employee, "field 'mEmployeeName'");
    target.mEmployeeName = finder.castView(view, R.id.jobchange_employee, "field 'mEmployeeName'");
    view = finder.findRequiredView(source, R.id.jobchange_end_date, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.jobchange_end_date, "field 'mEndDate'");
    view = finder.findRequiredView(source, R.id.jobchange_start_date, "field 'mStartDate'");
    target.mStartDate = finder.castView(view, R.id.jobchange_start_date, "field 'mStartDate'");
    view = finder.findRequiredView(source, R.id.jobchange_content, "field 'mJobContent'");
    target.mJobContent = finder.castView(view, R.id.jobchange_content, "field 'mJobContent'");
    view = finder.findRequiredView(source, R.id.jobchange_first_price, "field 'mFirstPrice'");
    target.mFirstPrice = finder.castView(view, R.id.jobchange_first_price, "field 'mFirstPrice'");
    view = finder.findRequiredView(source, R.id.jobchange_last_price, "field 'mLastPrice'");
    target.mLastPrice = finder.castView(view, R.id.jobchange_last_price, "field 'mLastPrice'");
    view = finder.findRequiredView(source, R.id.jobchange_finsh, "field 'mFinsh'");
    target.mFinsh = finder.castView(view, R.id.jobchange_finsh, "field 'mFinsh'");
    view = finder.findRequiredView(source, R.id.jobchange_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.jobchange_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.jobchange_finsh_open_box, "field 'mOpenBoxBtn'");
    target.mOpenBoxBtn = finder.castView(view, R.id.jobchange_finsh_open_box, "field 'mOpenBoxBtn'");
    view = finder.findRequiredView(source, R.id.jobchange_printer, "field 'mJobChangePrinter'");
    target.mJobChangePrinter = finder.castView(view, R.id.jobchange_printer, "field 'mJobChangePrinter'");
  }

  /**
   * Setting every field bound above to null drops the activity's references to its views. Any of
   * these fields read after this point is null.
   */
  @Override public void unbind(T target) {
    target.mEmployeeName = null;
    target.mEndDate = null;
    target.mStartDate = null;
    target.mJobContent = null;
    target.mFirstPrice = null;
    target.mLastPrice = null;
    target.mFinsh = null;
    target.mRemark = null;
    target.mOpenBoxBtn = null;
    target.mJobChangePrinter = null;
  }
}
