/*
 * Composable item bodies that show a "Load more — try again" TV button, one for a paged list and
 * one for a paged grid. Both follow the same path: check whether the body must run, remember a
 * click action built from the LazyPagingItems, and pass it to TvKit.tvButton. They differ only in
 * the item scope type and the InteractionAction variant used. When Compose allows a skip, the
 * group is skipped and the earlier button stays.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.paging.compose.LazyPagingItems;

import ui.components.TvKit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class LoadMoreItemContent implements Function3 {
    public final int variant;
    public final LazyPagingItems $loadMore;

    public LoadMoreItemContent(LazyPagingItems loadMore, int variant) {
        this.variant = variant;
        this.$loadMore = loadMore;
    }

    @Override
    public final Object invoke(Object itemScope, Object composerObject, Object changedObject) {
        int intValue;
        Composer composer;
        // Variant 0 expects a LazyItemScope and every other value a LazyGridItemScope; the cast
        // fails if a variant is used in the other kind of list.
        switch (this.variant) {
            case 0:
                intValue = ((Integer) changedObject).intValue();
                composer = (Composer) composerObject;
                ((LazyItemScope) itemScope).getClass();
                // The body runs only when the changed flags do not permit a skip; otherwise
                // skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Tracing is paired: it starts here only while a trace is in progress and ends
                    // below under the same check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-363504878, intValue, -1, "dev.zenrara.kstream.TvLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PremiumBrowse.kt:347)");
                    }
                    LazyPagingItems loadMore = this.$loadMore;
                    // changedInstance compares against the instance seen on the last composition,
                    // so a new LazyPagingItems object rebuilds the action.
                    boolean changedInstance = composer.changedInstance(loadMore);
                    Object remembered = composer.rememberedValue();
                    // the click action is rebuilt only when loadMore changes or on first
                    // composition, so recompositions reuse the same Function0
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new InteractionAction(loadMore, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    // The remembered Function0 is the button's click handler, so a tap goes to the
                    // InteractionAction bound to this paging source.
                    TvKit.tvButton("Load more — try again", null, null, null, false, true, false, (Function0) remembered, composer, 196614, 94);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                intValue = ((Integer) changedObject).intValue();
                composer = (Composer) composerObject;
                ((LazyGridItemScope) itemScope).getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1188096173, intValue, -1, "dev.zenrara.kstream.TvLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PremiumBrowse.kt:367)");
                    }
                    LazyPagingItems gridLoadMore = this.$loadMore;
                    boolean gridChangedInstance = composer.changedInstance(gridLoadMore);
                    Object gridRemembered = composer.rememberedValue();
                    // Same remember pattern as the list branch, but it uses InteractionAction
                    // variant 0 instead of 2.
                    if (gridChangedInstance || gridRemembered == Composer.Companion.getEmpty()) {
                        gridRemembered = new InteractionAction(gridLoadMore, 0);
                        composer.updateRememberedValue(gridRemembered);
                    }
                    TvKit.tvButton("Load more — try again", null, null, null, false, true, false, (Function0) gridRemembered, composer, 196614, 94);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
