package com.bigkoo.alertview;

/** Small replacement for the bigkoo AlertView library's listener, written from this app's callers: position -1 = cancel, then destructive, then other buttons from 0. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
