/*
 * Reports whether the calling process is the app's main process: it finds its own pid among the
 * running processes and compares that process's name with the package name.
 */
package com.example.tellwin.tic.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SdkUtil {

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return context.getPackageName().equals(process.processName);
            }
        }
        // Reached when the own pid is not listed, for example when the list is empty.
        return false;
    }
}
