/*
 * Converts a byte count into a number and a unit, using 1024-based steps for KB, MB and GB.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeFormatter {

    public static final long KB = 1024;
    public static final long MB = KB * 1024;
    public static final long GB = MB * 1024;

    /**
     * 获取文件大小格式化数据
     * @param size 原始大小
     * @param decimals 位数
     * @return 方法返回String[]{size, unit}，字符串数组的第一个值为大小，第二个值为单位
     */
    public static String[] formatSize(long size, int decimals) {

        String[] formatInfo = new String[2];
        BigDecimal fileSize = new BigDecimal((double) size);
        if (size < KB) {
            formatInfo[1] = "B";
        } else if (size < MB) {
            // The division runs in float, so large sizes lose precision before BigDecimal rounds
            // them.
            fileSize = new BigDecimal((float) size / KB);
            formatInfo[1] = "KB";
        } else if (size < GB) {
            fileSize = new BigDecimal((float) size / MB);
            formatInfo[1] = "MB";
        } else {
            fileSize = new BigDecimal((float) size / GB);
            formatInfo[1] = "GB";
        }

        // Whole values print without a decimal point, so 2048 gives {"2", "KB"}. Otherwise 1536
        // with 2 decimals becomes 1.50 with HALF_UP, and floatValue then drops the trailing zero
        // to give "1.5".
        if (fileSize.doubleValue() % 1 == 0) {
            formatInfo[0] = String.valueOf((long) fileSize.floatValue());
        } else {
            formatInfo[0] = String.valueOf(fileSize.setScale(decimals, RoundingMode.HALF_UP).floatValue());
        }
        return formatInfo;
    }
}
