/*
 * Fills a LazyListScope from one of three lists, chosen by the browse tab and the grid flag, and
 * registers that list's count, key lambda, content-type lambda and composable row content. The
 * CATEGORIES tab shows categories in grid mode and subCategories otherwise. Every other tab shows
 * searchResults, together with the query and empty-state inputs. Each branch takes its count from
 * the list size at the time the builder runs.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import app.actions.IndexedItemCallback;
import app.actions.ListIndexReader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LazyCategoryListBuilder implements Function1 {
    public final BrowseTab tabType;
    public final boolean useGrid;
    public final List categories;
    public final List subCategories;
    public final List searchResults;
    public final boolean showHeader;
    public final int columnCount;
    public final Function1 onPrimaryClick;
    public final Function1 onSecondaryClick;
    public final String query;
    public final String emptyMessage;
    public final boolean isEmpty;

    public LazyCategoryListBuilder(BrowseTab tabType, boolean useGrid, List categories, List subCategories, List searchResults, boolean showHeader, int columnCount, Function1 onPrimaryClick, Function1 onSecondaryClick, String query, String emptyMessage, boolean isEmpty) {
        this.tabType = tabType;
        this.useGrid = useGrid;
        this.categories = categories;
        this.subCategories = subCategories;
        this.searchResults = searchResults;
        this.showHeader = showHeader;
        this.columnCount = columnCount;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.query = query;
        this.emptyMessage = emptyMessage;
        this.isEmpty = isEmpty;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        lazyListScope.getClass();
        // Only BrowseTab.CATEGORIES reaches the category branches; any other tab value goes to
        // search results.
        if (this.tabType == BrowseTab.CATEGORIES) {
            if (this.useGrid) {
                // The arguments to items are positional: count, key lambda, content-type lambda,
                // then the row content wrapped as a composable lambda instance.
                ItemCountLambda key = new ItemCountLambda(11);
                lazyListScope.items(this.categories.size(), new IndexedItemCallback(11, key, this.categories), new ListIndexReader(this.categories, 14),
                        ComposableLambdaKt.composableLambdaInstance(2039820996, true, new CatalogItemsLambda(this.categories, this.showHeader, this.columnCount, this.onPrimaryClick, this.onSecondaryClick, this.query)));
            } else {
                ItemCountLambda key = new ItemCountLambda(12);
                lazyListScope.items(this.subCategories.size(), new IndexedItemCallback(12, key, this.subCategories), new ListIndexReader(this.subCategories, 15),
                        ComposableLambdaKt.composableLambdaInstance(2039820996, true, new SubCategoryItemsLambda(this.subCategories, this.showHeader, this.columnCount, this.onPrimaryClick, this.onSecondaryClick)));
            }
        } else {
            // Only this branch receives emptyMessage and isEmpty; an empty searchResults list
            // registers zero rows.
            ItemCountLambda key = new ItemCountLambda(13);
            lazyListScope.items(this.searchResults.size(), new IndexedItemCallback(13, key, this.searchResults), new ListIndexReader(this.searchResults, 16),
                    ComposableLambdaKt.composableLambdaInstance(2039820996, true, new ContentListItem(this.searchResults, this.columnCount, this.showHeader, this.query, this.emptyMessage, this.isEmpty)));
        }
        // Returns Unit; the effect is the set of rows registered on the scope.
        return Unit.INSTANCE;
    }
}
