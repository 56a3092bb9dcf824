package cn.pelvolix.search.utils;

import java.io.File;

public class FileUtils {

    /** Size in bytes of a file, or of all files under a directory. */
    public static long getFileSize(File file) {
        return com.blankj.utilcode.util.FileUtils.getLength(file);
    }

    /** Deletes a file, or a directory with everything under it. */
    public static boolean delete(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }
}
