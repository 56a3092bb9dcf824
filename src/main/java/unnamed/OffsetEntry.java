/*
 * Reads one table entry of two 4-byte words, a tag followed by a value, using the byte order given
 * in the header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends BinaryFormat.Entry {

    public OffsetEntry(BinaryReader parser, BinaryFormat.Header header, long baseOffset, int index) throws IOException {
        super();
        // One 4-byte buffer serves both reads. For example, entry 3 starts at baseOffset + 24.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // each entry is two 4-byte words
        long entryOffset = baseOffset + index * 8;
        this.tag = parser.readWord(buffer, entryOffset);
        this.value = parser.readWord(buffer, entryOffset + 4L);
    }
}
