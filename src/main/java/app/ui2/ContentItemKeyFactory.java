/*
 * Turns a list index into a key string for items held in LazyPagingItems. It looks the item up
 * with peek, which reads without triggering a page load. It then appends "#" and the index to
 * ContentScreens.contentKey, so one item shown at two positions still yields two distinct keys.
 * Slots with no loaded item get a placeholder key whose prefix depends on variant.
 */
package app.ui2;

import dev.zenrara.kstream.content.ContentItem;

public final class ContentItemKeyFactory implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final androidx.paging.compose.LazyPagingItems itemLookup;

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        switch (variant) {
            case 0: {
                ContentItem contentItem = (ContentItem) itemLookup.peek(intValue);
                if (contentItem != null) {
                    String keyPrefix = ContentScreens.contentKey(contentItem);
                    return keyPrefix + "#" + intValue;
                }
                // Variant 0 only; e.g. index 3 with no item gives fav-cat-item-placeholder-3,
                // while any other variant gives cat-item-placeholder-3.
                return "fav-cat-item-placeholder-" + intValue;
            }
            default: {
                ContentItem contentItem = (ContentItem) itemLookup.peek(intValue);
                if (contentItem != null) {
                    String keyPrefix = ContentScreens.contentKey(contentItem);
                    return keyPrefix + "#" + intValue;
                }
                return "cat-item-placeholder-" + intValue;
            }
        }
    }

    public ContentItemKeyFactory(androidx.paging.compose.LazyPagingItems itemLookup, int variant) {
        this.variant = variant;
        this.itemLookup = itemLookup;
    }
}
