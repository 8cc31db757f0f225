/*
 * Static helpers that join strings in one call: q starts a builder from five parts, p and o finish
 * a builder and return its text, m and k concatenate directly.
 */
package androidx.compose.material3;

/** Outlined string building of generated toString methods. */
public final class e_2 {
    public static StringBuilder q(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String p(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String m(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The int is written in decimal, e.g. 3 and "s" give "3s".
     */
    public static String k(int a, String b) {
        return a + b;
    }

    public static String o(StringBuilder sb, int a, String b) {
        return sb.append(a).append(b).toString();
    }
}
