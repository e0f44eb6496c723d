/*
 * Lets the user pick one of eight kitchen printer slots, view and set its network IP, rename the
 * slot, clear it, and run a test print. The radio group selects the slot: onCheckedChanged updates
 * mCurrentKitchen and ipText from the KITCHEN_PRINTER_n key stored through PrinterUtil and shows
 * the address in mIpText. The label mIpText is the working copy of the address. onSuccess writes
 * into it, and printerTest validates it, saves it under the slot and asks NetPrinterFactory for a
 * test, whose outcome comes back through printerResult. Slot names are kept separately under
 * KITCHEN_PRINTER_NAME_n and are edited by long-pressing a radio button.
 */
package com.bridera.pos.ui.activity.printer;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.dialog.IpDialogFragment;
import com.bridera.pos.utils.PrinterUtil;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

public class KitchenPrinterActivity extends BaseActivity implements View.OnLongClickListener, RadioGroup.OnCheckedChangeListener, BaseRxListener<String>, PrinterListenter {

    @Bind(R.id.kitchen_printer_radio_group)
    RadioGroup mKitchenRadioGroup;

    @Bind(R.id.kitchen_printer_ip)
    TextView mIpText;

    @Bind(R.id.kitchen_printer_a)
    RadioButton mKitchenA;

    @Bind(R.id.kitchen_printer_b)
    RadioButton mKitchenB;

    @Bind(R.id.kitchen_printer_c)
    RadioButton mKitchenC;

    @Bind(R.id.kitchen_printer_d)
    RadioButton mKitchenD;

    @Bind(R.id.kitchen_printer_e)
    RadioButton mKitchenE;

    @Bind(R.id.kitchen_printer_f)
    RadioButton mKitchenF;

    @Bind(R.id.kitchen_printer_g)
    RadioButton mKitchenG;

    @Bind(R.id.kitchen_printer_h)
    RadioButton mKitchenH;

    /**
     * Set at the end of initViewsAndEvents, which must have run before printerTest is used.
     */
    private NetPrinterFactory mNetPrinterFactory;
    // Kitchen printer slot: 2..9 map to kitchens A..H
    private int mCurrentKitchen = 2;
    /**
     * Stored address of the selected slot, passed to the IP dialog as its starting value. Only
     * initViewsAndEvents and onCheckedChanged assign it, by reading storage; onSuccess and
     * clearClick do not.
     */
    private String ipText = "";

