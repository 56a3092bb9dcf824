/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

public class SceneAdSdk {
    private static final String TAG = "SceneAdSdk";
    private static final Params PARAMS = new Params();

    /** The stand-in is a release build of the SDK. */
    public static boolean isDebug() {
        return false;
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The device's advertising ids; null: the stand-in has no MSA SDK to read them from. */
    public static MdidInfo getMdidInfo() {
        return null;
    }

    public static Params getParams() {
        return PARAMS;
    }

    /** The app's settings for the SDK; the stand-in is given none. */
    public static class Params {
        public Class<?> getLaunchPageChecker() {
            return null;
        }
    }

    /** Reports a user behaviour to the ad service; the stand-in logs it. */
    public static void triggerBehavior(int behavior, String adId) {
        Log.i(TAG, "triggerBehavior " + behavior + " " + adId);
    }

    /** Opens one of the SDK's own pages; the stand-in has none and logs the request. */
    public static void launch(Context context, String launchParams) {
        Log.i(TAG, "launch " + launchParams);
    }
}
