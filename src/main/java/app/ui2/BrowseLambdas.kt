/*
 * Builds the composable content and callbacks for a browse screen: a filter drawer, two wrappers
 * that run cleanup before forwarding a play request, and a row of live channels. The drawer reads
 * and writes one shared MutableState draft. The option rows and the Reset button edit that draft
 * in place, and Apply hands its current value to the caller. The play wrappers reset state or call
 * dismiss callbacks, then pass the same arguments on unchanged. The channel row reads three states
 * (channels, loading, failed) and shows one of three displays.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.TvKit.CinematicTvButton
import ui.components.TvKit.Eyebrow
import ui.components.TvKit.TvCard
import dev.zenrara.kstream.content.ContentItem
import ui.util.clipRounded
import dev.zenrara.kstream.ui.theme.AppColors as AppColorScheme
import dev.zenrara.kstream.ui.theme.AppColors

object BrowseLambdas {
    /** The drawer content over a draft of browse options; Apply after Reset gives the defaults. */
    operator fun invoke(
        filter: ContentFilter,
        applyFocusRequester: FocusRequester,
        options: MutableState<ContentFilterState?>,
        onApply: (dev.zenrara.kstream.content.BrowseOptions) -> Unit,
        onDismiss: () -> Unit,
    ): @Composable ColumnScope.() -> Unit =
        filterDrawer(filter, applyFocusRequester, options, { onApply(it ?: dev.zenrara.kstream.content.BrowseOptions()) }, onDismiss)

    /**
     * LaunchedEffect keyed on Unit runs once when the drawer enters composition, so focus moves to
     * the requester only on open, not on every recomposition.
     */
    fun filterDrawer(
        filter: ContentFilter,
        requester: FocusRequester,
        state: MutableState<ContentFilterState?>,
        onApply: (ContentFilterState?) -> Unit,
        onCancel: () -> Unit,
    ): @Composable ColumnScope.() -> Unit = {
            LaunchedEffect(Unit) { requester.requestFocus() }
            val title = when (filter) {
                // LIVE maps to "Live TV" and SERIES to "Series"; every other filter value falls
                // through to "Movies".
                ContentFilter.LIVE -> "Live TV"
                ContentFilter.SERIES -> "Series"
                else -> "Movies"
            }
            Eyebrow("$title / Refine")
            Text("Filters & sort", color = AppColors.current.text, fontSize = 26.sp)
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false).testTag("filter-options"),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // The rows get the same state object as the buttons below, so their edits change
                // the draft that Apply sends.
                filterOptionItems(filter, requester, state)
            }
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // state.value can be null when no draft exists; invoke turns a null into a default
                // BrowseOptions() before calling its caller.
                CinematicTvButton("Apply", Modifier.testTag("apply-filters"), primary = true) { onApply(state.value) }
                // Reset sets the draft to the defaults (the rows read a draft); it takes effect only if Apply follows.
                CinematicTvButton("Reset") { state.value = dev.zenrara.kstream.content.BrowseOptions() }
                // Cancel leaves the draft in state as it is, so any edits made before it stay in
                // that state.
                CinematicTvButton("Cancel") { onCancel() }
            }
    }

    /**
     * The type parameters let one helper reset four unrelated state holders. All four are cleared
     * before onPlay runs, so onPlay already sees no selection, no focus, the view hidden and
     * nothing pending.
     */
    fun <A, B, C> clearThenPlay(
        onPlay: (ContentItem, List<ContentItem>, Long?) -> Unit,
        selected: MutableState<A?>,
        focused: MutableState<B?>,
        visible: MutableState<Boolean>,
        pending: MutableState<C?>,
    ): (ContentItem, List<ContentItem>, Long?) -> Unit = { item, items, position ->
        selected.value = null
        focused.value = null
        visible.value = false
        pending.value = null
        onPlay(item, items, position)
    }

    /**
     * current is fixed when the wrapper is built and is not the item being played. Built with
     * current = A and called with B, it runs onDismiss, onClose, onSelect(A) and then onPlay(B,
     * items, position).
     */
    fun dismissThenPlay(
        onDismiss: () -> Unit,
        onClose: () -> Unit,
        onSelect: (ContentItem) -> Unit,
        current: ContentItem,
        onPlay: (ContentItem, List<ContentItem>, Long?) -> Unit,
    ): (ContentItem, List<ContentItem>, Long?) -> Unit = { item, items, position ->
        onDismiss()
        onClose()
        onSelect(current)
        onPlay(item, items, position)
    }

    /**
     * Non-empty channels are checked first, so cards show even while loading is true. Four
     * placeholders appear only for an empty list that is still loading. Otherwise a text message
     * is shown.
     */
    fun liveChannelRow(
        colors: AppColorScheme,
        channels: MutableState<List<ContentItem>>,
        onOpen: (ContentItem, List<ContentItem>) -> Unit,
        loading: MutableState<Boolean>,
        failed: MutableState<Boolean>,
    ): @Composable LazyItemScope.() -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            if (channels.value.isNotEmpty()) {
                // Each card has weight 1f, so all channels share the row width equally. The index
                // is passed to the card's content.
                channels.value.forEachIndexed { index, item ->
                    TvCard(
                        onClick = { onOpen(item, channels.value) },
                        modifier = Modifier.weight(1f),
                    ) {
                        // RankedItemCard returns a content lambda, which is run here with the
                        // card's own scope as receiver.
                        RankedItemCard(colors, item, index).invoke(this)
                    }
                }
            } else if (loading.value) {
                // Placeholder tiles while the channels are loading
                repeat(4) {
                    // Each placeholder also has weight 1f, so the four tiles split the row evenly
                    // at a height of 76dp.
                    Box(Modifier.weight(1f).height(76.dp).clipRounded(12).background(colors.surface))
                }
            } else {
                // The failed flag picks between the retry hint and the empty-playlist text.
                Text(
                    if (failed.value) "Channels could not load. Use Try again above."
                    else "No live channels in this playlist yet.",
                    Modifier.padding(vertical = 8.dp),
                    color = colors.textMuted,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