    @OnClick(R.id.kitchen_printer_clear)
    void clearClick(View view) {
        new AlertView("提示", "确定要清空该设备吗?", "取消"
                , new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The slot's stored address becomes empty and the label returns to the placeholder
                // text, which printerTest then rejects as not an IP address.
                if (position >= 0) {
                    savePrinterIp("");
                    mIpText.setText("配置厨房打印机IP");
                }
            }
        }).setCancelable(true).show();
    }

    @OnClick(R.id.kitchen_printer_test)
    void printerTest(View view) {
        // The label, not storage, is the source here: it holds whatever onSuccess or a slot change
        // last put there.
        String ip = mIpText.getText().toString();
        // Only an IP address is accepted. The placeholder label fails this check, so an
        // unconfigured slot shows an error instead of starting a test.
        if (Patterns.IP_ADDRESS.matcher(ip).matches()) {
            showAlertLoading("链接打印测试中...");
            // Saved before the test starts, so the address being tested is the one stored for this
            // slot. An address whose test fails stays saved.
            savePrinterIp(ip);
            // The factory receives only the slot number, 2 to 9. The outcome arrives later in
            // printerResult, which closes the loading alert.
            mNetPrinterFactory.printerEscTest(mCurrentKitchen);
        } else {
            showAlertMsg("请输入正确的IP地址", 3);
        }
    }

    /**
     * Maps the slot number to its storage key by subtracting one: slot 4 (kitchen C) writes
     * KITCHEN_PRINTER_3. A slot outside 2 to 9 matches no case, and nothing is written.
     */
    private void savePrinterIp(String ip) {
        switch (mCurrentKitchen) {
            case 2:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_1", ip);
                break;
            case 3:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_2", ip);
                break;
            case 4:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_3", ip);
                break;
            case 5:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_4", ip);
                break;
            case 6:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_5", ip);
                break;
            case 7:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_6", ip);
                break;
            case 8:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_7", ip);
                break;
            case 9:
                PrinterUtil.put(mContext, "KITCHEN_PRINTER_8", ip);
                break;
        }
    }


    @Override
    protected void initViewsAndEvents() {

        mKitchenRadioGroup.setOnCheckedChangeListener(this);
        // Reads key 1 because mCurrentKitchen starts at 2. When nothing is stored, the label keeps
        // the text from the layout.
        ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_1", "");
        if (!CommonUtils.isEmpty(ipText)) {
            mIpText.setText(ipText);
        }

        // The third argument is passed as the default, shown for a slot with no stored name.
        String kitchenA = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_1", "厨房A");
        String kitchenB = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_2", "厨房B");
        String kitchenC = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_3", "厨房C");
        String kitchenD = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_4", "厨房D");
        String kitchenE = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_5", "厨房E");
        String kitchenF = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_6", "厨房F");
        String kitchenG = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_7", "厨房G");
        String kitchenH = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_NAME_8", "厨房H");
        mKitchenA.setText(kitchenA);
        mKitchenB.setText(kitchenB);
        mKitchenC.setText(kitchenC);
        mKitchenD.setText(kitchenD);
        mKitchenE.setText(kitchenE);
        mKitchenF.setText(kitchenF);
        mKitchenG.setText(kitchenG);
        mKitchenH.setText(kitchenH);

        // Long-pressing any of the eight buttons opens the rename dialog in onLongClick, which
        // relies on the view being one of these RadioButtons.
        mKitchenA.setOnLongClickListener(this);
        mKitchenB.setOnLongClickListener(this);
        mKitchenC.setOnLongClickListener(this);
        mKitchenD.setOnLongClickListener(this);
        mKitchenE.setOnLongClickListener(this);
        mKitchenF.setOnLongClickListener(this);
        mKitchenG.setOnLongClickListener(this);
        mKitchenH.setOnLongClickListener(this);

        mIpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from ipText, the stored address of the selected slot, not from
                // the label text.
                IpDialogFragment.show(KitchenPrinterActivity.this, ipText);
            }
        });

        // Both arguments are this activity, which implements PrinterListenter and so receives
        // printerResult.
        mNetPrinterFactory = new NetPrinterFactory(this, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button id gives a slot number and reads the storage key one below it: kitchen
        // B sets slot 3 and reads KITCHEN_PRINTER_2. An id that matches no case, such as -1 when
        // the group's selection is cleared, leaves both mCurrentKitchen and ipText as they were.
        switch (checkedId) {
            case R.id.kitchen_printer_a:
                mCurrentKitchen = 2;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_1", "");
                break;
            case R.id.kitchen_printer_b:
                mCurrentKitchen = 3;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_2", "");
                break;
            case R.id.kitchen_printer_c:
                mCurrentKitchen = 4;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_3", "");
                break;
            case R.id.kitchen_printer_d:
                mCurrentKitchen = 5;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_4", "");
                break;
            case R.id.kitchen_printer_e:
                mCurrentKitchen = 6;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_5", "");
                break;
            case R.id.kitchen_printer_f:
                mCurrentKitchen = 7;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_6", "");
                break;
            case R.id.kitchen_printer_g:
                mCurrentKitchen = 8;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_7", "");
                break;
            case R.id.kitchen_printer_h:
                mCurrentKitchen = 9;
                ipText = (String) PrinterUtil.get(KitchenPrinterActivity.this, "KITCHEN_PRINTER_8", "");
                break;
        }
        // An unset slot shows the placeholder, so the previous slot's address is not left on
        // screen.
        if (!CommonUtils.isEmpty(ipText)) {
            mIpText.setText(ipText);
        } else {
            mIpText.setText("配置厨房打印机IP");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_kitchenprinter;
    }

    /**
     * From here through onNetworkDisConnected, the overrides return fixed values or do nothing,
     * and this is the only one that returns true.
     */
    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onSuccess(String tag) {
        // Puts the received string in the label as the slot's candidate address without saving it;
        // printerTest saves it. An empty string restores the placeholder.
        if (!CommonUtils.isEmpty(tag)) {
            mIpText.setText(tag);
        } else {
            mIpText.setText("配置厨房打印机IP");
        }

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException(String msg) {

    }

    @Override
    public boolean onLongClick(final View view) {
        final EditText inputServer = new EditText(this);
        inputServer.setHint("输入新的厨房命名");
        final Dialog dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight).build(mContext);
        dialog.setContentView(inputServer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The confirm button is registered as the dialog's negative action, and its handler is the
        // only place a new name is saved.
        dialog.negativeAction("确定");
        dialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long-pressed view's id picks the name key: kitchen E writes
                // KITCHEN_PRINTER_NAME_5. Whatever was typed is saved as is, including an empty
                // string.
                switch (view.getId()) {
                    case R.id.kitchen_printer_a:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_1", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_b:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_2", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_c:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_3", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_d:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_4", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_e:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_5", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_f:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_6", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_g:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_7", inputServer.getText().toString());
                        break;
                    case R.id.kitchen_printer_h:
                        PrinterUtil.put(mContext, "KITCHEN_PRINTER_NAME_8", inputServer.getText().toString());
                        break;
                }
                // The cast holds because only the eight kitchen RadioButtons register this
                // listener.
                RadioButton printerNext = (RadioButton) view;
                printerNext.setText(inputServer.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.showDivider(true);
        dialog.show();
        // Returning false leaves the long press unconsumed, so the system's own long-click
        // handling may still run.
        return false;
    }

    @Override
    public void printerResult(int resultType, final String msg) {
        // The loading alert is closed for every result type, before the type is checked.
        hideAlertLoading();
        // Only 503 and 506 show a message, with alert types 3 and 2; any other code just closes
        // the loading alert. The messages go through runOnUiThread so they are shown on the UI
        // thread whichever thread calls back.
        if (resultType == 503) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(msg, 3);
                }
            });
        } else if (resultType == 506) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(msg, 2);
                }
            });
        }
    }
}
