/*
 * Wraps a StringBuilder seeded with a start text. append adds a part and returns the same object
 * so calls can chain, and toString gives the text built so far.
 */
package unnamed;

/** Builds a text from parts: {@code TextBuilderUtils.create(a).append(b).toString()}. */
public class TextBuilderUtils {
    private final StringBuilder builder;

    private TextBuilderUtils(String start) {
        builder = new StringBuilder(start);
    }

    public static TextBuilderUtils create(String start) {
        return new TextBuilderUtils(start);
    }

    public TextBuilderUtils append(String part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
