package app.util;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public interface SpanMatcher {

    /**
     * Called for each span; returns true while matching should go on.
     */
    boolean handleEmoji(CharSequence charSequence, int index, int start, TypefaceEmojiRasterizer span);

    /**
     * Read after the scan stops to get what the matcher collected.
     */
    Object getResult();
}
