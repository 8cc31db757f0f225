package app.util;

import app.emojidata.EmojiMetadata;
import app.emojidata.EmojiSpanProcessor;

/**
 * Holds the loaded metadata and the processor built from it.
 */
public final class InitState {

    /**
     * Volatile, so values set by the loading thread are seen by readers on other threads.
     */
    public final EmojiLoadState owner;
    public volatile EmojiSpanProcessor processor;
    public volatile EmojiMetadata metadata;

    public InitState(EmojiLoadState owner) {
        this.owner = owner;
    }
}
