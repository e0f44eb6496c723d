/*
 * Configures the receipt printer: the user switches between a USB device and a network IP with a
 * radio group, sets top and bottom text, a number and a width option, and runs a test print.
 * initViewsAndEvents restores every saved value into the views and wires the IP, width and device
 * pickers. mCurrentPrinter, set by onCheckedChanged, decides which mode clearClick wipes and which
 * path printerTest takes. Test prints go through a NetPrinterFactory whose outcome returns through
 * printerResult, and IP edits arrive through onSuccess.
 */
package com.bridera.pos.ui.activity.printer;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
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
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketPrinterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseRxListener<String>, PrinterListenter {

    @Bind(R.id.ticket_printer_device)
    TextView mDeviceText;
    @Bind(R.id.ticket_printer_ip)
    TextView mIpText;
    @Bind(R.id.printer_buttom_textview)
    EditText mPrinterButtonEd;
    @Bind(R.id.printer_top_textview)
    EditText mPrinterTopEd;
    @Bind(R.id.printer_num_textview)
    EditText mPrinterNumEd;
    @Bind(R.id.printer_style_textview)
    TextView mPrinterStyle;
    @Bind(R.id.ticket_printer_radio_group)
    RadioGroup mTicketRadioGroup;
    private List<UsbDevice> mDeviceList = new ArrayList<>();

    // 当前使用的打印机，0 USB，1 网络
    private int mCurrentPrinter = 0;
    /**
     * Both ids are 0 until restored or picked, and the USB test path treats either being 0 as no
     * device.
     */
    private int mUsbVID = 0;
    private int mUsbPID = 0;
    private NetPrinterFactory mNetPrinterFactory;
    private String mIpValue = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ticketprinter;
    }

    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only changes made after this call reach onCheckedChanged, so mCurrentPrinter keeps its
        // initial 0 until the user switches.
        mTicketRadioGroup.setOnCheckedChangeListener(this);
        String ticketPrinter = (String) PrinterUtil.get(this, "TICKET_PRINTER", "");
        mUsbPID = (int) PrinterUtil.get(this, "TICKET_PRINTER_PID", 0);
        mUsbVID = (int) PrinterUtil.get(this, "TICKET_PRINTER_VID", 0);
        // This seeds mIpValue, which the IP dialog opens with and which tracks later edits.
        final String ipText = (String) PrinterUtil.get(this, "TICKET_NETWORK_PRINTER", "");
        mIpValue = ipText;
        // The saved width index defaults to 0, and the picker below only ever stores 0 or 1, the
        // valid indexes of mStyleArr; for example, 1 shows 80mm.
        int style = (int) PrinterUtil.get(this, "TICKET_PRINTER_STYLE", 0);
        if (!CommonUtils.isEmpty(ticketPrinter)) {
            mDeviceText.setText(ticketPrinter);
        }
        if (!CommonUtils.isEmpty(ipText)) {
            mIpText.setText(ipText);
        }
        mPrinterStyle.setText(mStyleArr[style]);
        mIpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with mIpValue rather than the label text, so after a network
                // clear it starts empty instead of showing the prompt.
                IpDialogFragment.show(TicketPrinterActivity.this, mIpValue);
            }
        });
        mPrinterStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView("选择规格", null, "取消", null,
                        mStyleArr, mContext,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Unlike the USB pick, a width choice is saved at once and needs no test
                        // or save button.
                        if (position >= 0) {
                            PrinterUtil.put(mContext, "TICKET_PRINTER_STYLE", position);
                            mPrinterStyle.setText(mStyleArr[position]);
                        }
                    }
                }).show();
            }
        });
        mDeviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device list is fetched again on each tap and kept in mDeviceList, so the
                // position given to the listener indexes the same list the labels came from.
                mDeviceList = PrinterUtil.getUsbDeviceList(mContext);
                String[] strings = new String[mDeviceList.size()];
                for (int i = 0; i < mDeviceList.size(); i++) {
                    strings[i] = mDeviceList.get(i).toString();
                }
                if (strings.length > 0) {
                    new AlertView("请选择设备", null, "取消", strings,
                            null, mContext,
                            AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Negative positions are ignored, and the pick lives only in memory
                            // until the USB branch of printerTest saves it.
                            if (position >= 0) {
                                mDeviceText.setText(mDeviceList.get(position).getDeviceName());
                                mUsbPID = mDeviceList.get(position).getProductId();
                                mUsbVID = mDeviceList.get(position).getVendorId();
                            }
                        }
                    }).setCancelable(true).show();
                } else {
                    ToastUtil.show(mContext, "未有任何USB设备接入");
                }
            }
        });
        // Unsaved values fall back to fixed sample texts and a number of 1.
        String printerTopText = (String) PrinterUtil.get(mContext, "TICKET_PRINTER_TOP", "Demo Shop");
        String printerButtomText = (String) PrinterUtil.get(mContext, "TICKET_PRINTER_BUTTOM", "示例商店");
        int printerNum = (int) PrinterUtil.get(mContext, "TICKET_PRINTER_NUM", 1);
        mPrinterNumEd.setText(printerNum + "");
        mPrinterTopEd.setText(printerTopText);
        mPrinterButtonEd.setText(printerButtomText);
        mNetPrinterFactory = new NetPrinterFactory(this, this);
    }

    @OnClick(R.id.printer_setting_save)
    void settingSaveClick(View view) {
        // Top and bottom texts are stored exactly as typed, empty included.
        String printerTopText = mPrinterTopEd.getText().toString();
        String printerButtomText = mPrinterButtonEd.getText().toString();
        String printerNum = mPrinterNumEd.getText().toString();
        // Empty, invalid, zero or negative input is stored as 1. For example, "" gives 1, "0"
        // gives 1, and "3" gives 3.
        int printerNumInt = 1;
        if (!CommonUtils.isEmpty(printerNum)) {
            try {
                printerNumInt = Integer.valueOf(printerNum);
            } catch (NumberFormatException e) {
                printerNumInt = 1;
            }
        }
        if (printerNumInt <= 0) {
            printerNumInt = 1;
        }
        // These are the keys that initViewsAndEvents reads back on the next launch.
        PrinterUtil.put(mContext, "TICKET_PRINTER_TOP", printerTopText);
        PrinterUtil.put(mContext, "TICKET_PRINTER_BUTTOM", printerButtomText);
        PrinterUtil.put(mContext, "TICKET_PRINTER_NUM", printerNumInt);
        showAlertMsg("保存成功", 2);
    }

    /**
     * Index order matters, because the saved width is a position in this array, shown by
     * initViewsAndEvents and written by the picker.
     */
    private static final String[] mStyleArr = {"58mm", "80mm"};

    @OnClick(R.id.ticket_printer_clear)
    void clearClick(View view) {
        new AlertView("提示", "确定要清空该设备吗?", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position >= 0) {
                    try {
                        // Only the mode selected by the radio group is cleared, and the other
                        // mode's saved setting stays.
                        if (mCurrentPrinter == 1) {
                            PrinterUtil.put(mContext, "TICKET_NETWORK_PRINTER", "");
                            // Clearing mIpValue as well keeps the IP dialog from reopening with
                            // the removed address.
                            mIpValue = "";
                            mIpText.setText("配置小票打印机IP");
                        } else if (mCurrentPrinter == 0) {
                            PrinterUtil.put(mContext, "TICKET_PRINTER", "");
                            PrinterUtil.put(mContext, "TICKET_PRINTER_PID", 0);
                            PrinterUtil.put(mContext, "TICKET_PRINTER_VID", 0);
                            mDeviceText.setText("请选择设备");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }).setCancelable(true).show();
    }

    @OnClick(R.id.ticket_printer_test)
    void printerTest(View view) {
        try {
            if (mCurrentPrinter == 1) {
                // The address is read from the label rather than mIpValue, and it must match the
                // dotted IPv4 form of Patterns.IP_ADDRESS before anything is saved.
                String printerIP = mIpText.getText().toString();
                if (Patterns.IP_ADDRESS.matcher(printerIP).matches()) {
                    showAlertLoading("链接打印测试中...");
                    PrinterUtil.put(this, "TICKET_NETWORK_PRINTER", printerIP);
                    // mCurrentPrinter is passed as the mode, here 1, and unlike the USB path,
                    // setValue is not called first.
                    mNetPrinterFactory.printerEscTest(mCurrentPrinter);
                } else {
                    showAlertMsg("请输入正确的IP地址", 3);
                }
            } else if (mCurrentPrinter == 0) {
                if (mUsbPID != 0 && mUsbVID != 0) {
                    showAlertLoading("链接打印测试中...");
                    // The device name and ids are saved before the factory calls, so they stay
                    // stored even if the test then throws.
                    PrinterUtil.put(this, "TICKET_PRINTER", mDeviceText.getText().toString());
                    PrinterUtil.put(this, "TICKET_PRINTER_PID", mUsbPID);
                    PrinterUtil.put(this, "TICKET_PRINTER_VID", mUsbVID);
                    mNetPrinterFactory.setValue();
                    mNetPrinterFactory.printerEscTest(mCurrentPrinter);
                } else {
                    showAlertMsg("未选择设备", 3);
                }

            }
        } catch (Exception e) {
            // Any exception closes the loading dialog that may have been opened above.
            hideAlertLoading();
            e.printStackTrace();
        }

    }

    /**
     * The following overrides leave base hooks empty or off: no extras, loading view, events,
     * custom transition, network handling or translucency.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two buttons leave the mode and visibility unchanged. Only one of the
        // device and IP labels is visible at a time, matching the mode printerTest will use.
        switch (i) {
            case R.id.ticket_printer_network:
                mCurrentPrinter = 1;
                mDeviceText.setVisibility(View.GONE);
                mIpText.setVisibility(View.VISIBLE);
                break;
            case R.id.ticket_printer_usb:
                mCurrentPrinter = 0;
                mDeviceText.setVisibility(View.VISIBLE);
                mIpText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSuccess(String t) {
        // An empty result restores prompt text, and that text then fails the IP check in
        // printerTest.
        if (!CommonUtils.isEmpty(t)) {
            // mIpValue and the label change together, so the dialog and printerTest see the same
            // address.
            mIpValue = t;
            mIpText.setText(t);
        } else {
            mIpValue = "";
            mIpText.setText("配置小票机打印机IP");
        }
    }

    /**
     * Errors and exceptions reported to this listener are ignored, leaving the IP as it was.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onException(String msg) {

    }


    @Override
    public void printerResult(int requestCode, final String str) {
        // Loading is hidden directly, while the message goes through runOnUiThread so it is shown
        // on the UI thread whatever thread calls this. 503 shows the text with style 3, 506 with
        // style 2, and any other code only hides the loading dialog.
        hideAlertLoading();
        if (requestCode == 503) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(str, 3);
                }
            });
        } else if (requestCode == 506) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(str, 2);
                }
            });
        }
    }

}
