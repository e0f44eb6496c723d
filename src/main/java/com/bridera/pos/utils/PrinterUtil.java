/*
 * Finds attached USB printers and keeps printer settings, such as kitchen printer names, in the
 * private "printer_data" SharedPreferences file. The name methods read through get with a default,
 * so a kitchen name that was never put falls back to its built-in label. Each storage method opens
 * the same file on every call. Each write goes through SharedPreferencesCompat, which uses apply
 * when the Editor has it and commit otherwise.
 */
package com.bridera.pos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrinterUtil {

    /**
     * Name of the preferences file that every method here reads and writes; changing it hides all
     * settings saved under the old name.
     */
    public static final String FILE_NAME = "printer_data";

    /**
     * Returns true when the first interface of the device reports class 7, the USB printer class;
     * other interfaces are not checked, and the device must expose at least one interface because
     * index 0 is read without a guard.
     */
    public static boolean checkUsbDevicePidVid(UsbDevice dev) {
        boolean rel = false;
        UsbInterface interface0 = dev.getInterface(0);
        int interfaceClass = interface0.getInterfaceClass();
        if (interfaceClass == 7) {
            //打印设备
            rel = true;
        } else {
            rel = false;
        }
        return rel;
    }

    /**
     * Returns only the devices that pass checkUsbDevicePidVid, in the map's iteration order; the
     * result is a new list and is empty, not null, when nothing is attached.
     */
    public static List<UsbDevice> getUsbDeviceList(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
        List<UsbDevice> deviceList = new ArrayList<>();
        Iterator<UsbDevice> iterator = deviceHashMap.values().iterator();
        if (deviceHashMap.size() <= 0) {
            return deviceList;
        }

        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            if(checkUsbDevicePidVid(device)) {
                deviceList.add(device);
            }
        }

        return deviceList;
    }

    /**
     * Builds the kitchen printer choice list, where index = printer type + 1 relative to
     * getPrinterName: index 0 means no kitchen ticket, 1 the USB printer, 2 the network printer,
     * and 3 to 10 the eight saved kitchen names. For example, printer type 2 reads
     * KITCHEN_PRINTER_NAME_1, which sits at index 3 and shows 厨房A when unset.
     */
    public static String[] getKitchPrinterArr(Context context) {
        return new String[]{"无厨房出票", "USB小票机", "网口小票机", (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_1", "厨房A"), (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_2", "厨房B"),
                (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_3", "厨房C"), (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_4", "厨房D"),
                (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_5", "厨房E"), (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_6", "厨房F"),
                (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_7", "厨房G"), (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_8", "厨房H")};
    }

    /**
     * Maps a printer type to a display name: 0 USB, 1 network, 2 to 9 the saved kitchen names one
     * to eight (type 5 reads KITCHEN_PRINTER_NAME_4), and 10 label printing; any other value keeps
     * the 未知厨房出票 default.
     */
    public static String getPrinterName(Context context,int printer_type) {
        String printerName = "未知厨房出票";
        switch (printer_type) {
            case 0:
                printerName = "USB小票机";
                break;
            case 1:
                printerName = "网口小票机";
                break;
            case 2:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_1", "厨房A");
                break;
            case 3:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_2", "厨房B");
                break;
            case 4:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_3", "厨房C");
                break;
            case 5:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_4", "厨房D");
                break;
            case 6:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_5", "厨房E");
                break;
            case 7:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_6", "厨房F");
                break;
            case 8:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_7", "厨房G");
                break;
            case 9:
                printerName = (String) PrinterUtil.get(context, "KITCHEN_PRINTER_NAME_8", "厨房H");
                break;
            case 10:
                printerName = "标签打印";
                break;
            default:
                break;
        }
        return printerName;
    }

    /**
     * 存储
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type picks the stored type, so get must later be given a default of the same
        // type for this key; any other object is saved as its toString, and a null object fails at
        // that call.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // Every write method ends here, so whether the change is saved by apply or commit is
        // decided in one place.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存的数据
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's type selects the typed getter, and a default of any other type, including
        // null, returns null. If the key holds a value of a different type, the SharedPreferences
        // getter throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, including kitchen printer names, so getPrinterName and
        // getKitchPrinterArr fall back to their built-in labels.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Under the SharedPreferences contract this map must not be modified; changes go through
        // put, remove or clear.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used; null when Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call threw; commit writes
            // synchronously and blocks the caller, while apply returns before the write reaches
            // disk.
            editor.commit();
        }
    }
}
