/*
 * Binds a ContentItem to a one-argument callback so it can run later as a no-argument action that
 * returns Unit. The two-argument constructor fixes the variant at 4, and the three-argument
 * constructor takes it from the caller. Variant 4 is the null-tolerant path: it skips the call
 * when either the item or the callback is null. Every other variant calls the callback with the
 * item directly.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

public final class ContentItemAction3 implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 action;
    public final ContentItem item;

    /**
     * The item comes first here, unlike in the other constructor, and this form always selects
     * variant 4 without an explicit number.
     */
    public ContentItemAction3(ContentItem contentItem, kotlin.jvm.functions.Function1 action) {
        this.variant = 4;
        this.item = contentItem;
        this.action = action;
    }

    public ContentItemAction3(kotlin.jvm.functions.Function1 action, ContentItem contentItem, int i) {
        this.variant = i;
        this.action = action;
        this.item = contentItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants other than 4 do no null checks. A null action throws
                // NullPointerException, while a null item is passed on to the callback as is.
                this.action.invoke(this.item);
                break;
            case 1:
                this.action.invoke(this.item);
                break;
            case 2:
                this.action.invoke(this.item);
                break;
            case 3:
                this.action.invoke(this.item);
                break;
            case 4:
                // In this branch a missing item or callback turns invoke into a silent no-op that
                // still returns Unit.
                ContentItem contentItem = this.item;
                if (contentItem != null) {
                    kotlin.jvm.functions.Function1 callback = this.action;
                    if (callback != null) {
                        callback.invoke(contentItem);
                    }
                }
                break;
            case 5:
                this.action.invoke(this.item);
                break;
            case 6:
                this.action.invoke(this.item);
                break;
            case 7:
                this.action.invoke(this.item);
                break;
            case 8:
                this.action.invoke(this.item);
                break;
            default:
                this.action.invoke(this.item);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
