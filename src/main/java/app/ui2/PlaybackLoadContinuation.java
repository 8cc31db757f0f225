/*
 * Holds the state of a suspended loadEpisodes call across suspension points. The fields keep the
 * values that the call needs after it resumes, and result holds the value it was resumed with.
 * When resumed, invokeSuspend records that value and re-enters SeriesSeasonsScreenKt.loadEpisodes
 * with this object as the continuation and null for every other argument.
 */
package app.ui2;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackLoadContinuation
        extends ContinuationImpl {

    public ContentRepository repository;
    public List items;
    public ContentItem currentItem;
    public ContentItem nextItem;
    public ContentItem previousItem;
    public AuthConfig authConfig;
    public Object result;
    public int labelFlags;

    public PlaybackLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks this call as a resumption of loadEpisodes.
        labelFlags |= Integer.MIN_VALUE;
        return SeriesSeasonsScreenKt.loadEpisodes(null, null, null, null, null, this);
    }
}
