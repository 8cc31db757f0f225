package app.util;

public interface SpanMatcher {

    /**
     * Called for each span; returns true while matching should go on.
     */
    boolean matches(CharSequence charSequence, int index, int start, EmojiEntry span);

    /**
     * Read after the scan stops to get what the matcher collected.
     */
    Object getResult();
}
