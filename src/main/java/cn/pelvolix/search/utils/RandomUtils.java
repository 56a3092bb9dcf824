/*
 * Draws bounded and ranged ints from one shared Random.
 */
package cn.pelvolix.search.utils;

import java.util.Random;

public class RandomUtils {

    public static Random random = new Random();

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public static int nextIntInRange(int min, int max) {
        // The result runs from min inclusive to max exclusive, so (3, 7) yields 3 to 6; max must
        // exceed min, or nextInt throws.
        return random.nextInt(max - min) + min;
    }
}
