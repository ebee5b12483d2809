package com.galmera.gameplus.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestUtil {

    /** The versionName of the running package, or "" when it can't be read. */
    public static String getApkVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
