/*
 * Binds a target and a key to a one-argument callback chosen by kind. Kind 0 treats the target as
 * a Set and passes it, the key and a ContinueWatchingEntry to updateEntry. Every other kind treats
 * the target as a SubtitleRepository and hands it a File with the key.
 */
package dev.zenrara.kstream.content;

import java.io.File;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ContentValueCallback implements Function1 {

    public final int kind;
    public final Object target;
    public final String key;

    public ContentValueCallback(int kind, Object target, String key) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return ContinueWatchingRepository$updateProgress$2.updateEntry((Set) target, key, (ContinueWatchingEntry) value);
            default:
                return SubtitleRepository.handleCachedFile((SubtitleRepository) target, key, (File) value);
        }
    }
}
