/*
 * Returns codepoint exclusion sets from the reflection-based EmojiExclusions lookup.
 */
package app.util;

import java.util.Set;

import androidx.emoji2.text.EmojiExclusions;

public abstract class KeySets {

    // Used from API 34 on.
    public static Set<int[]> codepointSets() {
        return EmojiExclusions.EmojiExclusions_Reflections.getExclusions();
    }
}
