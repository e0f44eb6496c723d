/*
 * Simulates USB printers for Robolectric tests. attach builds a printer-class UsbDevice through
 * its hidden constructor, registers it with the shadowed UsbManager with permission granted, and
 * clears any bytes already kept under its name. The bulkTransfer shadows then append every write
 * to a static per-name buffer, which received and text read back.
 */
package com.bridera.pos.stub;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for USB printers (devices) on Robolectric's USB shadows: {@link #attach} plugs a printer-class
 * device into ShadowUsbManager, and this connection shadow keeps the bytes of every bulk transfer per device
 * name. Use with {@code @Config(shadows = UsbPrinterStub.class)}.
 */
@Implements(UsbDeviceConnection.class)
public class UsbPrinterStub extends ShadowUsbDeviceConnection {

    private static final Map<String, ByteArrayOutputStream> RECEIVED = new HashMap<>();

    @RealObject
    private UsbDeviceConnection realConnection;

    /** Attaches a USB printer (interface class 7, one bulk OUT endpoint) with permission granted. */
    public static UsbDevice attach(Context context, String name, int pid, int vid) {
        UsbEndpoint out = new UsbEndpoint(0x01, 2, 64, 0);
        UsbInterface itf = new UsbInterface(0, 0, "printer", 7, 1, 2);
        itf.setEndpoints(new Parcelable[]{out});
        UsbConfiguration conf = new UsbConfiguration(1, "conf", 0, 0);
        conf.setInterfaces(new Parcelable[]{itf});
        Class<?> reader = ReflectionHelpers.loadClass(UsbDevice.class.getClassLoader(), "android.hardware.usb.IUsbSerialReader");
        UsbDevice device = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, name), ClassParameter.from(int.class, vid),
                ClassParameter.from(int.class, pid), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "maker"), ClassParameter.from(String.class, "printer"),
                ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{conf}),
                ClassParameter.from(reader, Proxy.newProxyInstance(reader.getClassLoader(), new Class<?>[]{reader},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                return null;
                            }
                        })),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        synchronized (RECEIVED) {
            RECEIVED.remove(name);
        }
        return device;
    }

    /** The bytes the device with this name received so far. */
    public static byte[] received(String deviceName) {
        synchronized (RECEIVED) {
            ByteArrayOutputStream b = RECEIVED.get(deviceName);
            return b == null ? new byte[0] : b.toByteArray();
        }
    }

    public static String text(String deviceName) {
        return new String(received(deviceName), NetPrinterStub.GB2312);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /**
     * Unlike Android, where a transfer can fail and return a negative value, this shadow ignores
     * the endpoint and the timeout and always returns length after storing the bytes.
     */
    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        Class<?> reader = ReflectionHelpers.loadClass(UsbDevice.class.getClassLoader(), "android.hardware.usb.IUsbSerialReader");
        UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
        synchronized (RECEIVED) {
            ByteArrayOutputStream b = RECEIVED.get(device.getDeviceName());
            if (b == null) {
                b = new ByteArrayOutputStream();
                RECEIVED.put(device.getDeviceName(), b);
            }
            b.write(buffer, offset, length);
        }
        return length;
    }
}
