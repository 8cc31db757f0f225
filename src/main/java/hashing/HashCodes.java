package hashing;

/** The hash step R8 outlined from the data classes' hashCode (as ComposeHelpers.combineInt). */
public final class HashCodes {
    private HashCodes() {
    }

    public static int mix(int value, int acc, int multiplier) {
        return ComposeHelpers.combineInt(value, acc, multiplier);
    }
}
