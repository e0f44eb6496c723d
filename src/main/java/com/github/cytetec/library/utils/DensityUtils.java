/*
 * Reads the display's pixel size from the context's resources, which follow their current
 * configuration.
 */
package com.github.cytetec.library.utils;

import android.content.Context;

public class DensityUtils {

    /** Display width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Display height in pixels. */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
