/*
 * Looks up resources and metadata of the running application through a Context, keeping its
 * Resources from construction. getResId finds a resource ID by name and type in the app's own
 * package, and getApkInfo collects the package name, icon, label and version into an ApkInfo.
 */
package com.bridera.pos.utils.backup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ResourceUtil {
    private final Context mContext;
    private final Resources mResources;

    public ResourceUtil(Context mContext) {
        this.mContext = mContext;
        this.mResources = this.mContext.getResources();
    }

    public int getResId(String resName, String resType) {
        String packageName = mContext.getApplicationInfo().packageName;
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return mResources.getIdentifier(resName, resType, packageName);
    }

    public ApkInfo getApkInfo() {
        ApkInfo apkInfo = new ApkInfo();
        ApplicationInfo ai = mContext.getApplicationInfo();
        apkInfo.packageName = ai.packageName;
        apkInfo.iconId = ai.icon;
        apkInfo.iconDrawable = mResources.getDrawable(apkInfo.iconId);
        // getText throws Resources.NotFoundException if labelRes does not point at a string
        // resource, for example when labelRes is 0.
        apkInfo.programName = mResources.getText(ai.labelRes).toString();
        PackageManager manager;
        // If the package lookup throws NameNotFoundException, versionCode and versionName keep
        // ApkInfo's defaults and the other fields are still returned.
        try {
            manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(apkInfo.packageName, 0);
            apkInfo.versionCode = info.versionCode;
            apkInfo.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return apkInfo;
    }

}
