/*
 * Checks an employee's password. show() passes the employee id and a type, onCreate loads that
 * employee through EmployeeInteractorImpl, and the title shows the employee's name. On confirm,
 * the typed text goes through CommonUtils.get32MD5 and is compared with the employee's stored
 * password. A match reports the type to PasswordListener and dismisses the dialog, while a
 * mismatch shows an error and keeps it open. Type 400 has no listener and cannot be cancelled, so
 * only a correct password closes it.
 */
package com.bridera.pos.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.R;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.DialogUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;

public class PasswordDialogFragment extends BaseDilaogFrgment {
    public static String TAG = "PasswordDialogFragment";

    private EmployeeEntity mEmployeeEntity;
    private PasswordListener mPasswordListener;
    private int mType = 0;
    protected static final String ARG_DEFAULT_EMPLOYEE_ID = "ARG_DEFAULT_EMPLOYEE_ID";
    protected static final String ARG_DEFAULT_TYPE = "ARG_DEFAULT_TYPE";
    /**
     * Holds the employee id read from the arguments; it is used only to load mEmployeeEntity.
     */
    private long mDefalutId = 0;
    private EditText mPasswordEd;

    public static void show(FragmentActivity activity, long employeeId, int type) {
        PasswordDialogFragment dialog = new PasswordDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEFAULT_EMPLOYEE_ID, employeeId);
        args.putInt(ARG_DEFAULT_TYPE, type);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    private void setListener(PasswordListener listener) {
        mPasswordListener = listener;
    }

    public void setDefalutId(long mDefalutId) {
        this.mDefalutId = mDefalutId;
    }

    private void setType(int type) {
        mType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setDefalutId(getArguments().getLong(ARG_DEFAULT_EMPLOYEE_ID));
        setType(getArguments().getInt(ARG_DEFAULT_TYPE));
        // type 400 runs without a listener and cannot be cancelled
        if (mType != 400) {
            // For every type except 400, the host activity must implement PasswordListener, or
            // this cast throws ClassCastException.
            setListener((PasswordListener) getActivity());
        }
        // The employee is loaded here, before onCreateView runs, because the title is built from
        // the employee's name.
        mEmployeeEntity = (new EmployeeInteractorImpl(getActivity())).getOneEmployee(mDefalutId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setWidth() {
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.5);
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public MyKeyListener mOnClickListener() {
        return new MyKeyListener(mPasswordEd);
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.password_alertview, null);
        Button button = ButterKnife.findById(view, R.id.alert_view_confirm);
        mPasswordEd = ButterKnife.findById(view, R.id.alert_password);
        initKeyButton(view);
        TextView mTitle = ButterKnife.findById(view, R.id.password_alert_name);
        // The title depends on the employee loaded in onCreate, so the lookup must succeed for
        // this view to build.
        mTitle.setText("员工:" + mEmployeeEntity.getEmployee_name());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        return view;
    }

    private void onSuccess() {
        if (CommonUtils.get32MD5(mPasswordEd.getText().toString()).equals(mEmployeeEntity.getEmployee_password())) {
            // Without a listener, as with type 400, a correct password just closes the dialog.
            if (mPasswordListener != null) {
                mPasswordListener.onPasswordSuccess(mType);
            }
            dismiss();
        } else {
            // A wrong password keeps the typed text and the dialog open, so the employee can
            // correct it and confirm again.
            DialogUtil.show(getActivity(),"密码错误,请重新输入");
        }
    }

    @Override
    public void onResume() {
        if (mType == 400) {
            // setCancelable(false) stops the back key from dismissing the dialog, so for type 400
            // only the confirm path through onSuccess can close it.
            getDialog().setCancelable(false);
        }
        super.onResume();
    }
}
