/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.services;

/** Finds the SDK's optional service modules; the stand-in has none installed, so every look-up gives null. */
public class ServiceManager {
    public static <T> T getService(Class<T> service) {
        return null;
    }
}
