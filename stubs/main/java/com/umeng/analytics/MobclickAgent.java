package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK, written from this app's callers: nothing is collected or sent, every method does nothing. */
public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void reportError(Context context, String error) {
    }
}
