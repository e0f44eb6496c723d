/*
 * The adapter calls this for a new holder when no view can be reused.
 */
package com.github.cytetec.library.adapter;

public interface ViewHolderCreator<T> {
    ViewHolderBase<T> createViewHolder(int position);
}
