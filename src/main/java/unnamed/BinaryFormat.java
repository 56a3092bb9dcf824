package unnamed;

/** The parts of a binary file's layout that are read entry by entry. */
public class BinaryFormat {
    /** One tagged entry: a tag and its value. */
    public static class Entry {
        public long tag;
        public long value;
    }

    /** The file's header: its byte order. */
    public static class Header {
        public boolean bigEndian;
    }
}
