/*
 * Asks for a whole number and returns it to the host activity through NumListener. The number is
 * either a diner count or a quantity, depending on the type passed to show(). show() stores the
 * starting value and the type as arguments, and onCreate reads them back. onCreateView then picks
 * the title and hint and pre-fills the field. The confirm button parses the entry and calls
 * onNumResult(type, value) before dismissing, while bad input shows a toast and keeps the dialog
 * open.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.NumListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;

public class NumDialogFragment extends BaseDilaogFrgment {
    public static String TAG = "NumDialogFragment";
    private NumListener mNumListener;
    //就餐人数card_num、数量num
    private int mType = 0;
    protected static final String ARG_DEFAULT_VALUE = "ARG_DEFAULT_VALUE";
    protected static final String ARG_DEFAULT_TYPE = "ARG_DEFAULT_TYPE";
    /**
     * This is the starting value for the field; a value of 0 makes the field start empty rather
     * than show 0.
     */
    private int mDefalutNum = 1;
    private EditText mNumEd;

    public static void show(FragmentActivity activity, int num, int type) {
        NumDialogFragment dialog = new NumDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DEFAULT_VALUE, num);
        args.putInt(ARG_DEFAULT_TYPE, type);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity does not implement NumListener.
        setListener((NumListener) activity);
        super.onAttach(activity);
    }

    private void setListener(NumListener listener) {
        mNumListener = listener;
    }

    private void setCartNum(int cartNum) {
        mDefalutNum = cartNum;
    }

    private void setType(int type) {
        mType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setCartNum(getArguments().getInt(ARG_DEFAULT_VALUE));
        setType(getArguments().getInt(ARG_DEFAULT_TYPE));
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
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_num_alertview, null);
        mNumEd = ButterKnife.findById(view, R.id.cart_num_ed);
        initKeyButton(view);
        Button button = ButterKnife.findById(view, R.id.alert_view_confirm);
        TextView mTitle = ButterKnife.findById(view, R.id.dialog_num_title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        // Type 203 gets the diner-count title and hint; every other type gets the quantity
        // wording.
        if (mType == 203) {
            mTitle.setText("就餐人数");
            mNumEd.setHint("请输入就餐人数");
        } else {
            mTitle.setText("数量");
            mNumEd.setHint("请输入数量");
        }
        if (mDefalutNum == 0) {
            mNumEd.setText("");
        } else {
            mNumEd.setText(mDefalutNum + "");
        }
        // Places the cursor after the pre-filled digits, so keypad input is added after the
        // existing value.
        mNumEd.setSelection(mNumEd.length());
        return view;
    }

    private void onSuccess() {
        if (!CommonUtils.isEmpty(mNumEd.getText().toString())) {
            // With no listener set, the text is not parsed at all and the dialog simply closes.
            if (mNumListener != null) {
                try {
                    // Integer.valueOf throws for text like 1.5 or for values beyond the int range.
                    // The catch then shows a toast and returns before dismiss(), so the dialog
                    // stays open.
                    mNumListener.onNumResult(mType, Integer.valueOf(mNumEd.getText().toString()));
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "请输入正确的数值");
                    return;
                }
            }
        } else {
            // An empty field is rejected for type 202 but reported as 0 for every other type. For
            // example, clearing the field for type 203 sends onNumResult(203, 0) and closes the
            // dialog.
            if (mType == 202) {
                ToastUtil.show(getActivity(), "请输入正确的数值");
                return;
            } else {
                mNumListener.onNumResult(mType, 0);
            }
        }
        dismiss();
    }

    @Override
    public MyKeyListener mOnClickListener() {
        return new MyKeyListener(mNumEd);
    }
}
