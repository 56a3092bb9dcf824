package unnamed;

final class BarcodePatterns {
    private BarcodePatterns() {
    }

    /**
     * Writes a pattern of alternating bars (true) and spaces (false) into the target from pos on,
     * starting with the given colour; returns the number of modules written.
     */
    static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        boolean color = startColor;
        int added = 0;
        for (int width : pattern) {
            for (int i = 0; i < width; i++) {
                target[pos++] = color;
            }
            added += width;
            color = !color;
        }
        return added;
    }
}
