package cn.pelvolix.search.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileWriteUtils {

    /** Writes (or, with {@code append}, adds) the text to the file; false when it can't be written. */
    public static boolean writeString(File file, String content, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e.toString());
            return false;
        }
    }
}
