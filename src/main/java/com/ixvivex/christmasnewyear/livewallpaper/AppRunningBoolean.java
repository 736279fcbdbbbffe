/*
 * Reports whether the app's main process is in the foreground. It scans ActivityManager's running
 * processes for one whose name equals the package name and whose importance is foreground.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppRunningBoolean {
    public static boolean isAppOnForeground(Context context) {
        boolean val = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The process list can be null, which counts as not in the foreground.
        if (appProcesses == null) {
            return val;
        }
        String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                val = true;
                break;
            }
        }
        return val;
    }
}
