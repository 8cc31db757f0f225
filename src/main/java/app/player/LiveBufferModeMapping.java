/*
 * Lookup table indexed by LiveBufferMode ordinal that gives NORMAL, HIGH and VERY_HIGH the case
 * numbers 1, 2 and 3. Any other constant keeps 0.
 */
package app.player;

import dev.zenrara.kstream.settings.LiveBufferMode;

/**
 * Maps {@link LiveBufferMode} constants to switch case indices.
 */
public abstract class LiveBufferModeMapping {
    public static final int[] $SwitchMap$dev$zenrara$kstream$settings$LiveBufferMode;

    static {
        // Sized from the enum's values at run time, so every existing ordinal is a valid index.
        int[] mapping = new int[LiveBufferMode.values().length];
        try {
            // Each entry catches NoSuchFieldError separately, so a constant absent at run time
            // leaves its slot at 0 instead of failing class initialization.
            mapping[LiveBufferMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveBufferMode.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveBufferMode.VERY_HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dev$zenrara$kstream$settings$LiveBufferMode = mapping;
    }
}
