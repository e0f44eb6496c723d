package com.github.cytetec.library.adapter;

import android.view.LayoutInflater;
import android.view.View;

/** Creates one item view and fills it for each bound item. */
public abstract class ViewHolderBase<T> {

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, T itemData);
}
