/*
 * Coroutine body that reads the cached subtitles for one media id from SubtitleRepository, shaped
 * by a mode number fixed at construction. Mode 2 returns a Boolean telling whether any cached
 * entry exists, and every other mode returns the repository's result unchanged. invoke builds a
 * fresh copy through create and runs its invokeSuspend with Unit. No branch suspends, so the
 * answer comes back from that first call.
 */
package app.ui2;

import dev.zenrara.kstream.content.SubtitleRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CachedSubtitleLoader extends SuspendLambda
  implements Function2<Object, Object, Object> {
    public CachedSubtitleLoader(SubtitleRepository subtitleRepository, String mediaId, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.subtitleRepository = subtitleRepository;
        this.mediaId = mediaId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Modes 0, 1 and 2 are copied as they are; any other value becomes 3, which reads the same
        // way as 0 and 1.
        switch (mode) {
            case 2:
                return new CachedSubtitleLoader(subtitleRepository, mediaId, continuation, 2);
            case 1:
                return new CachedSubtitleLoader(subtitleRepository, mediaId, continuation, 1);
            case 0:
                return new CachedSubtitleLoader(subtitleRepository, mediaId, continuation, 0);
            default:
                return new CachedSubtitleLoader(subtitleRepository, mediaId, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int i = mode;
        Continuation cont = (Continuation) continuation;
        // All branches are alike; the mode matters only in invokeSuspend.
        switch (i) {
            case 3:
                return ((CachedSubtitleLoader) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((CachedSubtitleLoader) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((CachedSubtitleLoader) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CachedSubtitleLoader) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        switch (mode) {
            case 3:
                // throwOnFailure rethrows if p1 holds a failed Result; invoke passes Unit, which
                // goes through.
                kotlin.ResultKt.throwOnFailure(p1);
                return this.subtitleRepository.getCachedSubtitlesForMedia(mediaId);
            case 2:
                kotlin.ResultKt.throwOnFailure(p1);
                // Example: an empty cached list gives false, and a list of three entries gives
                // true.
                return Boolean.valueOf(!this.subtitleRepository.getCachedSubtitlesForMedia(mediaId).isEmpty());
            case 1:
                kotlin.ResultKt.throwOnFailure(p1);
                return this.subtitleRepository.getCachedSubtitlesForMedia(mediaId);
            default:
                kotlin.ResultKt.throwOnFailure(p1);
                return this.subtitleRepository.getCachedSubtitlesForMedia(mediaId);
        }
    }

    public final SubtitleRepository subtitleRepository;

    public final String mediaId;

    /**
     * Fixed at construction; picks the branch in both create and invokeSuspend.
     */
    public final int mode;

}
