/*
 * Renders one row of a lazy list for a given index. Each call takes the CategoryItem at that index
 * from items, decides whether the row is highlighted, gets its text from labelProvider, and hands
 * all of it with onClick to CategorySelector.liveGuideCategoryRow. Compose's changed bits decide
 * whether the row is rebuilt or the previous output is kept.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import dev.zenrara.kstream.content.CategoryItem;

import java.util.List;

/**
 * Extracted composables.
 */
public final class CategoryItemContent implements kotlin.jvm.functions.Function4 {
    public final List items;
    public final boolean hasSelection;
    /**
     * Counts only when hasSelection is true, so no row is highlighted while hasSelection is false,
     * whatever this holds.
     */
    public final int selectedIndex;
    public final kotlin.jvm.functions.Function1 labelProvider;
    public final kotlin.jvm.functions.Function1 onClick;

    public CategoryItemContent(
            final List items,
            final boolean hasSelection,
            final int selectedIndex,
            final kotlin.jvm.functions.Function1 labelProvider,
            final kotlin.jvm.functions.Function1 onClick
            ) {
        this.items         = items;
        this.hasSelection  = hasSelection;
        this.selectedIndex = selectedIndex;
        this.labelProvider = labelProvider;
        this.onClick       = onClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope)scopeArg;
        int index = ((Number)indexArg).intValue();
        Composer composer = (Composer)composerArg;
        int dirty = ((Number)changedArg).intValue();
        // Bits 2 and 4 of the changed mask cover the scope argument; when the caller left both
        // clear, the composer is asked, and the result records 4 for changed or 2 for unchanged.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }
        // Does the same for the index argument in bits 16 (unchanged) and 32 (changed).
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped only when the masked bits equal 146, meaning scope and index both
        // reported unchanged, and the composer allows skipping. For example, a new index gives 32
        // instead of 16, so the masked value is no longer 146 and the row runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // The index comes from the lazy list, so it must lie within items.
            CategoryItem categoryItem = (CategoryItem)this.items.get(index);
            composer.startReplaceGroup(-1112117040);
            // The row is highlighted only when hasSelection is true and this index equals
            // selectedIndex. The mask 112 passes on the index's changed bits, so the row can skip
            // when its index is stable.
            CategorySelector.liveGuideCategoryRow(categoryItem, index, this.hasSelection && index == this.selectedIndex, (String)this.labelProvider.invoke(categoryItem), this.onClick, composer, dirty & 112);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the row emitted by the previous composition instead of rebuilding it.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
