/*
 * Shows a dialog where the user picks a table number from tables grouped by category. onCreateView
 * builds a loading dialog, wires the sync button, the category radio group and the table grid,
 * then creates the interactor and calls loadTable. loadTable puts one radio button per category in
 * the group, and checking a button fills the grid with that category's tables. Tapping a table
 * hands its number to the host activity through TableNumListener and closes the dialog. A sync
 * asks the interactor to refresh the tables, and the interactor reports back through getResult,
 * which either reloads the categories or shows a toast.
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
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.TableCategoryEntity;
import com.bridera.bean.TableEntity;
import com.bridera.pos.R;
import com.bridera.pos.interactor.impl.TableNumInteractorImpl;
import com.bridera.pos.listeners.BaseBooleanListener;
import com.bridera.pos.listeners.TableNumListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class TableNumDialogFragment extends BaseDilaogFrgment implements BaseBooleanListener,
        RadioGroup.OnCheckedChangeListener {
    private ListViewDataAdapter<TableEntity> mTableAdapter;
    /**
     * Host activity, assigned in onAttach; onSuccess calls it without a null check, so it must be
     * set before any table is tapped.
     */
    private TableNumListener mTableNumListener;
    private TableNumInteractorImpl mTableNumInteractor;
    private RadioGroup mTableCategoryList;
    /**
     * Replaced on every loadTable; a category's index in this list equals the id of its radio
     * button, which onCheckedChanged relies on.
     */
    private List<TableCategoryEntity> tableCategoryEntityList = new ArrayList<>();
    public static String TAG="TableNumDialogFragment";
    /**
     * Modal "syncing" dialog, shown when a sync starts and dismissed in getResult whatever the
     * outcome.
     */
    private Dialog mAlertLoadingDialog;
    private Button mSyncTable;

    public static void show(FragmentActivity activity){
        TableNumDialogFragment dialogFragment=new TableNumDialogFragment();

        dialogFragment.show(activity.getSupportFragmentManager(),TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement TableNumListener, or this cast throws
        // ClassCastException when the dialog attaches.
        setListener((TableNumListener) activity);
        super.onAttach(activity);
    }

    private void setListener(TableNumListener tableNumListener) {
        mTableNumListener=tableNumListener;
    }

    @Override
    public int getTheme() {

        return R.style.MyDialogTheme;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected int setWidth() {
        return 0;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog is built fresh with each view and made non-cancelable, so the user
        // cannot close it while a sync is pending.
        SimpleDialog.Builder builder=new SimpleDialog.Builder();
        builder.contentView(R.layout.loading);
        mAlertLoadingDialog=builder.build(getActivity());
        TextView msg= (TextView) mAlertLoadingDialog.findViewById(R.id.loading_msg);
        msg.setText("同步中...");
        mAlertLoadingDialog.setCancelable(false);
        LayoutInflater layoutInflater=LayoutInflater.from(getActivity());
        View view=layoutInflater.inflate(R.layout.table_num_alertview,null);
        mTableCategoryList= ButterKnife.findById(view,R.id.table_num_list_radio_group);
        GridView tableGrid= ButterKnife.findById(view,R.id.table_num_list);
        mSyncTable= ButterKnife.findById(view,R.id.sync_table_num);
        mSyncTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLoadingDialog.show();
                // Disabling the button stops a second sync from starting before getResult
                // re-enables it.
                v.setEnabled(false);
                mTableNumInteractor.syncTable();
            }
        });
        // The listener and the adapter below must exist before loadTable runs, because adding an
        // already-checked button makes the group report it through onCheckedChanged, which fills
        // the grid with the first category's tables.
        mTableCategoryList.setOnCheckedChangeListener(this);
        mTableAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<TableEntity>() {
            @Override
            public ViewHolderBase<TableEntity> createViewHolder(int viewType) {
                return new ViewHolderBase<TableEntity>() {
                    TextView mNum;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.table_girdview_item, null);
                        mNum = ButterKnife.findById(view, R.id.table_item_table_num);
                        return view;
                    }

                    @Override
                    public void showData(int i, TableEntity tableEntity) {
                        mNum.setText(tableEntity.getTable_num());
                    }
                };
            }
        });
        tableGrid.setAdapter(mTableAdapter);
        tableGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's current list, which holds only the checked
                // category's tables, not all tables.
                String num = mTableAdapter.getDataList().get(position).getTable_num();
                onSuccess(num);
            }
        });
        // Passing this as the BaseBooleanListener routes sync results to getResult; the interactor
        // must exist before loadTable, which reads the categories from it.
        mTableNumInteractor = new TableNumInteractorImpl(getActivity(), this);
        loadTable();

        return view;
    }

    /**
     * Reports the chosen number to the host first and only then dismisses, so the host receives it
     * while the dialog is still attached.
     */
    private void onSuccess(String num) {

        mTableNumListener.setTableNum(num);
        dismiss();
    }

    private void loadTable() {
        tableCategoryEntityList=mTableNumInteractor.loadTable();
        // Clearing the old buttons keeps a reload after a sync from adding a second set of
        // categories.
        mTableCategoryList.removeAllViews();
        RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
        for(int i=0;i<tableCategoryEntityList.size();i++){
            RadioButton radioButton= (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.taste_left_nav_radiobtn,null);
            // The button id doubles as the category index used in onCheckedChanged
            radioButton.setId(i);
            if (i==0){
                radioButton.setChecked(true);
            }
            // A category named "0" gets a fixed default label instead of its raw name; the name
            // must not be null, because equals is called on it.
            if(tableCategoryEntityList.get(i).getTable_category_name().equals("0")){
                radioButton.setText("默认");
            }else{
                radioButton.setText(tableCategoryEntityList.get(i).getTable_category_name());
            }
            mTableCategoryList.addView(radioButton,layoutParams);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used directly as a list index, which works because loadTable gave button i
        // the id i. For example, checking the second button passes 1 and shows
        // tableCategoryEntityList.get(1)'s tables.
        if(mTableAdapter!=null&&tableCategoryEntityList!=null&&tableCategoryEntityList.size()>0){

            // The adapter's own list is cleared and refilled in place, so the grid keeps the same
            // adapter and only needs a notify.
            mTableAdapter.getDataList().clear();
            mTableAdapter.getDataList().addAll(tableCategoryEntityList.get(checkedId).getTableEntityList());
            mTableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getResult(boolean isTrue) {
        // The loading dialog and the button are reset before the result is checked, so a failed
        // sync can be retried.
        mAlertLoadingDialog.dismiss();
        mSyncTable.setEnabled(true);
        if(isTrue){
            loadTable();
        }else{
            ToastUtil.show(getActivity(),"台号更新失败");
        }
    }
}
