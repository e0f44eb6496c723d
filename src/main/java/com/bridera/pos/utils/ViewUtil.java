/*
 * View helpers: one moves an EditText's cursor past its last character; the other builds a
 * left-aligned TextView with padding and size 16 text, in a given color resource, and lets the
 * caller choose whether its text is selectable.
 */
package com.bridera.pos.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil
{
    /**
     * 将光标设置到编辑框的max位置
     *
     * @param editText
     */
    public static final void setEditTextSelectionToEnd(EditText editText)
    {
        Editable text = editText.getEditableText();
        // Using the text length as the position puts the caret after the final character; an empty
        // field gives position zero.
        Selection.setSelection(text, text.toString().length());
    }


    /**
     * 获得动态文字控件
     *
     * @param context
     * @param data
     * @param color
     * @param type   True 文本选择（文本的复制）
     *               False 禁止文本选择
     * @return
     */
    public static View getWordsView(Context context, String data, @ColorRes int color, boolean type)
    {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, color));
        // These padding values are raw pixels, unlike the text size, which is in scaled units.
        textView.setPadding(0, 6, 0, 6);
        textView.setTextSize(16);
        textView.setTextIsSelectable(type);
        textView.setGravity(Gravity.LEFT);
        textView.setText(data);
        return textView;
    }
}
