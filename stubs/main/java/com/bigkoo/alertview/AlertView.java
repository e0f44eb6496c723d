/*
 * Builds its whole view tree in the constructor, so only addExtView can add to it afterwards, and
 * the given context must unwrap to an Activity whose content view hosts the overlay. show and
 * dismiss just attach or detach that overlay, so repeating either does nothing. An Alert with at
 * most two buttons, cancel counted, puts them side by side with cancel first; every other case
 * stacks them in a scrolling column with a bold cancel below.
 */
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Small replacement for the bigkoo AlertView library, written from this app's callers: a dialog built in code and laid
 * over the activity's content view. Alert = centred box, ActionSheet = list at the bottom. Button positions: cancel = -1,
 * then the destructive buttons from 0, then the others. A tap calls the listener, then dismisses; when cancelable, a tap
 * outside the box dismisses without calling it.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int BUTTON_COLOR = 0xFF007AFF;
    private static final int DESTRUCTIVE_COLOR = 0xFFFF3B30;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Context context;
    private final float dp;
    private final ViewGroup contentView;
    private final FrameLayout rootView;
    private final LinearLayout extContainer;
    private final OnItemClickListener onItemClickListener;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.dp = context.getResources().getDisplayMetrics().density;
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        contentView = (ViewGroup) ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(style == Style.Alert ? 8 * dp : 0);
        box.setBackground(background);
        box.setDividerDrawable(line());
        box.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        rootView.addView(box, style == Style.Alert
                ? new FrameLayout.LayoutParams(px(320), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        if (title != null || msg != null) {
            header.setPadding(px(16), px(12), px(16), px(12));
        }
        if (title != null) {
            TextView titleView = label(title, 18, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(titleView);
        }
        if (msg != null) {
            header.addView(label(msg, 15, Color.DKGRAY));
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        header.addView(extContainer);
        box.addView(header);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setDividerDrawable(line());
        buttons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        boolean row = style == Style.Alert && count + (cancel == null ? 0 : 1) <= 2;
        if (row && cancel != null) {
            buttons.addView(button(cancel, -1, BUTTON_COLOR), new LinearLayout.LayoutParams(0, px(48), 1));
        }
        for (int i = 0; i < count; i++) {
            boolean isDestructive = destructive != null && i < destructive.length;
            String text = isDestructive ? destructive[i] : others[i - (destructive == null ? 0 : destructive.length)];
            buttons.addView(button(text, i, isDestructive ? DESTRUCTIVE_COLOR : BUTTON_COLOR), row
                    ? new LinearLayout.LayoutParams(0, px(48), 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(48)));
        }
        if (row) {
            if (buttons.getChildCount() > 0) {
                box.addView(buttons);
            }
        } else {
            buttons.setOrientation(LinearLayout.VERTICAL);
            if (count > 0) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(buttons);
                box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            if (cancel != null) {
                TextView cancelButton = button(cancel, -1, BUTTON_COLOR);
                cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
                box.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(48)));
            }
        }
    }

    private int px(int value) {
        return (int) (value * dp + 0.5f);
    }

    private GradientDrawable line() {
        GradientDrawable line = new GradientDrawable();
        line.setColor(LINE_COLOR);
        line.setSize(1, 1);
        return line;
    }

    private TextView label(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, px(4), 0, px(4));
        return view;
    }

    private TextView button(String text, final int position, int color) {
        TextView view = label(text, 17, color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return view;
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        if (!isShowing()) {
            contentView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
