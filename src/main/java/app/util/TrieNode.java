package app.util;

import android.util.SparseArray;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Node of a lookup tree keyed by codepoint.
 * Children are stored in a {@link SparseArray},
 * mapping the codepoint to the child node.
 * A node may hold the {@link TypefaceEmojiRasterizer} that ends at it.
 */
public final class TrieNode {

    public final SparseArray children;

    public TypefaceEmojiRasterizer value;

    public TrieNode(int initialCapacity) {
        this.children = new SparseArray<>(initialCapacity);
    }

    /**
     * Adds an entry to this tree, starting at the given depth
     */
    public final void insert(TypefaceEmojiRasterizer value, int depth, int end) {
        // Walks one codepoint per level. end is the index of the last codepoint and is inclusive.
        TrieNode child = null;
        int c = value.getCodepointAt(depth);
        if (children != null) {
            child = (TrieNode) children.get(c);
        }
        if (child == null) {
            child = new TrieNode(/* initialCapacity= */1);
            children.put(value.getCodepointAt(depth), child);
        }
        // For codepoints A, B, insert(e, 0, 1) makes child A, then child B under A holds e.
        // Inserting the same path again replaces the entry.
        if (end > depth) {
            child.insert(value, depth + 1, end);
        } else {
            child.value = value;
        }
    }
}
