/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content.module;

import com.blankj.utilcode.util.Utils;

/** Finds a module of the content SDK; the stand-in has one, {@link IBaiduModule}, which hands out the app. */
public class Module {
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> module) {
        if (module == IBaiduModule.class) {
            return (T) (IBaiduModule) Utils::getApp;
        }
        return null;
    }
}
