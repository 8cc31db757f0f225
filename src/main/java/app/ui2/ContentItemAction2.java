/*
 * Single-argument callback that, given a ContentItem, runs the wrapped action on the item captured
 * at construction.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentItemAction2 implements Function1 {
    public final int actionType;
    public final Function1 action;
    public final ContentItem item;

    public ContentItemAction2(Function1 action, ContentItem item, int actionType) {
        this.actionType = actionType;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionType;
        ContentItem contentItem = (ContentItem) obj;
        // Every branch does the same thing, so actionType does not alter the result. The argument
        // is only null-checked through getClass, which throws on null. The action receives the
        // captured item, not the argument.
        switch (i) {
            case 0:
                contentItem.getClass();
                this.action.invoke(this.item);
                break;
            case 1:
                contentItem.getClass();
                this.action.invoke(this.item);
                break;
            default:
                contentItem.getClass();
                this.action.invoke(this.item);
                break;
        }
        return Unit.INSTANCE;
    }
}
