package app.util;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class RangeSpanMatcher implements SpanMatcher {
    public final int target;

    // Stores the scanner's found start and end match
    public int start = -1;
    public int end = -1;

    public RangeSpanMatcher(int target) {
        this.target = target;
    }

    /**
     * Checks if a span contains the target offset.
     * @return true if the span ends at or before the target, so later spans still need checking.
     */
    @Override
    public final boolean handleEmoji(CharSequence charSequence, int spanStart, int node, TypefaceEmojiRasterizer span) {
        // The range is half-open: span 3..5 holds targets 3 and 4 but not 5, and a hit stops the
        // scan.
        if (spanStart <= target && target < node) {
            start = spanStart;
            end = node;
            return false;
        }
        // Span 3..5 with target 7 returns true and the scan goes on. With target 2 the scan stops
        // and start and end stay -1.
        return node <= target;
    }

    @Override
    public final Object getResult() {
        return this;
    }
}
