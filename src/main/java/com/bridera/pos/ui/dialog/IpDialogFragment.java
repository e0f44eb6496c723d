/*
 * Edits an IP address string and returns it to the host activity. show passes the current address
 * in the arguments, and onCreate copies it to mIp. onCreateView fills the text field and wires the
 * keypad through initKeyButton. On confirm, the field text goes to BaseRxListener.onSuccess and
 * the dialog closes.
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
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.github.cytetec.library.utils.DensityUtils;

public class IpDialogFragment extends BaseDilaogFrgment {

    public static String TAG = IpDialogFragment.class.getSimpleName();
    protected static final String ARG_DEFAULT_IP = "ARG_DEFAULT_IP";

    public static void show(FragmentActivity activity, String ip) {

        IpDialogFragment ipDialogFragment = new IpDialogFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString(ARG_DEFAULT_IP, ip);
        ipDialogFragment.setArguments(mBundle);

        ipDialogFragment.show(activity.getSupportFragmentManager(), TAG);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setIp(getArguments().getString(ARG_DEFAULT_IP));
        super.onCreate(savedInstanceState);
    }

    private String mIp;

    @Override
    public void onAttach(Activity activity) {
        // Because of erasure, only the raw BaseRxListener type is checked by this cast; a host
        // that does not implement it throws ClassCastException.
        setListener((BaseRxListener<String>) activity);
        super.onAttach(activity);
    }

    private BaseRxListener<String> mStringBaseRxListener;

    private void setListener(BaseRxListener<String> mStringBaseRxListener) {
        this.mStringBaseRxListener = mStringBaseRxListener;
    }

    private void setIp(String ip) {
        mIp = ip;
    }

    private EditText mIpEd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.setting_ip_alertview, null);
        mIpEd = ButterKnife.findById(view, R.id.ip_editview);
        // mIpEd is assigned just before this call, so any MyKeyListener that mOnClickListener
        // builds from here on is bound to the live field.
        initKeyButton(view);
        Button ip_confirm = ButterKnife.findById(view, R.id.alert_view_confirm);
        ip_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        mIpEd.setText(mIp + "");
        // Puts the cursor after the pre-filled text so keypad input appends; for an 11-character
        // address the cursor goes to position 11.
        mIpEd.setSelection(mIp.length());
        return view;
    }

    private void onSuccess() {
        // Sends the text exactly as typed; its format is not checked here.
        mStringBaseRxListener.onSuccess(mIpEd.getText().toString());
        dismiss();
    }

    @Override
    protected boolean isShowDian() {
        // The other dialogs in this package return false from this hook.
        return true;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected int setWidth() {
        // Half the display width, truncated to an int: a 1280 px wide display gives 640, and 1281
        // gives 640 as well.
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.5);
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        // Binds the base class's key listener to the IP field; mIpEd is only non-null once
        // onCreateView has run.
        return new MyKeyListener(mIpEd);
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }
}
