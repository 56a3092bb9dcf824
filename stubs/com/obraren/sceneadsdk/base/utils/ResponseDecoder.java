/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.utils;

import java.nio.charset.StandardCharsets;

/** Turns an answer's bytes into its text (UTF-8; the stand-in's server sends plain JSON). */
public class ResponseDecoder {
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
