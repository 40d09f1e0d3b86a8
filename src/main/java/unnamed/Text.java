/*
 * Wraps a shared Random and Java's truncating integer division: quotient(-7, 2) is -3,
 * remainder(-7, 2) is -1, and b of 0 throws ArithmeticException.
 */
package unnamed;

import java.util.Random;

/**
 * Small integer helpers.
 */
public final class Text {
    private static final Random random = new Random();

    /**
     * A random index below n.
     */
    public static int get(int n) {
        // n must be positive; nextInt throws IllegalArgumentException otherwise.
        return random.nextInt(n);
    }

    public static int quotient(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }
}
