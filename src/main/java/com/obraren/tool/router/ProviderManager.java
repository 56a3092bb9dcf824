/*
 * Hands out ARouter providers by route path through one lazily created singleton. Each typed
 * getter builds its path with StringCipher.encrypt and calls getProvider. getProvider checks a
 * cache first, then asks ARouter and stores whatever navigation returns, null included. Only
 * getOsServiceProvider replaces a null result, with a do-nothing OsServiceApi, so its callers can
 * call methods without a null check.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.StringCipher;

import java.util.HashMap;

import unnamed.OsServiceApi;
import unnamed.ProviderStatisticsApi;
import unnamed.ProviderPushApi;
import unnamed.ProviderAdApi;
import unnamed.ProviderPayApi;
import unnamed.AdRouteService;
import unnamed.CacheProvider;
import unnamed.ProviderShareApi;

public class ProviderManager {

    /**
     * Maps each route path to the provider found for it. A null value records a path that resolved
     * to nothing, so later calls skip ARouter for it.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static ProviderManager sInstance = null;

    public static ProviderManager getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check, under
        // the class lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ProviderManager.class) {
                if (sInstance == null) {
                    sInstance = new ProviderManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Falls back to a no-op implementation when the provider cannot be found.
     */
    @Nullable
    public OsServiceApi getOsServiceProvider() {
        OsServiceApi provider = getProvider(StringCipher.encrypt(""));
        if (provider != null) {
            return provider;
        }
        return new OsServiceApi() {
            @Override
            public void setEnabled(boolean isEnable) {

            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void init(Application application, String adsInfo, String postInfo, String appName, boolean isDebug) {

            }

            @Override
            public void attachApplication(Application application) {
            }
        };
    }

    @Nullable
    public AdRouteService getAccountProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    @Nullable
    public CacheProvider getLoginProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    public <T extends IProvider> T getProvider(final String path) {
        // A null or empty path returns null without touching the cache or ARouter.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        //优先从缓存中获取Provider，provider可能为null
        if (providerCache.containsKey(path)) {
            // The cast is unchecked, so a caller expecting the wrong type fails with
            // ClassCastException at its own call site, not here.
            return (T) providerCache.get(path);
        } else {
            IProvider provider = null;
            try {
                provider = (IProvider) ARouter.getInstance().build(path).navigation();
                // Reached only when navigation did not throw. After an exception the path stays
                // uncached, this call returns null and the next call tries ARouter again.
                providerCache.put(path, provider);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (T) provider;
        }
    }

    @Nullable
    public ProviderPayApi getPayProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    @Nullable
    public ProviderShareApi getShareProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    @Nullable
    public ProviderPushApi getPushProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    @Nullable
    public ProviderAdApi getAdProvider() {
        return getProvider(StringCipher.encrypt(""));
    }

    @Nullable
    public ProviderStatisticsApi getStatisticsProvider() {
        return getProvider(StringCipher.encrypt(""));
    }
}
