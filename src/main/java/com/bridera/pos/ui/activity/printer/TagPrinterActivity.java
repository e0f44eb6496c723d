/*
 * Lets the user pick a USB label printer, remember it, clear it, and run a test print.
 * initViewsAndEvents restores the saved name and vendor and product ids, then wires the device
 * text so a tap lists attached USB devices, and picking one updates the text and the id fields in
 * memory only. printerTest saves the chosen name and ids and hands off to a NetPrinterFactory,
 * whose outcome comes back through printerResult. clearClick wipes both the saved values and the
 * in-memory ids.
 */
package com.bridera.pos.ui.activity.printer;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.PrinterUtil;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TagPrinterActivity extends BaseActivity implements PrinterListenter {

    @Bind(R.id.tag_printer_device)
    TextView mTagDevice;

    private List<UsbDevice> mDeviceList = new ArrayList<>();
    /**
     * Both ids stay 0 until a device is restored or picked, and printerTest treats either being 0
     * as no device chosen.
     */
    private int mUsbVID = 0;
    private int mUsbPID = 0;
    private NetPrinterFactory mNetPrinterFactory;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tagprinter;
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
        // When nothing is saved the name is empty, which leaves the layout's own text in place,
        // and both ids come back as 0.
        String tagPrinter = (String) PrinterUtil.get(this, "TAG_PRINTER", "");
        mUsbPID = (int) PrinterUtil.get(this, "TAG_PRINTER_PID", 0);
        mUsbVID = (int) PrinterUtil.get(this, "TAG_PRINTER_VID", 0);

        if (!CommonUtils.isEmpty(tagPrinter)) {
            mTagDevice.setText(tagPrinter);
        }
        mTagDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is fetched again on each tap and kept in mDeviceList, so the position
                // handed to the item listener indexes the same list the labels were built from.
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
                            // Negative positions are ignored, and a picked device is held only in
                            // memory until printerTest saves it.
                            if (position >= 0) {
                                mTagDevice.setText(mDeviceList.get(position).getDeviceName());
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
        // This activity is passed for both constructor arguments, and as a PrinterListenter it can
        // receive printerResult calls.
        mNetPrinterFactory = new NetPrinterFactory(this, this);
    }

    @OnClick(R.id.tag_printer_clear)
    void clearClick(View view) {
        new AlertView("提示", "确定要清空该设备吗?", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // With one extra button, confirming gives position 0, while negative positions
                // leave everything as it was.
                if (position >= 0) {
                    try {
                        PrinterUtil.put(mContext, "TAG_PRINTER", "");
                        PrinterUtil.put(mContext, "TAG_PRINTER_PID", 0);
                        PrinterUtil.put(mContext, "TAG_PRINTER_VID", 0);
                        mTagDevice.setText("请选择设备");
                        // Resetting the ids to 0 makes the next printerTest ask for a device again
                        // instead of reusing the cleared one.
                        mUsbPID = 0;
                        mUsbVID = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setCancelable(true).show();
    }

    @OnClick(R.id.tag_printer_test)
    void printerTest(View view) {
        try {
            if (mUsbPID != 0 && mUsbVID != 0) {
                showAlertLoading("链接打印测试中...");
                // The selection is saved before the factory is called, so it stays stored even if
                // the test then fails.
                PrinterUtil.put(this, "TAG_PRINTER", mTagDevice.getText().toString());
                PrinterUtil.put(this, "TAG_PRINTER_PID", mUsbPID);
                PrinterUtil.put(this, "TAG_PRINTER_VID", mUsbVID);
                mNetPrinterFactory.setValue();
                mNetPrinterFactory.printerTscTest(10);
            } else {
                showAlertMsg("请先选择设备", 3);
            }
        } catch (Exception e) {
            // Any exception closes the loading dialog that may have been opened above.
            hideAlertLoading();
            e.printStackTrace();
        }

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

    /**
     * The remaining overrides leave base hooks empty or off: no extras, loading view, events,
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

}
