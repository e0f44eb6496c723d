/*
 * Debug logging; a null message is logged as the text "null".
 */
package com.bridera.pos.utils;

import android.util.Log;

public class LogInfo {
    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
