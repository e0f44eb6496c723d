/*
 * Lists cached delivery orders and lets each one be printed, and removes an order from the cache
 * once its ticket prints. show hands in the list before the dialog is added; onCreateView copies
 * it into the adapter, and each row shows the order id, a platform label and the day sequence. The
 * row's print button sends a ticket and a kitchen print through NetPrinterFactory. A failed ticket
 * is reported through the activity's MainListener, while a successful one removes the cached entry
 * by position and redraws the list. Tapping a row only marks it as selected.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.bean.JdxBaseBen;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;

import java.util.List;

public class PrinterDialogListFragment extends BaseDilaogFrgment implements AdapterView.OnItemClickListener {

    public static String TAG = PrinterDialogListFragment.class.getSimpleName();

    private MainListener mMainListener;

    /**
     * Set only through show or the setter, not through arguments, so it is not restored when the
     * fragment is recreated; onCreateView then shows an empty list.
     */
    private List<JdxBaseBen> mGuaDanEntityList;

    private ListViewDataAdapter<JdxBaseBen> guaDanEntityListViewDataAdapter;

    private Context mContext;

    /**
     * Index of the highlighted row; -1 means no row is selected.
     */
    private int mSelectItem = -1;

    public static void show(FragmentActivity fragmentActivity, List<JdxBaseBen> guaDanEntities) {
        PrinterDialogListFragment dialog = new PrinterDialogListFragment();
        dialog.setGuaDanEntityList(guaDanEntities);
        dialog.show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    public void setGuaDanEntityList(List<JdxBaseBen> guaDanEntityList) {
        this.mGuaDanEntityList = guaDanEntityList;
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        // The host activity must implement MainListener or the cast throws; ticket print failures
        // are reported to it.
        setListener((MainListener) activity);
        super.onAttach(activity);
    }

    private void setListener(MainListener mainListener) {
        mMainListener = mainListener;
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
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.printer_list_alertview, null);
        ListView guaDanLv = ButterKnife.findById(view, R.id.printer_list);
        guaDanEntityListViewDataAdapter = new ListViewDataAdapter<JdxBaseBen>(
                new ViewHolderCreator<JdxBaseBen>() {

                    @Override
                    public ViewHolderBase<JdxBaseBen> createViewHolder(int position) {
                        return new ViewHolderBase<JdxBaseBen>() {
                            TextView mTakeawayno;
                            TextView mTabkeDesc;
                            Button mDel;
                            LinearLayout mBg;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                View view = layoutInflater.inflate(R.layout.printer_list_item, null);
                                mTakeawayno = ButterKnife.findById(view, R.id.printer_takeaway_no);
                                mTabkeDesc = ButterKnife.findById(view, R.id.printer_takeway);
                                mDel = ButterKnife.findById(view, R.id.printer_do_printer);
                                mBg = ButterKnife.findById(view, R.id.guadan_linearlayout);

                                return view;
                            }

                            @Override
                            public void showData(final int position, final JdxBaseBen itemData) {
                                // Each row compares its position with mSelectItem, so
                                // notifyDataSetChanged after a tap moves the highlight to the
                                // tapped row.
                                if (position == mSelectItem) {
                                    mBg.setBackgroundResource(R.color.cart_bg_press);
                                } else {
                                    mBg.setBackgroundResource(R.color.white);
                                }
                                mTakeawayno.setText(itemData.getJdxOrderBean().getOrderId());
                                // getWmType must hold a decimal integer, because Integer.valueOf
                                // throws NumberFormatException otherwise; platform text P with day
                                // sequence 7 gives "P- #7".
                                String platFormString = BaseUtil.getPlatFormString(Integer.valueOf(itemData.getJdxOrderBean().getWmType()));
                                String takewayDesc = platFormString + "- #" + itemData.getJdxOrderBean().getDaySeq();
                                mTabkeDesc.setText(takewayDesc);
                                mDel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NetPrinterFactory netPrinterFactory = new NetPrinterFactory(mContext);
                                        // Empty strings are passed for the two middle arguments;
                                        // in the listener, code 0 means the ticket failed and any
                                        // other code means it printed.
                                        netPrinterFactory.printerJdxTicket(itemData.getJdxOrderBean(), "", "", itemData.getData(), new PrinterListenter() {
                                            @Override
                                            public void printerResult(int code, String msg) {
                                                if (code == 0) {
                                                    // The message goes to the activity, and the row
                                                    // stays in the list and in the cache for another
                                                    // try.
                                                    mMainListener.takeawayPrinter("打印失败,请重试");
                                                } else {
                                                    //打印成功后删除缓存
                                                    GlobalVarSave.removeJdxBaseBenList(mContext, position);
                                                    // onDel redraws from mGuaDanEntityList. The row
                                                    // disappears only if that list reflects the removal
                                                    // just made. The result may come from the printer
                                                    // thread, so the redraw goes to the UI thread.
                                                    Activity activity = getActivity();
                                                    // If the fragment is detached, no redraw is posted,
                                                    // but the cache removal above has already happened.
                                                    if (activity != null) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                onDel();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        });
                                        // The kitchen print is sent right after the ticket
                                        // request, without waiting for or depending on the
                                        // ticket's result.
                                        netPrinterFactory.printerJdxKitchen(itemData.getJdxOrderBean(),
                                                Integer.valueOf(JdxConstants.JDX_KITCHEN), "", "", itemData.getData());
                                    }
                                });
                            }
                        };
                    }
                });
        guaDanLv.setAdapter(guaDanEntityListViewDataAdapter);
        // The adapter keeps its own list filled with the same entries, so later changes to
        // mGuaDanEntityList appear only after onDel copies the list again.
        guaDanEntityListViewDataAdapter.getDataList().clear();
        if (mGuaDanEntityList != null) {
            guaDanEntityListViewDataAdapter.getDataList().addAll(
                    mGuaDanEntityList);
        }
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
        guaDanLv.setOnItemClickListener(this);
        return view;
    }

    /**
     * Rebuilds the adapter's list from mGuaDanEntityList and redraws it; it must run on the UI
     * thread, which is why the print callback posts it there.
     */
    private void onDel() {
        guaDanEntityListViewDataAdapter.getDataList().clear();
        guaDanEntityListViewDataAdapter.getDataList().addAll(
                mGuaDanEntityList);
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
    }

    private void onSuccess() {
        if (mSelectItem < 0) {
            ToastUtil.show(getActivity(), "选择需要获取的单");
            return;
        }
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a row only highlights it; it neither prints nor dismisses.
        mSelectItem = position;
        guaDanEntityListViewDataAdapter.notifyDataSetChanged();
    }
}
