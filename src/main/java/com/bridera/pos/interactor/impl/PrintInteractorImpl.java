/*
 * Holds the context it is given and implements the print interactor interface without members of
 * its own.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;

public class PrintInteractorImpl implements CommonInteractor.PrintInteractor {


    private Context mContext;

    public PrintInteractorImpl(Context context) {
        mContext = context;
    }

}
