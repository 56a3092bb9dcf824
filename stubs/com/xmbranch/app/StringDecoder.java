package com.xmbranch.app;

/**
 * Stand-in for the maker's string decoder. It returns each argument unchanged and decodes nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
