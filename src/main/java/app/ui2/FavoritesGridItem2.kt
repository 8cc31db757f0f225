/*
 * Renders one cell of a favorites grid. From the cell index it picks the item and decides which
 * focus requester the card gets, where the cell sits in the grid and whether it is dimmed. It then
 * builds remembered actions and passes all of this to contentCard. The focus and selection states
 * are shared with ContentSelectAction, so a change made through one cell alters which requester
 * the other cells pick when they recompose. The layout math divides by columns, so columns must be
 * positive.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui.FocusRequestAction
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType

class FavoritesGridItem2(
    private val items: List<ContentItem>,
    private val columns: Int,
    private val selectedId: String?,
    private val selectedFocus: FocusRequester,
    private val currentFocus: FocusRequester,
    private val firstColumnFocus: FocusRequester,
    private val lastColumnFocus: FocusRequester,
    private val contentRepository: ContentRepository,
    private val authConfig: AuthConfig,
    private val isSelected: (ContentItem) -> Boolean,
    private val onSelect: Function2<ContentItem, Any?, Unit>,
    private val onFocus: Function2<ContentItem, Any?, Unit>,
    private val onClick: Function1<Any, Unit>,
    private val onLongClick: Function0<Unit>,
    private val onItemAction: Function1<Any, Unit>,
    private val comingSoonAlpha: Float,
    private val focusedItemState: MutableState<ContentItem?>,
    private val selectionState: MutableState<ContentItem?>,
    private val fallbackFocus: FocusRequester
) : @Composable (LazyGridItemScope, Int) -> Unit {
    
    @Composable
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        // This is the last cell of the first row. With 4 columns and 10 items it is 3; with 4
        // columns and 2 items it is 1.
        val finalIndex = minOf(columns - 1, items.size - 1)
        
        // The order of precedence is the selected id, then the focused item, then cell 0, then the
        // last cell of the first row; every other cell gets null. With 4 columns, cell 3 gets
        // lastColumnFocus unless it is selected or focused.
        val currentItemFocus = if (item.id == selectedId) {
            selectedFocus
        } else if (item.id == focusedItemState.value?.id) {
            currentFocus
        } else if (index == 0) {
            firstColumnFocus
        } else {
            if (index == finalIndex) lastColumnFocus else null
        }
        
        val isLeftColumn = (index % columns) == 0
        // The last item counts as a right edge even in a partial row. With 4 columns and 6 items,
        // index 5 is a right edge although 6 % 4 is 2.
        val isRightColumn = ((index + 1) % columns) == 0 || index == items.size - 1
        val isTopRow = index < columns
        
        val meta = rememberSeriesCardMeta(item, contentRepository, authConfig)
        // This is separate from meta.isComingSoon and only drives the dimming. A movie or a
        // series is dimmed only when it has no container extension.
        val comingSoon = if (item.contentType == ContentType.MOVIES) {
            item.containerExtension.isNullOrBlank()
        } else if (item.contentType == ContentType.SERIES) {
            val ext = item.containerExtension
            ext == null || ext.isBlank()
        } else {
            false
        }
        
        val subtitle = meta.subtitle
        val isComingSoon = meta.isComingSoon
        val selected = isSelected(item)
        
        // The keys make sure the action is rebuilt when the cell shows another item. The shared
        // states and currentFocus are not keys, so a change to them alone reuses the old action.
        val onSelectClick = remember(
            item, itemScope, onSelect, items, onFocus
        ) {
            ContentSelectAction(item, itemScope, onSelect, items, onFocus, focusedItemState, selectionState, currentFocus)
        }
        
        // This has no keys, so it keeps the fallbackFocus seen when the cell was first composed.
        val retryFocus = remember {
            FocusRequestAction(fallbackFocus, 26)
        }
        
        val topFocus = if (isTopRow) {
            // This remember sits inside a branch, so only top-row cells hold it, and a cell that
            // leaves the top row drops it.
            remember {
                FocusRequestAction(fallbackFocus, 27)
            }
        } else {
            null
        }
        
        val onClickAction = remember(onItemAction, item) {
            ContentItemAction2(onItemAction, item, 0)
        }
        
        // Dimmed cells use comingSoonAlpha; all other cells are fully opaque.
        val targetAlpha = if (comingSoon) comingSoonAlpha else 1.0f
        
        contentCard(
            item, 
            subtitle, 
            isComingSoon, 
            currentItemFocus, 
            isLeftColumn, 
            isRightColumn, 
            selected, 
            onSelectClick, 
            onClick, 
            onLongClick, 
            retryFocus, 
            topFocus, 
            onClickAction, 
            0L, 
            0L, 
            false, 
            false, 
            comingSoon, 
            targetAlpha, 
            false
        )
    }
}
