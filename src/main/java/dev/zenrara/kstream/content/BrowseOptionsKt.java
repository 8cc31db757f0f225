/*
 * Parses a rating string and accepts a comma as the decimal separator: "7,5" yields 7.5, while
 * null, "0", "11", NaN or infinity yield null.
 */
package dev.zenrara.kstream.content;

import kotlin.text.StringsKt;

public final class BrowseOptionsKt {
    public static final Double catalogRating(String raw) {
        if (raw == null) return null;
        Double value = StringsKt.toDoubleOrNull(raw.replace(',', '.'));
        return value != null && Math.abs(value.doubleValue()) <= Double.MAX_VALUE && value.doubleValue() > 0.0 && value.doubleValue() <= 10.0 ? value : null;
    }
}
