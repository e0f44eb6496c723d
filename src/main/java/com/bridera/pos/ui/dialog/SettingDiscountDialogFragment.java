/*
 * Edits a discount value in a dialog and passes the entered text to the settings fragment.
 * newInstance stores the starting value in arguments, onCreate reads it back, and onCreateView
 * fills the field with the cursor at the end. The key buttons set up by initKeyButton write into
 * the same field through the listener from mOnClickListener. Confirm sends the text with code 36
 * to the listener found in onAttach, then dismisses.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.github.cytetec.library.utils.DensityUtils;

public class SettingDiscountDialogFragment extends BaseDilaogFrgment {
    public static final String TAG = SettingDiscountDialogFragment.class.getSimpleName();

    public static final String ARG_DISCCOUNT = "ARG_DISCCOUNT";

    private BaseMultiLoadedListener<String> mBaseRxListener;
    private EditText mDiscountEd;

    private String mDisscount = "";

    public static SettingDiscountDialogFragment newInstance(String discount) {
        SettingDiscountDialogFragment fragment = new SettingDiscountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DISCCOUNT, discount);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The listener is looked up by the tag CONFIG_SETTING_FRAGMENT in the activity's fragment
        // manager. A fragment under that tag must implement BaseMultiLoadedListener or the cast
        // throws; when none is found the listener stays null and confirm only dismisses.
        setListener((BaseMultiLoadedListener) getActivity().getSupportFragmentManager().findFragmentByTag("CONFIG_SETTING_FRAGMENT"));
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The argument must not be null, because onCreateView calls length on it.
        setDisscount(getArguments().getString(ARG_DISCCOUNT));
        super.onCreate(savedInstanceState);
    }

    public void setDisscount(String disscount) {
        this.mDisscount = disscount;
    }

    private void setListener(BaseMultiLoadedListener<String> baseMultiLoadedListener) {
        mBaseRxListener = baseMultiLoadedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.setting_discount_alertview, container, false);
        mDiscountEd = ButterKnife.findById(view, R.id.setting_discount_ed);
        Button confirmBt = ButterKnife.findById(view, R.id.alert_view_confirm);

        // Clearing, appending, then selecting at the text length leaves the cursor after the
        // value; e.g. "8.5" puts it at index 3.
        mDiscountEd.setText("");
        mDiscountEd.append(mDisscount);
        mDiscountEd.setSelection(mDisscount.length());

        initKeyButton(view);

        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });

        return view;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected int setWidth() {
        // Half the display width, truncated; e.g. 1080 gives 540.
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.5);
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        // Bound to mDiscountEd, which onCreateView assigns before it calls initKeyButton.
        return new MyKeyListener(mDiscountEd);
    }

    @Override
    protected boolean isShowDian() {
        return true;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    private void onSuccess() {
        if (mBaseRxListener != null) {
            // The text is passed as typed, without parsing or range checks.
            mBaseRxListener.onSuccess(36, mDiscountEd.getText().toString());
        }
        dismiss();
    }
}
