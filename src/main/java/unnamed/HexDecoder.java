/*
 * Decodes a hex string, in either letter case, into bytes and then into a String using the
 * platform default charset.
 */
package unnamed;

public class HexDecoder {
    private static final String TAG = "ALIVE2." + HexDecoder.class.getSimpleName();

    /**
     * Returns null for empty input. An odd trailing character is ignored. A non-hex character
     * makes indexOf return -1, which fills that byte with set bits.
     */
    public static String hexToString(String src) {
        String res = null;
        byte[] bts = null;
        if (!src.equals("")) {
            String upperSrc = src.toUpperCase();
            int length = upperSrc.length() / 2;
            char[] hexChars = upperSrc.toCharArray();
            bts = new byte[length];
            for (int i = 0; i < length; ++i) {
                bts[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[2 * i]) << 4 | "0123456789ABCDEF".indexOf(hexChars[i * 2 + 1]));
            }
        }
        if (bts != null) {
            res = new String(bts);
        }
        return res;
    }
}
