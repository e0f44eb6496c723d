package com.bridera.pos.utils.backup;

import android.graphics.drawable.Drawable;

/**
 * Name, icon and version of an installed package (filled by ResourceUtil).
 */
public class ApkInfo {
    public String packageName;
    public int iconId;
    public Drawable iconDrawable;
    public String programName;
    public int versionCode;
    public String versionName;
}
