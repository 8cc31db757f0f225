/*
 * Supplies the composable body for one item of a lazy layout, chosen by kind: kind 0 reads an
 * OnlineTitle at the given index and draws a title card whose click runs an ItemClickAction tied
 * to the view model, and any other kind draws a SubtitleSearchResult row whose click is tied to a
 * Function1. Both branches run the same sequence. They derive change flags and skip when nothing
 * changed. Otherwise they open a replace group, reuse or rebuild the remembered click action, draw
 * the item and close the group.
 */
package app.actions;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.api.SubtitleSearchResult;
import app.ui.ContentColors;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;

/**
 * Item content for a lazy grid of OnlineTitle with an OnlineCatalogViewModel owner (kind 0), or a
 * lazy list of SubtitleSearchResult with a Function1 owner (any other kind).
 */
public final class GridItemContent implements Function4 {
    public final int kind;
    public final List items;
    /**
     * Cast on every call, to OnlineCatalogViewModel for kind 0 or to Function1 otherwise; an owner
     * of the wrong type fails with ClassCastException at the first item drawn.
     */
    public final Object owner;

    public GridItemContent(List list, Object obj, int i2) {
        this.kind = i2;
        this.items = list;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                {
                    LazyGridItemScope scope = (LazyGridItemScope) obj;
                    int index = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int changed = ((Number) obj4).intValue();
                    OnlineCatalogViewModel viewModel = (OnlineCatalogViewModel) this.owner;
                    // Compose change flags for the scope and index parameters.
                    int dirty;
                    // Bits 1 to 2 of changed carry the caller's knowledge of scope; when both are
                    // zero the composer compares it itself, marking 4 for changed or 2 for
                    // unchanged.
                    if ((changed & 6) == 0) {
                        dirty = (composer.changed(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    // Bits 4 to 5 do the same for index, with 32 for changed and 16 for unchanged;
                    // for example changed 0 with a new scope and the same index gives 4, then 20.
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    // The body is skipped only when the masked flags equal 146, which needs both
                    // unchanged marks 2 and 16 plus bit 128, with bit 0 passed separately; the
                    // example value 20 masks to 16, so it runs.
                    if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1117249557, dirty, -1,
                                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
                        }
                        // In range because ListContentBuilder passes items.size() as the item
                        // count for this list.
                        OnlineTitle title = (OnlineTitle) items.get(index);
                        composer.startReplaceGroup(-771699252);
                        // changedInstance compares the view model by reference and changed
                        // compares the title by equals; either difference, or an empty slot on
                        // first composition, rebuilds the click action so it does not keep an old
                        // title.
                        boolean invalid = composer.changedInstance(viewModel) | composer.changed(title);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == Composer.Companion.getEmpty()) {
                            onClick = new ItemClickAction(0, viewModel, title);
                            composer.updateRememberedValue(onClick);
                        }
                        CatalogCards.TitleCard(title, (Function0) onClick, composer, 0);
                        composer.endReplaceGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Nothing changed, so the previous output of this group is kept.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LazyItemScope scope = (LazyItemScope) obj;
                    int index = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int changed = ((Number) obj4).intValue();
                    Function1 onSelect = (Function1) this.owner;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = (composer.changed(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(802480018, dirty, -1,
                                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                        }
                        SubtitleSearchResult result = (SubtitleSearchResult) items.get(index);
                        composer.startReplaceGroup(-1415689045);
                        // Here the Function1 owner is compared with changed, that is by equals,
                        // not by reference as the view model is in kind 0.
                        boolean invalid = composer.changed(onSelect) | composer.changed(result);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == Composer.Companion.getEmpty()) {
                            onClick = new ItemClickAction(1, onSelect, result);
                            composer.updateRememberedValue(onClick);
                        }
                        ContentColors.SubtitleItem(result, (Function0) onClick, composer, 0);
                        composer.endReplaceGroup();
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
}
