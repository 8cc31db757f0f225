/*
 * Play action that chooses between two callbacks. With withPosition set, it passes the item, its
 * list and a start position; otherwise it passes only the item and the list.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConditionalAction implements Function0<Unit> {
    public final boolean withPosition;
    public final Function3 onPlayWithPosition;
    public final ContentItem item;
    public final List items;
    /**
     * The position is boxed, so it may be null. It is forwarded unchanged and only used when
     * withPosition is true.
     */
    public final Long positionMs;
    public final Function2 onPlay;

    public ConditionalAction(boolean withPosition, Function3 onPlayWithPosition, ContentItem item, List items, Long positionMs, Function2 onPlay) {
        this.withPosition = withPosition;
        this.onPlayWithPosition = onPlayWithPosition;
        this.item = item;
        this.items = items;
        this.positionMs = positionMs;
        this.onPlay = onPlay;
    }

    @Override
    public final Unit invoke() {
        if (this.withPosition) {
            this.onPlayWithPosition.invoke(this.item, this.items, this.positionMs);
        } else {
            // On this path positionMs is ignored, and onPlayWithPosition is not called.
            this.onPlay.invoke(this.item, this.items);
        }
        return Unit.INSTANCE;
    }
}
