/*
 * Fills a lazy layout from the CategoryRow held in state. Kind 0 adds one grid cell per row item,
 * drawn by GridItemContent with the view model. Any other kind adds one list entry per season of
 * the row's detail, drawn by EpisodeItemContent. The state is read each time the builder runs, so
 * a rebuild picks up the current row.
 */
package app.actions;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import mapping.ItemMapper;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListContentBuilder implements Function1 {
    public final int kind;
    public final State state;
    public final OnlineCatalogViewModel owner;

    public ListContentBuilder(int i2, OnlineCatalogViewModel onlineCatalogViewModel, State state) {
        this.kind = i2;
        this.state = state;
        this.owner = onlineCatalogViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    LazyGridScope lazyGrid = (LazyGridScope) value;
                    List items = ((CategoryRow) this.state.getValue()).items;
                    ItemMapper mapper = new ItemMapper(2);
                    // The item count is the list's size, which keeps indexes handed to
                    // GridItemContent in range; null means no span function, and the lambda key
                    // matches the trace key in GridItemContent's kind 0 branch.
                    lazyGrid.items(items.size(), new IndexedItemCallback(0, mapper, items), null, new ListIndexReader(items, 0),
                            ComposableLambdaKt.composableLambdaInstance(-1117249557, true, new GridItemContent(items, this.owner, 0)));
                    break;
                }
            default:
                {
                    LazyListScope lazyList = (LazyListScope) value;
                    State rowState = this.state;
                    OnlineDetail detail = ((CategoryRow) rowState.getValue()).detail;
                    List seasons;
                    if (detail != null) {
                        seasons = detail.seasons;
                    } else {
                        seasons = null;
                    }
                    // A missing detail and a missing seasons list both become an empty list,
                    // giving zero entries rather than a NullPointerException.
                    if (seasons == null) {
                        seasons = EmptyList.INSTANCE;
                    }
                    // No key function is given here, only the content type reader.
                    lazyList.items(seasons.size(), null, new ListIndexReader(seasons, 1),
                            ComposableLambdaKt.composableLambdaInstance(802480018, true, new EpisodeItemContent(seasons, this.owner, rowState, 0)));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
