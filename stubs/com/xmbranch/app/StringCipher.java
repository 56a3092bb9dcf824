package com.xmbranch.app;

/**
 * Stand-in for the maker's string cipher. The first commit hides its string literals behind these calls;
 * this stand-in returns each argument unchanged and decodes nothing.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static String encrypt(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
