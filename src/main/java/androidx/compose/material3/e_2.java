package androidx.compose.material3;

/**
 * Shared toString tail: appends an int and a closing text, then builds the string.
 */
public final class e_2 {
    private e_2() {
    }

    public static String o(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
