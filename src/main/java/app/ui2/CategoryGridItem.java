/*
 * Renders one cell of a lazy category grid. It looks up the category at the given index, decides
 * which focus requester the cell gets, works out the cell's edge position in the grid, and passes
 * all of it to ContentScreens.CategoryCard. A per-cell string is produced asynchronously with
 * produceState through a remembered ContentRepositoryEffect keyed on the category's id, its type
 * and the auth config. Click, focus and action callbacks are remembered in the composition and
 * rebuilt only when their inputs change. The shared screen state holders captured at construction
 * are handed to CategoryItemActions.
 */
package app.ui2;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContentType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CategoryGridItem implements Function4 {
    public final List items;
    public final int selectedIndex;
    public final FocusRequester selectedFocusRequester;
    public final int focusTargetIndex;
    public final FocusRequester focusTargetRequester;
    public final int columns;
    public final AuthConfig authConfig;
    public final ContentRepository contentRepository;
    public final Function1 isSelectablePredicate;
    public final Function0 onSectionAction;
    public final Function1 onItemChosen;
    public final MutableState expandedState;
    public final MutableState selectedItemState;
    public final MutableState focusedState;
    public final MutableIntState focusedRowState;
    public final MutableState hoverState;
    public final MutableState pressedState;
    public final MutableIntState focusedColumnState;
    public final MutableState titleState;
    public final FocusRequester defaultFocusRequester;
    public final MutableState contentTypeState;

    public CategoryGridItem(List items, int selectedIndex, FocusRequester selectedFocusRequester, int focusTargetIndex, FocusRequester focusTargetRequester, int columns, AuthConfig authConfig, ContentRepository contentRepository, Function1 isSelectablePredicate, Function0 onSectionAction, Function1 onItemChosen, MutableState expandedState, MutableState selectedItemState, MutableState focusedState, MutableIntState focusedRowState, MutableState hoverState, MutableState pressedState, MutableIntState focusedColumnState, MutableState titleState, FocusRequester defaultFocusRequester, MutableState contentTypeState) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectedFocusRequester = selectedFocusRequester;
        this.focusTargetIndex = focusTargetIndex;
        this.focusTargetRequester = focusTargetRequester;
        this.columns = columns;
        this.authConfig = authConfig;
        this.contentRepository = contentRepository;
        this.isSelectablePredicate = isSelectablePredicate;
        this.onSectionAction = onSectionAction;
        this.onItemChosen = onItemChosen;
        this.expandedState = expandedState;
        this.selectedItemState = selectedItemState;
        this.focusedState = focusedState;
        this.focusedRowState = focusedRowState;
        this.hoverState = hoverState;
        this.pressedState = pressedState;
        this.focusedColumnState = focusedColumnState;
        this.titleState = titleState;
        this.defaultFocusRequester = defaultFocusRequester;
        this.contentTypeState = contentTypeState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) scopeArg;
        int index = (Integer) indexArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        lazyGridItemScope.getClass();
        // Bits 0x30 hold the index's change state. When the caller left them unset,
        // composer.changed(index) fills in 32 for a changed index or 16 for an unchanged one.
        if ((changed & 0x30) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped only when (changed & 0x91) equals 144. A changed index sets 32
        // instead of 16, which leaves the 16 bit clear, so the body always runs in that case.
        // changed & 1 is passed on as the force flag.
        if (composer.shouldExecute((changed & 0x91) != 144, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-599268990, changed, -1, "dev.zenrara.kstream.CategorySectionScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:8864)");
            }
            // index must lie within items; List.get throws otherwise.
            CategoryItem categoryItem = (CategoryItem) items.get(index);
            Function0 firstRowClickAction = null;
            FocusRequester focusRequester;
            // The selected item keeps focus while expanded; otherwise the focus target, else the first item
            if (!((Boolean) expandedState.getValue()) || index != selectedIndex) {
                if (index == focusTargetIndex) {
                    focusRequester = focusTargetRequester;
                } else if ((Boolean) expandedState.getValue() || index != 0) {
                    focusRequester = null;
                } else {
                    focusRequester = selectedFocusRequester;
                }
            } else {
                focusRequester = selectedFocusRequester;
            }
            // With 4 columns and 10 items: index 4 is in the first column; index 3 is in the last
            // column because (3+1)%4 is 0; index 9 counts as last column because it is the final
            // item; indices 0 to 3 form the first row. columns must not be zero, or the modulo
            // throws.
            boolean isFirstColumn = index % columns == 0;
            boolean isLastColumn = (index + 1) % columns == 0 || index == items.size() - 1;
            boolean isFirstRow = index < columns;
            String id = categoryItem.getId();
            ContentType type = categoryItem.getType();
            ContentRepository contentRepository = this.contentRepository;
            // The producer is rebuilt when the repository instance, the category or the auth
            // config changes; otherwise the one remembered from the previous composition is
            // reused.
            boolean producerChanged = composer.changedInstance(contentRepository) | composer.changed(categoryItem);
            AuthConfig authConfig = this.authConfig;
            producerChanged = producerChanged | composer.changed(authConfig);
            Object rememberedValue = composer.rememberedValue();
            if (producerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ContentRepositoryEffect(contentRepository, categoryItem, authConfig, null, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            // produceState starts at null and restarts the producer when id, type or authConfig
            // change, so the card receives null until the producer sets a value.
            State produceState = SnapshotStateKt.produceState(null, id, type, authConfig, (Function2) rememberedValue, composer, 6);
            String name = categoryItem.getName();
            // Selectability is recomputed on every composition of this cell by calling the
            // predicate directly, without remembering the result.
            boolean isSelectable = (Boolean) isSelectablePredicate.invoke(categoryItem);
            ContentTypeLabel categoryThumbnail = ContentScreens.getCategoryThumbnail(categoryItem.getType());
            String stateValue = (String) produceState.getValue();
            // (changed & 0x70) == 32 means the index was reported as changed, so the actions
            // object, which captures the index, is rebuilt. A changed category rebuilds it as
            // well.
            boolean actionsChanged = (changed & 0x70) == 32 | composer.changed(categoryItem);
            Object rememberedValue2 = composer.rememberedValue();
            if (actionsChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new CategoryItemActions(categoryItem, index, selectedItemState, focusedState, focusedRowState, hoverState, pressedState, expandedState, focusedColumnState, titleState);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 categoryItemActions = (Function0) rememberedValue2;
            Object rememberedValue3 = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            Object empty = companion.getEmpty();
            FocusRequester defaultFocusRequester = this.defaultFocusRequester;
            // Only the empty check guards this value, so it is built once per slot and kept even
            // if a later instance carries a different defaultFocusRequester.
            if (rememberedValue3 == empty) {
                rememberedValue3 = new ItemClickAction(defaultFocusRequester, 3);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 itemClickAction = (Function0) rememberedValue3;
            // Both branches open a replace group so that first-row cells and other cells keep
            // separate slot layouts. The extra remembered action exists only inside the first-row
            // group; other rows pass null for firstRowClickAction.
            if (isFirstRow) {
                composer.startReplaceGroup(1359856089);
                Object rememberedValue4 = composer.rememberedValue();
                if (rememberedValue4 == companion.getEmpty()) {
                    rememberedValue4 = new ItemClickAction(defaultFocusRequester, 4);
                    composer.updateRememberedValue(rememberedValue4);
                }
                firstRowClickAction = (Function0) rememberedValue4;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1359994876);
                composer.endReplaceGroup();
            }
            Function1 onItemChosen = this.onItemChosen;
            boolean focusActionChanged = composer.changed(onItemChosen) | composer.changed(categoryItem);
            Object rememberedValue5 = composer.rememberedValue();
            // Rebuilt when the onItemChosen callback or the category changes, so the focus action
            // invokes the current callback with the current item.
            if (focusActionChanged || rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new ItemFocusAction(onItemChosen, categoryItem, 1);
                composer.updateRememberedValue(rememberedValue5);
            }
            Function0 itemFocusAction = (Function0) rememberedValue5;
            State contentTypeState = this.contentTypeState;
            // Both flags read contentTypeState during composition, so a change to the content type
            // recomposes the cell with updated values.
            boolean isLive = (ContentType) contentTypeState.getValue() == ContentType.LIVE;
            boolean isMoviesOrSeries = (ContentType) contentTypeState.getValue() == ContentType.MOVIES || (ContentType) contentTypeState.getValue() == ContentType.SERIES;
            ContentScreens.CategoryCard(name, focusRequester, isFirstColumn, isLastColumn, isSelectable, categoryThumbnail, stateValue, categoryItemActions, this.onSectionAction, itemClickAction, firstRowClickAction, null, itemFocusAction, isLive, isMoviesOrSeries, composer, 805306368, 0, 2048);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When nothing changed and no force bit is set, the previous output of this cell is
            // kept as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
