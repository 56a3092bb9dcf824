/*
 * Exposes SongAdManager through the OsServiceApi interface and registers it with ARouter under the
 * @Route path, so callers reach it by path instead of by class. Each method forwards to a static
 * SongAdManager call.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import cn.pelvolix.search.SongAdManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.OsServiceApi;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements OsServiceApi {
    @Override
    public boolean isInitialized() {
        return SongAdManager.isConfigReady();
    }

    @Override
    public void setEnabled(boolean isEnable) {
        SongAdManager.setEnabled(isEnable);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void init(Application application, String adsInfo, String postInfo, String appName, boolean isDebug) {
        // The paused flag is set from isDebug before init, so it is already in place when
        // SongAdManager.init runs.
        SongAdManager.setPaused(isDebug);
        SongAdManager.init(application, adsInfo, postInfo, null, isDebug);
    }

    @Override
    public void attachApplication(Application application) {
        SongAdManager.attachApplication(application);
    }
}
