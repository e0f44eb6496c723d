/*
 * Wraps one AlertDialog.Builder. The setters only configure the builder. Each showDialog call
 * creates and shows a new dialog from it, so changes made after a show only affect later shows.
 */
package com.bridera.pos.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** Confirm/cancel alert built with AlertDialog.Builder. */
public class DefaultAlertDialog {
    private final AlertDialog.Builder mBuilder;

    public DefaultAlertDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        mBuilder.setTitle(title);
    }

    public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
    }

    public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
    }

    public void showDialog() {
        mBuilder.create().show();
    }
}
