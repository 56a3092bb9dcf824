/*
 * Checks that readFileBytes returns a file's bytes and leaves no descriptor open on it, by
 * comparing the file's real path with the targets of the process's /proc/self/fd links. The check
 * needs /proc, as on Linux.
 */
package cn.pelvolix.search.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class HashUtilsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheFileAndClosesIt() throws IOException {
        File file = folder.newFile("data.bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, HashUtils.readFileBytes(file));
        // toRealPath resolves any symlinks in the temp folder's path, so it matches the resolved
        // targets that the descriptor links point to.
        assertFalse(openFiles().contains(file.toPath().toRealPath()));
    }

    /** The files this process holds open, from Linux's /proc/self/fd. */
    private static List<Path> openFiles() throws IOException {
        List<Path> open = new ArrayList<>();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // Each descriptor link points at the open file's path.
                    open.add(Files.readSymbolicLink(fd));
                } catch (IOException closedMeanwhile) {
                    // the directory stream's own descriptor, gone once listed
                }
            }
        }
        return open;
    }
}
