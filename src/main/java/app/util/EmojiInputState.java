package app.util;

import java.nio.ByteBuffer;

import androidx.emoji2.text.flatbuffer.Table;

/**
 * Stores the state of input that match the emoji lookup tree.
 */
public final class EmojiInputState {

    public final TrieNode root;

    // Current state
    public int state;

    public TrieNode reset;

    public TrieNode current;

    public int codepoint;

    public int depth;

    /**
     * Starts in state 1 at root, the same values reset() restores.
     */
    public EmojiInputState(TrieNode root) {
        this.state = 1;
        this.root = root;
        this.reset = root;
    }

    /**
     * Resets the state to allow emoji to be looked up from the start.
     */
    public final void reset() {
        // current and codepoint are left as they are.
        this.state = 1;
        this.reset = root;
        this.depth = 0;
    }

    /**
     * True if the entry's metadata flag at field 6 is set or the last codepoint is U+FE0F.
     */
    public final boolean hasVariationSelector() {
        Table variationSelSentenceMetadata =
                reset.value.getMetadataItem();
        int variationSelSentenceMetOff =
                variationSelSentenceMetadata.__offset(6);

        // Offset 0 means the field is absent from the table, so its byte is not read.
        if (variationSelSentenceMetOff != 0) {
            int variationSelSentenceMetIndex = variationSelSentenceMetOff + variationSelSentenceMetadata.bb_pos;
            // Any non-zero byte counts as set.
            boolean nextEmojiOnVariationSelector = ((ByteBuffer) variationSelSentenceMetadata.bb).get(variationSelSentenceMetIndex) != 0;
            if (nextEmojiOnVariationSelector) return true;
        }

        if (codepoint == '\uFE0F') return true;

        return false;
    }
}
