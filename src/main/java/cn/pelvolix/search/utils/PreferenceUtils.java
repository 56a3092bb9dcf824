/*
 * Wraps one SharedPreferences file, named by PREFS_NAME and opened in multi-process mode from the
 * Utils app context, with typed getters and setters. Most writes use apply(), which returns before
 * the data is saved; putObject uses commit() and reports the outcome. Objects go through Java
 * serialization and are stored as upper-case hex strings: putObject encodes with bytesToHex and
 * getObject decodes with hexToBytes, so the two helpers must stay exact inverses. Getters without
 * a default return 0, false or an empty string for a missing key.
 */
package cn.pelvolix.search.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.xmbranch.app.StringCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceUtils {
    public static final String PREFS_NAME = StringCipher.encrypt("");

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    /**
     * Decodes pairs of hex digits case-insensitively after upper-casing and trimming, e.g. "0aff"
     * becomes "0AFF" and then {0x0A, (byte) 0xFF}; odd length or any non-hex character gives null.
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase().trim();
        if (hex.length() % 2 != 0) {
            return null;
        }

        byte[] bytes = new byte[hex.length() / 2];
        // Each pass consumes two characters, one through ++i for the low digit and one through
        // i++, so after ++i the value i / 2 is the byte index: i = 1 gives 0, i = 3 gives 1.
        for (int i = 0; i < hex.length(); i++) {
            int h = hex.charAt(i);
            if (h >= 48 && h <= 57) {
                // 48 is the code of '0'; subtracting 55 maps 'A' (65) to 10 and 'F' (70) to 15.
                h = h - 48;
            } else if (h >= 65 && h <= 70) {
                h = h - 55;
            } else {
                return null;
            }

            // Multiplying by 16 moves the first digit into the high nibble, e.g. 'F' becomes 240
            // before the low digit is added.
            h *= 16;
            int l = hex.charAt(++i);
            if (l >= 48 && l <= 57) {
                l = l - 48;
            } else if (l >= 65 && l <= 70) {
                l = l - 55;
            } else {
                return null;
            }

            int b = h + l;
            bytes[i / 2] = (byte) b;
        }

        return bytes;
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    /**
     * Encodes each byte as exactly two upper-case hex digits; a null array gives null and an empty
     * array gives an empty string.
     */
    public static String bytesToHex(byte bytes[]) {
        if (bytes == null) {
            return null;
        }

        int tBytesSize = bytes.length;
        if (tBytesSize == 0) {
            return "";
        }

        StringBuffer tBuffer = new StringBuffer(tBytesSize);
        for (int i = 0; i < tBytesSize; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so (byte) -1 prints as "ff"
            // instead of "ffffffff".
            String hexStr = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 get a leading zero, e.g. 10 gives "a" and then "0A", keeping two
            // characters per byte so hexToBytes can pair them.
            if (hexStr.length() < 2) {
                tBuffer.append(0);
            }
            tBuffer.append(hexStr.toUpperCase());
        }

        return tBuffer.toString();
    }

    /**
     * Returns false when serialization throws an IOException, which includes a value whose class
     * is not Serializable.
     */
    public static boolean putObject(String key, Object value) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装成字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(value);
            // 将字节流编码成十六进制字符串
            String hexValue = bytesToHex(baos.toByteArray());

            editor.putString(key, hexValue);
            // commit() writes synchronously, so the returned boolean tells the caller whether the
            // value was saved.
            return editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", StringCipher.encrypt(""));
            return false;
        }
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs() {
        // Looked up again on every call from the Utils application context rather than held in a
        // field.
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Returns null when the key is absent, its stored string is empty, or deserialization fails
     * with one of the caught exceptions.
     */
    public static Object getObject(String key) {
        Object object = null;
        try {
            SharedPreferences prefs = getPrefs();
            if (prefs.contains(key)) {
                String hexValue = prefs.getString(key, "");
                if (TextUtils.isEmpty(hexValue)) {
                    return object;
                }
                byte[] objBytes = hexToBytes(hexValue);
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream ois = new ObjectInputStream(
                        bais);
                object = ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static void clearAll(Context context) {
        // Removes every key in this preferences file, asynchronously through apply().
        getPrefs().edit().clear().apply();
    }

    public static long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }


}
