/*
 * All state is static: one receiver instance is registered on the application context, and one
 * observer list is shared by every caller. Each connectivity broadcast refreshes the cached
 * availability flag and the network type, then calls every observer with onNetConnected(type) or
 * onNetDisConnect. Registering an observer also records the application context, so
 * isNetworkAvailable() can ask the system even when the receiver itself is not registered.
 */
package com.github.cytetec.library.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity broadcast receiver registered at runtime; tells the registered observers when the
 * network comes and goes. isNetworkAvailable() asks the system whenever a context is known.
 */
public class NetStateReceiver extends BroadcastReceiver {

    public interface NetChangeObserver {
        void onNetConnected(NetUtils.NetType type);

        void onNetDisConnect();
    }

    /**
     * Last known availability, returned as it is only when no context has been recorded.
     */
    private static boolean isNetAvailable = false;
    private static Context sAppContext;
    private static NetStateReceiver mReceiver;
    private static final List<NetChangeObserver> mObservers = new ArrayList<NetChangeObserver>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        isNetAvailable = NetUtils.isNetworkAvailable(context);
        NetUtils.NetType type = NetUtils.getAPNType(context);
        // Iterates over a copy, so an observer may add or remove observers from inside its
        // callback without disturbing this loop.
        for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(mObservers)) {
            if (isNetAvailable) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        sAppContext = context.getApplicationContext();
        // Repeated calls keep the single registration and only refresh the stored context.
        if (mReceiver == null) {
            mReceiver = new NetStateReceiver();
            sAppContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (mReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The reference is cleared either way, so a later register call creates a
            // fresh one. Observers stay in the list.
            try {
                context.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            mReceiver = null;
        }
    }

    public static boolean isNetworkAvailable() {
        if (sAppContext != null) {
            isNetAvailable = NetUtils.isNetworkAvailable(sAppContext);
        }
        return isNetAvailable;
    }

    public static void registerObserver(Context context, NetChangeObserver observer) {
        sAppContext = context.getApplicationContext();
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        mObservers.remove(observer);
    }
}
