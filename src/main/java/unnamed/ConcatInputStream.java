/*
 * Reads several InputStreams one after another as a single stream, in the order they were
 * appended. A cursor index marks the current source, and a read that hits end of stream on it
 * moves forward to the next appended stream. The cursor only moves forward, so streams appended
 * later are still reached, but sources already passed are not read again. Closing closes every
 * appended stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A ConcatInputStream concatenates multiple InputStream to one super
 * InputStream.<br>
 * One can {@link #append(InputStream)} to append an InputStream to the end of
 * super InputStream.
 *
 */
public class ConcatInputStream extends InputStream {
    ConcatInputStream() { }

    /**
     * Returns whether this stream is empty.
     *
     * @return is it empty.
     */
    private boolean isEmpty() {
        return streams == null || streams.size() <= 0;
    }

    /**
     * Position of the stream currently being read. It starts at 0 and is raised only by the read
     * methods, never past the last list entry.
     */
    private int index;
    private ArrayList<InputStream> streams = new ArrayList<>();

    @Override
    public int available() throws IOException {
        if (isEmpty()) {
            return 0;
        }

        // Reports only the current source, so data waiting in later streams is not counted.
        return streams.get(index).available();
    }

    @Override
    public void close() throws IOException {
        for (InputStream stream : streams) {
            stream.close();
        }
    }

    @Override
    public int read() throws IOException {
        if (isEmpty()) {
            return -1;
        }

        int ret = streams.get(index).read();

        // Example: with streams A (empty) and B holding "x", the read on A returns -1, index
        // becomes 1 and B yields 'x'. Only when the last stream also returns -1 does the caller
        // see end of stream.
        while (ret < 0 && index + 1 < streams.size()) {
            ret = streams.get(++index).read();
        }

        return ret;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipping is unsupported: every call throws, whatever n is.
        throw new IOException();
    }

    public void append(InputStream in) throws Throwable {

        streams.add(in);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (isEmpty()) {
            return -1;
        }

        int ret = streams.get(index).read(b, off, len);

        // Each retry reuses the same off and len, and one call never returns bytes from two
        // streams. A short read at the end of one source is returned as is, and the next call
        // continues from the following stream.
        while (ret < 0 && index + 1 < streams.size()) {
            ret = streams.get(++index).read(b, off, len);
        }

        return ret;
    }
}
