/*
 * Renders one card of a continue-watching grid. It picks the row state at the index, prefers a
 * cached ContentItem over the state's own display item, and chooses the focus requester for the
 * card. It then derives column-edge flags and a whole-number progress percent, and passes
 * everything to ContinueWatchingCard. Each callback is bound through helper extensions to this
 * card's item or state, and the shared mutable states go to the back-to-movies action.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem
import kotlinx.coroutines.CoroutineScope

/**
 * selectedId and focusIndex are fixed vals, so they change only with a new instance, while
 * focusedItem is read fresh on each composition.
 */
private class ContinueWatchingItem(
    private val items: List<ContinueWatchingState>,
    private val itemCache: SnapshotStateMap<String, ContentItem>,
    private val selectedId: String?,
    private val selectedFocus: FocusRequester,
    private val nextFocus: FocusRequester,
    private val focusIndex: Int,
    private val resumeFocus: FocusRequester,
    private val firstFocus: FocusRequester,
    private val columns: Int,
    private val isSelected: (ContentItem) -> Boolean,
    private val spacing: Float,
    private val onItemClick: (ContentItem, Int) -> Unit,
    private val rowItems: List<ContentItem>,
    private val scope: CoroutineScope,
    private val onPlay: (ContentItem, Long) -> Unit,
    private val context: Context,
    private val onOpen: (ContentItem, Int, Int) -> Unit,
    private val onFocusChanged: (ContentItem) -> Unit,
    private val onKeyEvent: () -> Unit,
    private val onBlur: (ContentItem) -> Unit,
    private val onLongClick: (ContinueWatchingState) -> Unit,
    private val focusedItem: MutableState<ContentItem?>,
    private val selectedItem: MutableState<ContentItem?>,
    private val hovered: MutableState<Boolean>,
    private val playing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val visible: MutableState<Boolean>,
    private val rootRequester: FocusRequester,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val state = items[index]
        // The cache is looked up by state.key rather than by item id, and a miss falls back to
        // state.displayItem.
        val cached = itemCache[state.key]
        val displayItem = cached ?: state.displayItem
        val isSelectedCard = displayItem.id == selectedId
        // Branch order sets priority: a card that is both selected and at focusIndex gets
        // selectedFocus, and a card matching no branch gets no requester.
        val focus = when {
            isSelectedCard -> selectedFocus
            displayItem.id == focusedItem.value?.id -> nextFocus
            index == focusIndex -> resumeFocus
            index == 0 -> firstFocus
            else -> null
        }
        // With columns = 4, index 4 is first-column and index 3 is last-column. The final item is
        // also flagged last-column even when its row is short. columns must be positive, because a
        // zero divisor throws ArithmeticException.
        val isFirstColumn = index % columns == 0
        val isLastColumn = (index + 1) % columns == 0 || index == items.size - 1
        // The percent is truncated to a whole number: 45,000 ms of 60,000 ms gives 4,500,000 /
        // 60,000 = 75. A zero or negative duration gives 0 instead of dividing.
        val progress =
            if (state.durationMs > 0L) {
                ((state.positionMs * 100L) / state.durationMs).toInt()
            } else {
                0
            }
        ContinueWatchingCard(
            item = state,
            focusRequester = focus,
            isFirstColumn = isFirstColumn,
            isLastColumn = isLastColumn,
            isSelected = isSelected(displayItem),
            progressPercent = progress,
            spacing = spacing,
            onBackToMovies = rememberBackToMoviesAction(
                row = state,
                displayItem = displayItem,
                onItemClick = onItemClick,
                itemScope = itemScope,
                rowItems = rowItems,
                itemCache = itemCache,
                cached = cached,
                scope = scope,
                onOpen = onOpen,
                focusedItem = focusedItem,
                nextFocus = nextFocus,
                selectedItem = selectedItem,
                hovered = hovered,
                playing = playing,
                loading = loading,
                error = error,
                onPlay = onPlay,
                context = context,
                visible = visible,
            ),
            onFocusChanged = onFocusChanged.focusChanged(displayItem),
            onKeyEvent = onKeyEvent,
            onExitRow = rootRequester.clearFocusOnDown(),
            onBlur = onBlur.onBlur(displayItem),
            onLongClick = onLongClick.longClick(state),
        )
    }
}
