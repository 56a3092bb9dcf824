package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

/**
 * An {@link Escaper} that replaces single characters of a string with
 * replacement character arrays.
 */
@Beta
@GwtCompatible
public abstract class StringEscaper extends Escaper {
    /** The buffer growth factor under worst case conditions. */
    private static final int BUFFER_FACTOR = 2;

    /**
     * Constructor for use by subclasses.
     */
    protected StringEscaper() {
    }

    /**
     * Creates a larger buffer holding the first characters of the given one.
     *
     * @param dest buffer to copy from
     * @param startIndex number of characters to copy
     * @param length size of the new buffer
     * @return the new buffer
     */
    private static char[] growBuffer(char[] dest, int startIndex, int length) {
        if (length < 0) {
            throw new AssertionError("Cannot increase internal buffer any further");
        }

        char[] copy = new char[length];

        if (startIndex > 0) {
            System.arraycopy(dest, 0, copy, 0, startIndex);
        }

        return copy;
    }

    /**
     * Returns the escaped form of a given literal string.
     *
     * @param s the literal string to be escaped
     * @return the escaped form of {@code s}
     */
    @Override
    public String escape(String s) {
        com.google.common.base.ud28.ⷓ(s);
        int slen = s.length();

        for (int index = 0; index < slen; index++) {
            if (escapeChar(s.charAt(index)) != null) {
                return escapeFrom(s, index);
            }
        }

        return s;
    }

    /**
     * Create a new string escaping from a given index.
     *
     * @param s source string escaping from a given index
     * @param firstReplacmentIndex index of the first character to replace
     * @return newly escaped from a given index
     */
    protected final String escapeFrom(String s, int firstReplacmentIndex) {
        int slen = s.length();
        char[] dest = BufferPool.getBuffer();
        int destSize = dest.length;
        int startIndex = 0;
        int destIndex = 0;

        for (int index = firstReplacmentIndex; index < slen; index++) {
            char c = s.charAt(index);
            char[] replaceStr = escapeChar(c);

            if (replaceStr != null) {
                int replaceStrLen = replaceStr.length;
                int srcCopyLen = index - startIndex;
                int destLengthNeeded = destIndex + srcCopyLen + replaceStrLen;

                if (destSize < destLengthNeeded) {
                    int srcRemaining = slen - index;
                    destSize = destLengthNeeded + (BUFFER_FACTOR * srcRemaining);
                    dest = growBuffer(dest, destIndex, destSize);
                }

                if (srcCopyLen > 0) {
                    s.getChars(startIndex, index, dest, destIndex);
                    destIndex += srcCopyLen;
                }

                if (replaceStrLen > 0) {
                    System.arraycopy(replaceStr, 0, dest, destIndex, replaceStrLen);
                    destIndex += replaceStrLen;
                }

                startIndex = index + 1;
            }
        }

        int charsRemaining = slen - startIndex;

        if (charsRemaining > 0) {
            int destLengthNeeded = destIndex + charsRemaining;

            if (destSize < destLengthNeeded) {
                dest = growBuffer(dest, destIndex, destLengthNeeded);
            }

            s.getChars(startIndex, slen, dest, destIndex);
            destIndex += charsRemaining;
        }

        return new String(dest, 0, destIndex);
    }

    /**
     * Returns a string of zero or more characters to replace {@code c} in the
     * output, or {@code null} if the character should be left unchanged.
     *
     * @param c character to replace in the output
     * @return char[] or null
     */
    protected abstract char[] escapeChar(char c);
}
