/*
 * Immutable pair of ints, equal only when both values match.
 */
package unnamed;

/**
 * 由两个整型数据组成的对象：第一个整型数据，第二个整型数据
 */

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        } else {
            IntPair pair = (IntPair) other;
            return this.first == pair.first && this.second == pair.second;
        }
    }

    @Override
    public final int hashCode() {
        // XOR of both values: (3, 5) and (5, 3) both hash to 6 and any pair like (2, 2) hashes to
        // 0, which equals still tells apart.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        // Prints first, then second in parentheses, e.g. 3(5).
        return this.first + "(" + this.second + ")";
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }

}
