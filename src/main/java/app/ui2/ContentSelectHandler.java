package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

/**
 * Each call runs onPrepare, then onPlay with the captured item, then onResult with the item and
 * list it receives. The received item may differ from the captured one.
 */
public final class ContentSelectHandler implements x4.e_2 {
    public final int variant;
    public final x4.a_2 $onPrepare;
    public final x4.c_2 $onPlay;
    public final ContentItem $contentItem;
    public final x4.e_2 $onResult;

    public ContentSelectHandler(x4.a_2 onPrepare, x4.c_2 onPlay, ContentItem contentItem, x4.e_2 onResult, int variant) {
        this.variant = variant;
        this.$onPrepare = onPrepare;
        this.$onPlay = onPlay;
        this.$contentItem = contentItem;
        this.$onResult = onResult;
    }

    @Override
    public final Object invoke(Object item, Object list) {
        ContentItem contentItem = (ContentItem) item;
        List items = (List) list;
        // Both variants run the same steps.
        switch (this.variant) {
            case 0:
                {
                    // The order is prepare, play, result.
                    this.$onPrepare.invoke();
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
        return j4.r.a;
    }
}
