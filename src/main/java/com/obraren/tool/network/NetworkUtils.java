package com.obraren.tool.network;

/**
 * Where the account server is. Its address is a setting: the system property {@code stepaward.server.url},
 * by default this machine's loopback, where the replacement server of {@code stubs/server} listens.
 */
public class NetworkUtils {
    public static final String SERVER_URL_PROPERTY = "stepaward.server.url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8090/";

    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The full address of one of the server's paths. */
    public static String getUrl(String path) {
        return getServerUrl() + path;
    }

    /** The signed-in user's token: this app has no sign-in, so it is always empty. */
    public static String getToken() {
        return "";
    }
}
