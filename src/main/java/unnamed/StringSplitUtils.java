/*
 * Splits a string on '#'. Null or empty input gives a one-element array holding null, and split
 * drops trailing empty pieces.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 字符串分割工具类
 */
public class StringSplitUtils {

    public static String[] splitByHash(String param) {
        if (param == null || TextUtils.isEmpty(param)) return new String[1];
        return param.split("#");
    }

}
