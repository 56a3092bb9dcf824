/*
 * Stamps the current time to the millisecond, using a new formatter on each call.
 */
package cn.pelvolix.search.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SongDateTimeUtils {

    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
