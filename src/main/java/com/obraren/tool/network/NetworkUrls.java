package com.obraren.tool.network;

public class NetworkUrls {
    /** The full address of a page or API path on the account server. */
    public static String getFullUrl(String path) {
        return NetworkUtils.getUrl(path);
    }
}
