package unnamed;

/** The bar patterns of UPC/EAN codes: widths of alternating bars and spaces. */
public final class UpcEanReader {
    private UpcEanReader() {
    }

    static final int[] START_END_PATTERN = {1, 1, 1};

    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

    /** The "odd" (L) patterns of the digits 0 to 9. */
    static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
}
