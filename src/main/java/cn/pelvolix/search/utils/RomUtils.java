/*
 * Identifies the device ROM once and caches the result in the static romName and romValue. The
 * first call to isRomNamed probes five system properties in a fixed order through a shell command
 * and takes the first one with non-empty output. If none has output, it checks Build.DISPLAY for
 * ROM_B and finally falls back to the upper-cased manufacturer. Each isRomVariant method and both
 * getters compare against or return the cached values, so later calls run no commands.
 */
package cn.pelvolix.search.utils;

import android.os.Build;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    public static final String ROM_G = StringCipher.encrypt("");
    public static final String ROM_A = StringCipher.encrypt("");
    public static final String ROM_B = StringCipher.encrypt("");
    public static final String ROM_F = StringCipher.encrypt("");
    public static final String ROM_D = StringCipher.encrypt("");
    public static final String ROM_C = StringCipher.encrypt("");
    public static final String ROM_E = StringCipher.encrypt("");

    public static final String PROP_KEY_1 = StringCipher.encrypt("");
    public static final String PROP_KEY_2 = StringCipher.encrypt("");
    public static final String PROP_KEY_3 = StringCipher.encrypt("");
    public static final String PROP_KEY_4 = StringCipher.encrypt("");
    public static final String PROP_KEY_5 = StringCipher.encrypt("");

    /**
     * Null until the first detection; afterwards one of the ROM_ constants or the upper-cased
     * manufacturer, and never null again.
     */
    public static String romName;
    /**
     * Holds the output of the property that matched, Build.DISPLAY, or a ciphered fallback value.
     */
    public static String romValue;

    public static boolean isRomVariantA() {
        return isRomNamed(ROM_A);
    }

    public static boolean isRomNamed(String name) {
        // Once detected, every call is a plain string comparison against the cache.
        if (romName != null) {
            return romName.equals(name);
        }
        // The assignment inside each condition leaves the last probe's output in romValue; a probe
        // with empty output is simply overwritten by the next one.
        if (!TextUtils.isEmpty(romValue = execCommandForLine(PROP_KEY_1))) {
            romName = ROM_G;
        } else if (!TextUtils.isEmpty(romValue = execCommandForLine(PROP_KEY_2))) {
            romName = ROM_A;
        } else if (!TextUtils.isEmpty(romValue = execCommandForLine(PROP_KEY_3))) {
            romName = ROM_F;
        } else if (!TextUtils.isEmpty(romValue = execCommandForLine(PROP_KEY_4))) {
            romName = ROM_C;
        } else if (!TextUtils.isEmpty(romValue = execCommandForLine(PROP_KEY_5))) {
            romName = ROM_D;
        } else {
            // Only the comparison upper-cases the display string; romValue keeps its original
            // case.
            romValue = Build.DISPLAY;
            if (romValue.toUpperCase().contains(ROM_B)) {
                romName = ROM_B;
            } else {
                romValue = StringCipher.encrypt("");
                // In this branch romName holds the manufacturer, so a later isRomNamed call
                // matches only a name equal to the upper-cased manufacturer.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }

        return romName.equals(name);
    }

    public static boolean isRomVariantB() {
        return isRomNamed(ROM_B);
    }

    public static String getRomName() {
        if (romName == null) {
            // Called only for its side effect of filling the cache; the boolean result is dropped.
            isRomNamed("");
        }
        return romName;
    }

    public static boolean isRomVariantC() {
        return isRomNamed(ROM_C);
    }

    public static boolean isRomVariantD() {
        return isRomNamed(ROM_D);
    }

    public static boolean isRomVariantE() {
        // Detection never assigns ROM_E itself, so this can be true only when the upper-cased
        // manufacturer equals ROM_E or the second ciphered name.
        return isRomNamed(ROM_E) || isRomNamed(StringCipher.encrypt(""));
    }

    public static String execCommandForLine(String orderStr) {
        String line = null;
        BufferedReader reader = null;
        try {
            // The command is a ciphered prefix followed by the property key, and only the first
            // line of its output is read.
            Process process = Runtime.getRuntime().exec(StringCipher.encrypt("") + orderStr);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // An IOException while starting the process or reading gives null; a command with no
            // output gives null through readLine as well.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    public static String getRomValue() {
        if (romValue == null) {
            // Same side-effect call as in getRomName, so both getters trigger the same one-time
            // detection.
            isRomNamed("");
        }
        return romValue;
    }

    public static boolean isRomVariantF() {
        return isRomNamed(ROM_F);
    }

    public static boolean isRomVariantG() {
        return isRomNamed(ROM_G);
    }
}
