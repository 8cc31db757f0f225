/*
 * Lookup function over a map captured at construction, used in three ways chosen by variant.
 * Variants 0 and 1 map a Uri to the saved playback position of a LocalPlaybackResumeEntry, keyed
 * through ContentScreens.toLocalKey. The default maps a ContinueWatchingEntry to a pair of its
 * timestamp and the ContentItem stored under its key. Each path returns null when nothing usable
 * is found.
 */
package app.ui2;

import android.net.Uri;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContinueWatchingEntry;
import dev.zenrara.kstream.content.LocalPlaybackResumeEntry;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class ResumeLookupFunction implements Function1 {
    public final int variant;
    public final Map entries;

    public ResumeLookupFunction(Map entries, int variant) {
        this.variant = variant;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                Uri uri = (Uri) argument;
                // getClass makes a null Uri throw before the lookup.
                uri.getClass();
                LocalPlaybackResumeEntry localPlaybackResumeEntry = (LocalPlaybackResumeEntry) this.entries.get(ContentScreens.toLocalKey(uri));
                if (localPlaybackResumeEntry != null) {
                    long positionMs = localPlaybackResumeEntry.getPositionMs();
                    // Only positive positions count: 0 or a negative value gives null. Example: 0
                    // returns null, 45000 returns 45000.
                    Long resumePosition = positionMs > 0 ? Long.valueOf(positionMs) : null;
                    if (resumePosition != null) {
                        return resumePosition;
                    }
                }
                return null;
            case 1:
                Uri localUri = (Uri) argument;
                localUri.getClass();
                // Same lookup as variant 0; for either variant the map must hold
                // LocalPlaybackResumeEntry values.
                LocalPlaybackResumeEntry localEntry = (LocalPlaybackResumeEntry) this.entries.get(ContentScreens.toLocalKey(localUri));
                if (localEntry != null) {
                    long localPositionMs = localEntry.getPositionMs();
                    Long localResumePosition = localPositionMs > 0 ? Long.valueOf(localPositionMs) : null;
                    if (localResumePosition != null) {
                        return localResumePosition;
                    }
                }
                return null;
            default:
                ContinueWatchingEntry continueWatchingEntry = (ContinueWatchingEntry) argument;
                continueWatchingEntry.getClass();
                // Here the map must hold ContentItem values keyed by the entry's key; a missing
                // item drops the entry by returning null.
                ContentItem contentItem = (ContentItem) this.entries.get(continueWatchingEntry.getKey());
                if (contentItem != null) {
                    Long timestampMs = continueWatchingEntry.getTimestampMs();
                    // The pair holds the entry's timestamp first and the found item second; the
                    // timestamp is a boxed Long and may be null.
                    return new Pair(timestampMs, contentItem);
                }
                return null;
        }
    }
}
