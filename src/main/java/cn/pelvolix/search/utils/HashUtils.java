/*
 * Produces lowercase hexadecimal digests of text, files and byte arrays with MessageDigest. Text
 * is encoded with a cipher-produced charset name and hashed by a named algorithm, and a fallback
 * name is used when the algorithm is blank. Files are read whole into memory and passed to
 * bytesDigest, which uses its own fixed algorithm name. Failures are logged and reported as null,
 * except blank text, which throws.
 */
package cn.pelvolix.search.utils;

import com.xmbranch.app.StringCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {


    public static String hashDefault(String text) {
        return hashText(text, StringCipher.encrypt(""));
    }

    public static String hashText(String text, String algorithmName) {
        // Blank or null text is rejected with an exception, while an unknown algorithm or charset
        // returns null further down.
        if (text == null || "".equals(text.trim())) {
            throw new IllegalArgumentException(StringCipher.encrypt(""));
        }

        if (algorithmName == null || "".equals(algorithmName.trim())) {
            algorithmName = StringCipher.encrypt("");
        }

        try {
            // An unknown name throws NoSuchAlgorithmException, which is caught below.
            MessageDigest algorithm = MessageDigest.getInstance(algorithmName);
            algorithm.update(text.getBytes(StringCipher.encrypt("")));
            byte[] digest = algorithm.digest();
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String hashDefaultAlgorithm(String text) {
        return hashText(text, StringCipher.encrypt(""));
    }

    public static byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        // The buffer is sized from file.length() before the file is opened, and a null result
        // means the file could not be opened or read.
        byte[] buffer = new byte[(int) file.length()];
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed in the finally block even when the read fails.
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer;
    }

    public static String toHexString(byte[] bytes) {

        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // And binds tighter than or, so the byte is first masked to 0..255 and then 0x100
            // forces three hex digits, which substring(1, 3) cuts to two: byte -1 gives 0x1FF,
            // "1ff", "ff"; byte 10 gives 0x10A, "10a", "0a".
            String hex = Integer.toHexString(0x100 | 0xFF & bytes[i]).substring(1, 3);
            hexString.append(hex);
        }

        return hexString.toString();

    }

    /**
     * Returns the digest of the file.
     */
    public static String fileDigest(File file) {
        byte[] buffer = readFileBytes(file);
        // A null buffer from an unreadable file makes update throw, and the catch in bytesDigest
        // turns that into a null result.
        return bytesDigest(buffer);
    }

    public static String bytesDigest(byte[] bytes) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f'};
        try {
            MessageDigest messagedigest = MessageDigest.getInstance(StringCipher.encrypt(""));
            messagedigest.update(bytes);
            byte[] digest = messagedigest.digest();
            int j = digest.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = digest[i];
                // The byte is sign-extended to int before the shift, and the mask keeps only the
                // high nibble: for b = -1, 0xFFFFFFFF >>> 4 & 0xf is 15, giving 'f'. Each byte
                // gives two chars, so the output length is twice the digest length.
                hexChars[k++] = hexDigits[b >>> 4 & 0xf];
                hexChars[k++] = hexDigits[b & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
