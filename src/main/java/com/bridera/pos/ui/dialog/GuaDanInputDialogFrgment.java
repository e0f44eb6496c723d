/*
 * Asks for a table number and a remark for holding an order, plus two print options, and hands
 * them to the host activity. show stores the default values in the arguments bundle, and onCreate
 * copies them into mTableNum and mRemark. onCreateView then pre-fills the two text fields from
 * those fields. On confirm, the current field texts and the states of both checkboxes go to
 * MainListener.guaDanResult and the dialog closes.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;

public class GuaDanInputDialogFrgment extends BaseDilaogFrgment {

    public static String TAG = GuaDanInputDialogFrgment.class.getSimpleName();
    /**
     * Bundle keys for the default values; the fragment framework keeps the arguments bundle, so
     * the defaults come back if the fragment is recreated.
     */
    protected static final String ARG_DEFAULT_TABLENUM = "ARG_DEFAULT_TABLENUM";
    protected static final String ARG_DEFAULT_REMARK = "ARG_DEFAULT_REMARK";
    private MainListener mMainListener;


    public static void show(FragmentActivity activity, String tableNum, String remark) {

        GuaDanInputDialogFrgment guaDanInputDialogFrgment = new GuaDanInputDialogFrgment();

        Bundle mBundle = new Bundle();
        mBundle.putString(ARG_DEFAULT_TABLENUM, tableNum);
        mBundle.putString(ARG_DEFAULT_REMARK, remark);
        guaDanInputDialogFrgment.setArguments(mBundle);

        guaDanInputDialogFrgment.show(activity.getSupportFragmentManager(), TAG);

    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MainListener, or this cast throws ClassCastException.
        setListener((MainListener) activity);
        super.onAttach(activity);
    }

    private void setListener(MainListener mainListener) {
        mMainListener = mainListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These fields must be set here because onCreateView, which runs later in the lifecycle,
        // reads them to fill the text boxes.
        setTableNum(getArguments().getString(ARG_DEFAULT_TABLENUM));
        setRemark(getArguments().getString(ARG_DEFAULT_REMARK));
        super.onCreate(savedInstanceState);
    }

    private String mTableNum;
    private String mRemark;

    private void setTableNum(String tableNum) {
        mTableNum = tableNum;
    }

    private void setRemark(String remark) {
        mRemark = remark;
    }

    /**
     * The first flag comes from the guadan_printer checkbox and the second from
     * guadan_kitchen_printer, in that order, as the confirm handler passes them.
     */
    private void onSuccess(String tableNum, String remark, boolean isChecked, boolean mIsChecked) {
        mMainListener.guaDanResult(tableNum, remark, isChecked,mIsChecked);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.guadan_dialog_view, null);
        Button btnConfirm = ButterKnife.findById(view, R.id.alert_view_confirm);
        final EditText table_num = ButterKnife.findById(view, R.id.guadan_table_num_editview);
        final EditText remark = ButterKnife.findById(view, R.id.guadan_remark_editview);
        final CheckBox printer_guadan = ButterKnife.findById(view,R.id.guadan_printer);
        final CheckBox kitchen_printer_guadan = ButterKnife.findById(view,R.id.guadan_kitchen_printer);
        // Shows the values given to show; the user can edit them before confirming.
        table_num.setText(mTableNum);
        remark.setText(mRemark);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read at click time, so any edits made after the dialog opened are
                // what gets sent; empty text is not checked.
                onSuccess(table_num.getText().toString(), remark.getText().toString(),
                        printer_guadan.isChecked(),kitchen_printer_guadan.isChecked());
            }
        });
        return view;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected int setWidth() {
        return 0;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }
}
