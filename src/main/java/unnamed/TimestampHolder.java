/*
 * Process-wide static holder for a single long timestamp, which reads 0 until first set.
 */
package unnamed;

public class TimestampHolder {
    private static long lastTimestamp;

    public static long getLastTimestamp() {
        return lastTimestamp;
    }

    public static void setLastTimestamp(long lastTimestamp) {
        TimestampHolder.lastTimestamp = lastTimestamp;
    }
}
