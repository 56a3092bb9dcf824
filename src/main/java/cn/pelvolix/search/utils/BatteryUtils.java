/*
 * Reports whether the device is charging or plugged in by reading the current sticky broadcast for
 * a filter, without keeping a receiver registered.
 */
package cn.pelvolix.search.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.xmbranch.app.StringCipher;

/**
 * 电池工具类
 */
public class BatteryUtils {


    /**
     * 判断 当前设备是否充电
     */
    public static boolean isCharging(Context context) {
        if (context == null) {
            return false;
        }

        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        // A null receiver returns the last sticky intent and registers nothing; the application
        // context is used rather than the caller's.
        Intent batteryStatus = contextWrapper.registerReceiver(null, new IntentFilter(StringCipher.encrypt("")));
        if (batteryStatus == null) {
            return false;
        }
        int plugged = batteryStatus.getIntExtra(StringCipher.encrypt(""), -1);
        // A missing extra yields -1, which is nonzero and so counts as plugged; either test being
        // true makes the method return true.
        boolean isPlugged = plugged != 0;
        int status = batteryStatus.getIntExtra(StringCipher.encrypt(""), -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return isPlugged || isCharging;
    }
}
