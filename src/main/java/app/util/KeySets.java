package app.util;

import java.util.Set;

import app.emojisets.CodepointSets;

public abstract class KeySets {

    // Used from API 34 on.
    public static Set<int[]> codepointSets() {
        // Same sets as CodepointSets.defaults(), whatever the API level.
        return CodepointSets.defaults();
    }
}
