/*
 * Builds the sync schedule dialog's content as an object callable like composable content. invoke
 * forwards the caller's composer to a composable lambda. That lambda builds a row renderer from
 * the intervals, the current choice and the callbacks, then fills an OptionDialogPanel with one
 * lazy item per interval. A footer sits beneath the list.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.actions.OptionItemContent
import dev.zenrara.kstream.settings.SyncScheduleInterval
import dev.zenrara.kstream.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * The sync schedule dialog's content (SyncScheduleDialog): one OptionItemContent row (sync interval
 * mode) per interval, "How this works" ([onLearnMore], the auto-sync info) and Close ([closeRequester]).
 */
class SyncScheduleDialogContent(
    private val colors: AppColors,
    private val state: LazyListState,
    private val intervals: List<SyncScheduleInterval>,
    private val current: SyncScheduleInterval,
    private val requesters: List<FocusRequester>,
    private val onSelect: (Enum<*>) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onLearnMore: () -> Unit,
    private val closeRequester: FocusRequester,
) : Function2<Composer, Int, Unit> {
    /**
     * Kept once per instance, so each invoke composes the same lambda.
     */
    private val body: @Composable () -> Unit = { Content() }

    /**
     * The cast lets the stored composable lambda be called with the caller's composer and changed
     * flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    /**
     * Rebuilt on each composition, so the row renderer always sees the current constructor values.
     */
    @Composable
    private fun Content() {
        // A single renderer serves every row. It is called once per item with that item's index.
        val row = OptionItemContent(intervals, current, colors, requesters, onSelect, onDismiss, scope, 2)
        // The panel gets the list state for scrolling and closeRequester for its close focus. The
        // trailing-lambda footer comes next.
        OptionDialogPanel("Sync schedule", colors, state, closeRequester, onDismiss, {
            // The learn-more button comes first, and a spacer separates it from Close.
            DialogLearnMoreButton(onLearnMore, Modifier, "How this works")
            Spacer(Modifier.height(8.dp))
            DialogCloseButton(closeRequester, onDismiss)
        }) {
            // One lazy item per interval. The row renderer receives the item scope and the index,
            // so an empty intervals list draws no rows.
            items(intervals.size) { row(this, it) }
        }
    }
}
