/*
 * Maps ContentType ordinals to switch case numbers: 1 for LIVE, 2 for MOVIES and 3 for SERIES,
 * with 0 for any other constant.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentType;

/**
 * Switch table over ContentType ordinals.
 */
public abstract class ContentTypeMapping {
    public static final int[] $SwitchMap$dev$zenrara$kstream$content$ContentType;

    static {
        int[] table = new int[ContentType.values().length];
        // Catching NoSuchFieldError lets the table still build if a constant is missing from the
        // enum at run time; that slot stays 0.
        try {
            table[ContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[ContentType.MOVIES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$dev$zenrara$kstream$content$ContentType = table;
    }
}
