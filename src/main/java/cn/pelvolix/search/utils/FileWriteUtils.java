package cn.pelvolix.search.utils;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

public class FileWriteUtils {

    /** Writes (or, with {@code append}, adds) the text to the file; false when it can't be written. */
    public static boolean writeString(File file, String content, boolean append) {
        return FileIOUtils.writeFileFromString(file, content, append);
    }
}
