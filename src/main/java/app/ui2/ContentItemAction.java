/*
 * Wraps a three-argument callback that takes a content item, an item list and a Long index. Before
 * forwarding to that callback, it runs a start hook and then reports the captured item to a finish
 * hook. The kind value picks a switch branch, but every branch performs the same casts, checks and
 * call order, so behaviour does not differ by kind. The forwarded action's result is discarded and
 * Unit is returned.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ContentItemAction implements Function3 {
    /**
     * Selects the switch branch in invoke. Any value other than 0 or 1 falls to the default
     * branch, which runs the same steps.
     */
    public final int kind;
    public final Function0 onStart;
    public final Function1 onFinish;
    public final ContentItem item;
    public final Function3 onAction;
    public ContentItemAction(Function0 onStart, Function1 onFinish, ContentItem item, Function3 onAction, int kind) {
        this.kind = kind;
        this.onStart = onStart;
        this.onFinish = onFinish;
        this.item = item;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object contentItem, Object items, Object index) {
        switch (kind) {
            case 0: {
                ContentItem contentItem2 = (ContentItem) contentItem;
                List items2 = (List) items;
                Long index2 = (Long) index;
                // getClass() serves only as a null check: a null item or list throws
                // NullPointerException before any hook runs, while a null index passes through.
                contentItem2.getClass();
                items2.getClass();

                onStart.invoke();

                onFinish.invoke(item);

                onAction.invoke(contentItem2, items2, index2);
                break;
            }
            case 1: {
                ContentItem contentItem3 = (ContentItem) contentItem;
                List items3 = (List) items;
                Long index3 = (Long) index;
                contentItem3.getClass();
                items3.getClass();

                onStart.invoke();

                onFinish.invoke(item);

                onAction.invoke(contentItem3, items3, index3);
                break;
            }
            default: {
                ContentItem contentItem4 = (ContentItem) contentItem;
                List items4 = (List) items;
                Long index4 = (Long) index;
                contentItem4.getClass();
                items4.getClass();

                onStart.invoke();

                onFinish.invoke(item);

                onAction.invoke(contentItem4, items4, index4);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
