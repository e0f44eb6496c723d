/*
 * Shows a dialog listing held orders (GuaDanEntity rows) passed in through show. The user can pick
 * one and confirm it, or delete any row. mSelectItem is the shared selection state: onItemClick
 * writes it, showData reads it to highlight a row, onDel resets it, and onSuccess reads it to look
 * up the chosen entry. Deletes and confirms go to the host activity through the MainListener that
 * onAttach takes from it. After each change the adapter's data list is refilled from
 * mGuaDanEntityList, so positions in the two lists stay aligned.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.GuaDanEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class GuaDanDialogListFragment extends BaseDilaogFrgment implements AdapterView.OnItemClickListener {

    public static String TAG = GuaDanDialogListFragment.class.getSimpleName();

    private MainListener mMainListener;
    /**
     * Adapter position of the highlighted row; -1 means nothing is selected, and onSuccess refuses
     * to confirm in that state.
     */
    private int mSelectItem = -1;

    public static void show(FragmentActivity activity, List<GuaDanEntity> guaDanEntityList) {

        GuaDanDialogListFragment guaDanDialogListFragment = new GuaDanDialogListFragment();
        // The list is held by reference in a field, not in the arguments bundle. Rows deleted here
        // are therefore also removed from the caller's list, and an instance the system recreates
        // starts with the empty default list.
        guaDanDialogListFragment.setGuaDanList(guaDanEntityList);

        guaDanDialogListFragment.show(activity.getSupportFragmentManager(), TAG);

    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MainListener, or this cast throws ClassCastException
        // when the dialog attaches.
        setListener((MainListener) activity);
        super.onAttach(activity);
    }

    private void setListener(MainListener mainListener) {
        mMainListener = mainListener;
    }


    private List<GuaDanEntity> mGuaDanEntityList = new ArrayList<>();

    private void setGuaDanList(List<GuaDanEntity> guadanlist) {
        mGuaDanEntityList = guadanlist;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.guadan_list_alertview, null);
        Button btnConfirm = ButterKnife.findById(view, R.id.alert_view_confirm);
        ListView guadan_list = ButterKnife.findById(view, R.id.guadan_list);
        guaDanEntityListViewDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<GuaDanEntity>() {
            @Override
            public ViewHolderBase<GuaDanEntity> createViewHolder(final int viewType) {

                return new ViewHolderBase<GuaDanEntity>() {
                    TextView mDate;
                    TextView mEmployee;
                    TextView mRemark;
                    TextView mTableNum;
                    ImageButton mDel;
                    LinearLayout mBg;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {

                        View view = layoutInflater.inflate(R.layout.guadan_list_item, null);
                        mDate = ButterKnife.findById(view, R.id.guadan_date);
                        mEmployee = ButterKnife.findById(view, R.id.guadan_employee);
                        mRemark = ButterKnife.findById(view, R.id.gudan_remark);
                        mTableNum = ButterKnife.findById(view, R.id.guadan_table_num);
                        mDel = ButterKnife.findById(view, R.id.guadan_del);
                        mBg = ButterKnife.findById(view, R.id.guadan_linearlayout);
                        return view;
                    }

                    @Override
                    public void showData(final int i, GuaDanEntity entity) {
                        // Each row compares its own position with mSelectItem, so a tap only
                        // changes colours once notifyDataSetChanged rebinds the rows.
                        if (i == mSelectItem)
                            mBg.setBackgroundResource(R.color.cart_bg_press);
                        else
                            mBg.setBackgroundResource(R.color.white);
                        // The listener is set again on every bind so that the captured position i
                        // belongs to the row now shown.
                        mDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is read before the entry is removed, because remove(i)
                                // shifts every later entry down one place.
                                mMainListener.removeGuaDan(mGuaDanEntityList.get(i).getId());
                                mGuaDanEntityList.remove(i);
                                // Without onDel the adapter would keep showing the removed row,
                                // and its positions would no longer match mGuaDanEntityList.
                                onDel();
                            }
                        });
                        mDate.setText(DateTimeUtil.getDateFormat(entity.getGuadan_date()));
                        mEmployee.setText(entity.getGuadan_employee());
                        mRemark.setText(entity.getGuadan_remark());
                        mTableNum.setText(entity.getGuadan_table());
                    }
                };
            }

        });
        guadan_list.setAdapter(guaDanEntityListViewDataAdapter);

        // Copies the entries into the adapter's own data list instead of giving it
        // mGuaDanEntityList itself; onDel repeats the same three steps.
        guaDanEntityListViewDataAdapter.getDataList().clear();
        guaDanEntityListViewDataAdapter.getDataList().addAll(mGuaDanEntityList);
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
        guadan_list.setOnItemClickListener(this);


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuccess();
            }
        });
        return view;
    }

    //删除之后
    private void onDel() {
        // Clearing the selection stops it pointing at a shifted or missing row. With three rows
        // and row 2 selected, deleting row 0 leaves two rows, so index 2 would be out of range.
        mSelectItem = -1;
        guaDanEntityListViewDataAdapter.getDataList().clear();
        guaDanEntityListViewDataAdapter.getDataList().addAll(mGuaDanEntityList);
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
    }

    private void onSuccess() {
        // With nothing selected, a toast asks for a choice and the dialog stays open.
        if (mSelectItem < 0) {
            ToastUtil.show(getActivity(), "选择需要获取的单");
            return;
        }
        // Looks the entry up in the adapter at the selected position and passes only its id to the
        // listener before closing.
        mMainListener.getGuaDan(guaDanEntityListViewDataAdapter.getItem(mSelectItem).getId());
        dismiss();
    }

    private ListViewDataAdapter<GuaDanEntity> guaDanEntityListViewDataAdapter;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only records the position; the highlight is redrawn when showData runs on the rebind.
        mSelectItem = i;
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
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
