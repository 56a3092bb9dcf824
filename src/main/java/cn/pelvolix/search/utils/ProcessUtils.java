/*
 * Answers process and wallpaper questions: whether a given service of this app is the current live
 * wallpaper, what the current process is called, whether the code runs in the main process, and
 * how many app processes ActivityManager reports. On API 28 and up the process name comes from
 * Application.getProcessName. Below that it is read from a ciphered file path, and a reflective
 * static call is the fallback when the file yields nothing. isMainProcess compares the
 * ApplicationInfo process name with that result. Errors are logged through SALog or dropped.
 */
package cn.pelvolix.search.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.xmbranch.app.StringCipher;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {

    /**
     * 检测当前壁纸是否为本应用的指定壁纸服务
     */
    public static boolean isWallpaperService(Context context, String serviceName) {

        // An empty or null service name never matches.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, so
        // that case is false.
        if (wallpaperInfo != null) {
            String service = wallpaperInfo.getServiceName();
            // Both the package and the service name must match, so a service with the same name in
            // another app does not count.
            if (context.getPackageName().equals(wallpaperInfo.getPackageName()) && service.equals(serviceName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            } else {
                String processName = getProcessNameFromProc();
                // An empty result from the file falls back to reflection, which can itself return
                // null.
                return TextUtils.isEmpty(processName) ? getProcessNameByReflection() : processName;
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        // Reached only after an exception was caught.
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        } else {
            String processName = getCurrentProcessName(context);
            // The check leans toward true: an unknown current name or an unknown main name both
            // count as the main process.
            if (TextUtils.isEmpty(processName)) {
                return true;
            } else {
                String mainProcessName = getProcessName();
                return TextUtils.isEmpty(mainProcessName) || processName.equals(mainProcessName);
            }
        }
    }

    public static String getProcessNameByReflection() {
        try {
            // The class is loaded through Application's class loader without running its static
            // initializer, and the method is invoked with a null receiver, i.e. as a static
            // method.
            Class<?> clazz = Class.forName(StringCipher.encrypt(""), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringCipher.encrypt(""));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            // 反射失败时返回 null
        }
        // Any Throwable from the reflection, or a non-String result, gives null.
        return null;
    }

    public static int getRunningProcessCount(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringCipher.encrypt(""));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        return processInfos.size();
    }

    public static String getProcessNameFromProc() {
        FileInputStream is = null;
        String processName = null;
        try {
            is = new FileInputStream(StringCipher.encrypt(""));
            // Up to 0x100 = 256 bytes of the name are kept.
            byte[] buffer = new byte[0x100];
            int len = 0;
            int b;
            // Reading stops at the first zero byte, at end of stream (read returns -1), or once
            // 256 bytes are stored.
            while ((b = is.read()) > 0 && len < 0x100) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                // The bytes are decoded with a ciphered charset name.
                return new String(buffer, 0, len, StringCipher.encrypt(""));
            }
        } catch (Throwable e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SALog.printStackTrace(e);
                }
            }
        }
        // processName is never assigned, so this returns null when no bytes were read or an error
        // occurred.
        return processName;
    }

    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // ApplicationInfo.processName is the app's default process name; a null context or an
            // exception gives an empty string instead.
            return context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return "";
    }


}
