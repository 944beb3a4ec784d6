package stark.common.basic.utils;

import java.util.Random;

/** Stand-in for the maker's math helper (not served). */
public class MathUtil {
    private static final Random RANDOM = new Random();

    /** A uniform random number in [min, max). */
    public static double randomDouble(double min, double max) {
        return min + RANDOM.nextDouble() * (max - min);
    }
}
