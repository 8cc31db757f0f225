/*
 * Folds one field into a running hash by adding its hash to acc and multiplying by the result.
 * Example: combineInt(5, 0, 31) gives 155, and larger values wrap as Java int overflow.
 */
package hashing;

/**
 * Hash steps of the data classes' hashCode: (acc + hash(value)) * multiplier.
 */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static int combineInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /**
     * Calling value.hashCode() on a null value throws a NullPointerException.
     */
    public static int combineString(int acc, int multiplier, String value) {
        return (acc + value.hashCode()) * multiplier;
    }

    public static int combineBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
