/*
 * Click action that passes one content item, together with the items a paging list has loaded, to
 * a two-argument callback.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.paging.compose.LazyPagingItems;

public final class ItemListAction implements Function0<Unit> {

    // Selects which call site this instance serves; both behave the same.
    public final int variant;
    public final Function2 callback;
    public final ContentItem item;
    public final LazyPagingItems contentState;

    public ItemListAction(Function2 callback, ContentItem item, LazyPagingItems contentState, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.item = item;
        this.contentState = contentState;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The list is read from the paging snapshot when the action runs, not when it is
                // built, so it includes pages loaded up to the click.
                this.callback.invoke(this.item, this.contentState.getItemSnapshotList().getItems());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item, this.contentState.getItemSnapshotList().getItems());
                return Unit.INSTANCE;
        }
    }
}
