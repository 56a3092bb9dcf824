/*
 * Checks small text and stream helpers: FileSizeFormatter's choice of unit, HexDecoder, splitting
 * at hashes, and ConcatInputStream reading several streams as one. The last test runs
 * PluginFileManager's background asset copy, waits for its completion callback while idling the
 * main looper, and checks that a copy that fails removes the file it created.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextAndStreamTest {

    @Test
    public void fileSizeFormatterPicksTheUnitAndRounds() {
        // Below 1024 bytes the unit stays B; exactly 1024 becomes 1 KB, with no trailing zeros.
        assertArrayEquals(new String[]{"500", "B"}, FileSizeFormatter.formatSize(500, 2));
        assertArrayEquals(new String[]{"1", "KB"}, FileSizeFormatter.formatSize(1024, 2));
        assertArrayEquals(new String[]{"1.5", "MB"}, FileSizeFormatter.formatSize(3 * FileSizeFormatter.MB / 2, 2));
        // 4/3 GB is 1.333..., cut to two decimals as 1.33.
        assertArrayEquals(new String[]{"1.33", "GB"}, FileSizeFormatter.formatSize(4 * FileSizeFormatter.GB / 3, 2));
    }

    @Test
    public void hexDecoderTurnsHexIntoText() {
        assertEquals("Step 1", HexDecoder.hexToString("537465702031"));
        // Lower-case hex digits must decode the same as upper-case ones.
        assertEquals("Step 1", HexDecoder.hexToString("537465702031".toLowerCase()));
    }

    @Test
    public void stringSplitUtilsSplitsAtHashes() {
        assertArrayEquals(new String[]{"a", "b", "c"}, StringSplitUtils.splitByHash("a#b#c"));
        // Empty input gives a one-element array whose only element is null.
        assertArrayEquals(new String[1], StringSplitUtils.splitByHash(""));
    }

    @Test
    public void concatInputStreamReadsItsStreamsOneAfterTheOtherThenStaysAtTheEnd() throws Throwable {
        ConcatInputStream in = new ConcatInputStream();
        in.append(new ByteArrayInputStream("first-".getBytes(StandardCharsets.UTF_8)));
        // An empty stream in the middle must be skipped without ending the whole read early.
        in.append(new ByteArrayInputStream(new byte[0]));
        in.append(new ByteArrayInputStream("second".getBytes(StandardCharsets.UTF_8)));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4];
        // A 4-byte buffer forces reads that cross the end of one stream and the start of the next.
        for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; ) {
            out.write(buffer, 0, n);
        }

        assertEquals("first-second", out.toString("UTF-8"));
        assertEquals(-1, in.read(buffer, 0, buffer.length));
        assertEquals(-1, in.read());
        // Repeated reads past the end keep returning -1 instead of throwing.
        assertEquals(-1, in.read());
    }

    @Test
    public void pluginAssetCopyThatFailsLeavesNoFileBehind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the plugins' asset folder name is hidden (empty): the copy lists the asset root, creates each file and
        // then fails to open the asset at "/" + its name
        File out = new File(PluginFileManager.getDownloadDir(context), context.getAssets().list("")[0]);
        // the file's folder exists and holds something, so the stale-file cleanup leaves it
        assertTrue(new File(out.getParentFile(), "kept").mkdirs());
        boolean[] done = {false};
        PluginFileManager.copyAssetsAsync(context, () -> done[0] = true);
        // Up to 250 rounds of 20 ms, about 5 s, for the background copy to finish and post its
        // callback to the main looper.
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        // a file left behind would be taken as copied on every later run
        assertFalse(out.exists());
    }
}
