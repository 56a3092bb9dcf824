/* Replacement for Sensors Analytics (not served by any registry here): keeps tracked events in memory and logs them. */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hooks that the SDK's build plugin inserts to read push extras; the replacement reads none. */
public class PushAutoTrackHelper {
    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
