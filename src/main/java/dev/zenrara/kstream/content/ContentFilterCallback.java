/*
 * Wraps one key and a kind into a Function1 predicate that returns a boxed Boolean. Kinds 0 to 4
 * compare the key with a history, local playback resume or VOD playback state entry through the
 * matching repository helpers. Kinds 5 and 6 test a ContentItem through matchesSearch and
 * matchesCategory, and any other kind, including negatives, falls back to matchesId. The value
 * must have the type that the chosen kind casts to.
 */
package dev.zenrara.kstream.content;

import kotlin.jvm.functions.Function1;

public final class ContentFilterCallback implements Function1 {

    public final int kind;
    /**
     * The one value every helper compares against; it does not change after construction.
     */
    public final String key;

    public ContentFilterCallback(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        boolean result;
        // Only the helper chosen here sees the key, and its result is boxed on return.
        switch (kind) {
            case 0:
                result = HistoryRepository$addToHistory$2.matches(key, (HistoryEntry) value);
                break;
            case 1:
                result = LocalPlaybackResumeRepository$removeEntry$2.matches(key, (LocalPlaybackResumeEntry) value);
                break;
            case 2:
                result = LocalPlaybackResumeRepository$updateProgress$2.matches(key, (LocalPlaybackResumeEntry) value);
                break;
            case 3:
                result = VodPlaybackStateRepository$removeEntry$2.matches(key, (VodPlaybackStateEntry) value);
                break;
            case 4:
                result = VodPlaybackStateRepository$updateProgress$2.matches(key, (VodPlaybackStateEntry) value);
                break;
            case 5:
                result = ContentRepository.matchesSearch(key, (ContentItem) value);
                break;
            case 6:
                result = ContentRepository.matchesCategory(key, (ContentItem) value);
                break;
            default:
                result = ContentRepository.matchesId(key, (ContentItem) value);
                break;
        }
        return result;
    }
}
