/*
 * Drives a USB printer, picked by product and vendor ID, through Android's USB host API. When both
 * IDs are positive, the constructor finds the matching device, takes its first interface and
 * records that interface's bulk OUT and IN endpoints. open() then claims the interface. Without
 * permission it registers a broadcast receiver and may request access, and the receiver calls
 * openDevice() again once access is granted. sendMessageToPoint() writes bytes to the bulk OUT
 * endpoint and, on failure, repeats the lookup and reopen. close() releases the connection and
 * unregisters the receiver if it was registered.
 */
package com.bridera.pos.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

public class UsbPrinter
{
    private Context mContext = null;
    private UsbManager usbManager;

    private UsbInterface usbInterface;
    private UsbDevice myUsbDevice;
    private UsbDeviceConnection myDeviceConnection;

    private UsbEndpoint epBulkOut;
    private UsbEndpoint epBulkIn;

    /**
     * Zero means unset: open() only proceeds when both IDs are non-zero, and the constructor only
     * looks up the device when both are positive.
     */
    private int mUsbPID = 0;
    private int mUsbVID = 0;

    /**
     * Set when the permission receiver is registered, so close() unregisters only in that case; it
     * is never cleared, and each open without permission registers the receiver again.
     */
    private boolean isRegister = false;

    public UsbPrinter(Context context, int UsbProductID, int UsbVendorID)
    {
        mContext = context;
        mUsbPID = UsbProductID;
        mUsbVID = UsbVendorID;

        // The setup steps run in this order because each needs the one before: the interface comes
        // from the found device, and the endpoints from the interface.
        if (mUsbPID > 0 && mUsbVID > 0)
        {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            enumeraterDevices();
            getDeviceInterface();
            assignEndpoint();
        }
    }

    /**
     * @return 如果open无效时（可能发生的情况）返回false
     */
    public boolean open()
    {
        // A negative ID passes this check, but the constructor then skipped setup, so openDevice()
        // finds no interface and returns false.
        if (mUsbPID != 0 && mUsbVID != 0)
            return openDevice();
        else
            return false;
    }

    /**
     * 枚举设备
     */
    public void enumeraterDevices()
    {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        // If several attached devices match, the last one iterated is kept; if none match, the
        // field keeps its earlier value, which may be null.
        for (UsbDevice device : deviceList.values())
        {
            //判断设备Vid PID
            if (device.getProductId() == mUsbPID && device.getVendorId() == mUsbVID)
            {
                myUsbDevice = device;
            }
        }
    }

    /**
     * 获取设备接口，一般一个设备有多个接口
     */
    private void getDeviceInterface()
    {
        if (myUsbDevice != null)
        {
            //这里只使用第一个接口
            usbInterface = myUsbDevice.getInterface(0);
            System.out.println("成功获得设备接口:" + usbInterface.getId());
        }
    }

    /**
     * 分配端点，IN | OUT，即输入输出；可以理解为设备的出口
     */
    private void assignEndpoint()
    {
        if (usbInterface != null)
        {
            // A later bulk endpoint of the same direction overwrites an earlier one, and non-bulk
            // endpoints are ignored.
            for (int i = 0; i < usbInterface.getEndpointCount(); i++)
            {
                UsbEndpoint ep = usbInterface.getEndpoint(i);

                //bmAttributes:0x02表示批量传输。bEndpointAddress:第7位(b7):方向，IN out
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
                {
                    //getDirection: UsbConstants.USB_DIR_IN = 0x80; UsbConstants.USB_DIR_OUT = 0
                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
                    {
                        epBulkOut = ep;
                        System.out.println("Find the BulkEndpointOut," + "index:" + i
                                + ",使用端点号：" + epBulkOut.getEndpointNumber());
                    }
                    else
                    {
                        epBulkIn = ep;
                        System.out.println("Find the BulkEndpointIn:" + "index:" + i
                                + ",使用端点号：" + epBulkIn.getEndpointNumber());
                    }
                }
            }
        }
    }

