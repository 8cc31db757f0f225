package app.util;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;

/**
 * Holds the loaded metadata and the processor built from it.
 */
public final class InitState {

    /**
     * Volatile, so values set by the loading thread are seen by readers on other threads.
     */
    public final EmojiCompat owner;
    public volatile EmojiProcessor processor;
    public volatile MetadataRepo metadata;

    public InitState(EmojiCompat owner) {
        this.owner = owner;
    }
}
