/*
 * Predicate over content or category entries that returns whether a title or name matches the
 * stored query. matchMode chooses both the entry type and the matching rule.
 */
package app.ui2;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.SearchNormalizer;

import kotlin.jvm.functions.Function1;

public final class ContentItemMatcher implements Function1 {
    public final int matchMode;
    public final String query;

    public ContentItemMatcher(String query, int matchMode) {
        this.matchMode = matchMode;
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matchesTitle;
        int i = this.matchMode;
        switch (i) {
            // Mode 0 is an exact equality test: only the title is normalized, so the query must
            // already be in normalized form to match.
            case 0: {
                ContentItem contentItem = (ContentItem) obj;
                contentItem.getClass();
                matchesTitle = ContentScreens.normalizeSearchText(contentItem.getTitle()).equals(this.query);
                break;
            }
            case 1: {
                CategoryItem it = (CategoryItem) obj;
                it.getClass();
                matchesTitle = SearchNormalizer.INSTANCE.matchesTitle(it.getName(), this.query);
                break;
            }
            // Any mode other than 0 or 1 lands here. The argument must be the type the mode
            // expects, or the cast fails.
            default: {
                ContentItem contentItem = (ContentItem) obj;
                contentItem.getClass();
                matchesTitle = SearchNormalizer.INSTANCE.matchesTitle(contentItem.getTitle(), this.query);
                break;
            }
        }
        return matchesTitle;
    }
}