    /**
     * 打开设备并声明接口；没有权限时请求USB权限
     */
    public boolean openDevice()
    {
        if (usbInterface != null)
        {
            // 判断是否有权限;
            if (usbManager.hasPermission(myUsbDevice))
            {
                UsbDeviceConnection conn = null;

                // 打开设备，获取 UsbDeviceConnection 对象，连接设备，用于后面的通讯
                conn = usbManager.openDevice(myUsbDevice);
                if (conn == null)
                {
                    Toast.makeText(mContext, "不能连接到设备", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //先claimInterface否则不能传输数据
                if (conn.claimInterface(usbInterface, true))
                {

                    myDeviceConnection = conn;
                    if (myDeviceConnection != null)
                        System.out.println("open设备成功！");
                    final String mySerial = myDeviceConnection.getSerial();
                    System.out.println("设备serial number：" + mySerial);

                    return true;
                }
                else
                {
                    System.out.println("无法打开连接通道。");
                    Toast.makeText(mContext, "无法打开连接通道。", Toast.LENGTH_SHORT).show();
                    // The unclaimed connection is closed before falling through to return false.
                    conn.close();
                }
            }
            else
            {
                // In this branch opening becomes asynchronous: the call returns false now, and the
                // receiver below retries openDevice() once the user grants access.
                isRegister = true;
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                mContext.registerReceiver(mUsbPermissionReceiver, filter);
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                //请求用户授予权限
                if (PrinterUtil.checkUsbDevicePidVid(myUsbDevice))
                    usbManager.requestPermission(myUsbDevice, mPermissionIntent);
            }
        }
        return false;
    }

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private final BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action))
            {
                synchronized (this)
                {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    //如果用户允许了访问设备
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        if (device != null)
                        {
                            //call method to set up device communication
                            Log.d("UsbPortService", "permission ok for device " + device);
                            // The result of this retry is discarded, so a failed open shows up
                            // only as the toast or log inside openDevice().
                            openDevice();
                        }
                    }
                    else
                    {
                        Log.d("UsbPortService", "permission denied for device " + device);
                    }
                }
            }
        }
    };

    public void sendMessageToPoint(byte[] data)
    {
        // Up to two rounds. Each round first tries the write, and a negative result triggers a
        // refresh of device, interface and endpoints, a reopen and a second write; a successful
        // write at either point ends the loop. For example, a failed first write followed by a
        // successful write after reopening sends the data once, in round one.
        int ForCount = 2;
        for (int i = 0; i < ForCount; i++)
        {
            // A timeout of 0 makes bulkTransfer wait with no time limit; a negative return value
            // signals a failed transfer.
            if (myDeviceConnection.bulkTransfer(epBulkOut, data, data.length, 0) < 0)
            {
                //发送失败时重新获取设备并重试
                try
                {
                    usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
                    enumeraterDevices();
                    getDeviceInterface();
                    assignEndpoint();
                    // If reopening fails, for example while permission is still pending, the next
                    // round fails on the closed connection and tries to reopen again.
                    if (myDeviceConnection != null)
                        myDeviceConnection.close();
                    if (open())
                    {
                        if (myDeviceConnection.bulkTransfer(epBulkOut, data, data.length, 0) < 0)
                             continue;
                        else
                            break;
                    }
                } catch (Exception e)
                {
                    // An exception while reacquiring the device is only logged, and the loop goes
                    // on to its next round, if one is left.
                    LogInfo.d("Huang", "失败");
                }
            }
            else
            {
                break;
            }
        }
    }

    public void close()
    {
        try
        {
            if (myDeviceConnection != null)
                myDeviceConnection.close();
            // Unregistering happens only after a registration, since unregistering a receiver that
            // was never registered throws.
            if (isRegister)
            {
                mContext.unregisterReceiver(mUsbPermissionReceiver);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
