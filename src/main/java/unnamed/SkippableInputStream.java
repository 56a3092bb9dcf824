/*
 * Wraps a stream and counts every byte read or skipped, reporting the running total to an optional
 * callback after each advance.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A stream that tells its {@link ProgressCallback} how far it has been read or skipped. */
public class SkippableInputStream extends FilterInputStream {
    private ProgressCallback callback;
    /**
     * Counting starts at zero at construction, so bytes consumed before setCallback are still
     * included in later reports.
     */
    private long position;

    public SkippableInputStream(InputStream in) {
        super(in);
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // read() returns -1 at end of stream, and that must not be counted.
        if (b >= 0) {
            advance(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // FilterInputStream.read(byte[]) delegates here, so whole-array reads are counted once,
        // through this path.
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            advance(n);
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Skipped bytes count as progress too: reading 10 bytes and then skipping 5 reports 10,
        // then 15.
        if (skipped > 0) {
            advance(skipped);
        }
        return skipped;
    }

    private void advance(long n) {
        position += n;
        if (callback != null) {
            callback.onProgress(position);
        }
    }
}
