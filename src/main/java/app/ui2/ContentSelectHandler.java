/*
 * Runs a fixed three-step callback chain when a content item is chosen from a list: prepare, play
 * the item captured at construction, then report the chosen item and its list. The variant is
 * stored but has no effect on what runs.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

public final class ContentSelectHandler implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 $onPrepare;
    public final kotlin.jvm.functions.Function1 $onPlay;
    public final ContentItem $contentItem;
    public final kotlin.jvm.functions.Function2 $onResult;

    public ContentSelectHandler(kotlin.jvm.functions.Function0 onPrepare, kotlin.jvm.functions.Function1 onPlay, ContentItem contentItem, kotlin.jvm.functions.Function2 onResult, int variant) {
        this.variant = variant;
        this.$onPrepare = onPrepare;
        this.$onPlay = onPlay;
        this.$contentItem = contentItem;
        this.$onResult = onResult;
    }

    @Override
    public final Object invoke(Object item, Object list) {
        // The arguments must be a ContentItem and a List; anything else fails these casts with
        // ClassCastException.
        ContentItem contentItem = (ContentItem) item;
        List items = (List) list;
        // Both variants run the same steps.
        switch (this.variant) {
            case 0:
                {
                    this.$onPrepare.invoke();
                    // Playback gets the captured item, not the argument, while onResult below gets
                    // the argument and its list.
                    this.$onPlay.invoke(this.$contentItem);
                    this.$onResult.invoke(contentItem, items);
                    break;
                }
            default:
                {
                    this.$onPrepare.invoke();
                    this.$onPlay.invoke(this.$contentItem);
                    this.$onResult.invoke(contentItem, items);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
