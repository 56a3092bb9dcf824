package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.EnvUtils;

import unnamed.OsServiceApi;

/**
 * Sets up what every screen needs before it starts: utilcode's {@link Utils}, ARouter, and the Song module,
 * which gets the application through its provider's own route.
 */
public class StepAwardApplication extends Application {
    public static final String OS_SERVICE_PATH = "/tooloutside/provider/osService";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        OsServiceApi osService = (OsServiceApi) ARouter.getInstance().build(OS_SERVICE_PATH).navigation();
        osService.attachApplication(this);
        // The host app holds no ad configuration for the module; its app id is the package name.
        osService.init(this, "", getPackageName(), AppUtils.getAppName(), EnvUtils.isDebug());
    }
}
