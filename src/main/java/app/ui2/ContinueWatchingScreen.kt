/*
 * Builds the continue-watching page as a title row over a four-column lazy grid, with the
 * confirmation dialog layered in the same Box. Each entry is mapped to a display entry and a
 * whole-number percentage before it becomes a card. Its key serves as both the grid item key and
 * the selection key.
 */
@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.actions.ScreenContentLambda
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.content.entryKey
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/**
 * The continue-watching screen over [entries] (ContinueWatchingRepository.entries): a card per
 * entry with its resume percentage. OK on a movie or an episode resumes it ([onResume] with the
 * position), on a series-level entry opens it ([onOpenDetails] with the position and the series);
 * a long press removes the entry ([onRemove], the ContinueWatchingItemHandler). "Clear all" asks
 * "Clear Continue Watching?" and runs [onClearAll].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ContinueWatchingScreen(
    selectedKey: String?,
    repository: ContentRepository?,
    authConfig: AuthConfig,
    settings: SettingsState?,
    isTvLayout: Boolean,
    entries: List<ContinueWatchingEntry>,
    gridFocus: FocusRequester,
    title: String,
    menuFocus: FocusRequester,
    onRemove: (ContentItem) -> Unit,
    onResume: (ContentItem, List<ContentItem>, Long?) -> Unit,
    onOpenDetails: (ContentItem, Long?, ContentItem?) -> Unit,
    onItemFocused: (ContentItem, Int) -> Unit,
    onEntryFocused: (ContinueWatchingEntry) -> Unit,
    onBack: () -> Unit,
    onOpenSeries: (ContentItem) -> Unit,
    onSelect: (ContentItem) -> Unit,
    onClearAll: () -> Unit,
    onBlur: (ContentItem) -> Unit,
) {
    val colors = ThemeLocals.colors.current
    // Remembered across recompositions but not saved, so it starts false each time the screen
    // enters composition.
    val confirm = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(title, color = colors.textPrimary, fontSize = 26.sp)
                // Hidden for an empty list, so the dialog can't be opened with nothing to clear.
                if (entries.isNotEmpty()) TvKit.TvButton("Clear all", onClick = { confirm.value = true })
            }
            if (entries.isEmpty()) Text("Nothing to continue yet.", color = colors.textSecondary)
            // One value sets the column count and the edge flags below: with 4, indexes 0, 4 and 8
            // are first-column cards and 3, 7 and 11 last-column ones.
            val columns = 4
            LazyVerticalGrid(GridCells.Fixed(columns)) {
                // Lazy grids need unique keys, so two entries with the same entryKey would throw;
                // the keys also let a card's state follow its entry when the list changes.
                itemsIndexed(entries, key = { _, e -> entryKey(e) }) { index, entry ->
                    val display = entry.toDisplayEntry()
                    // Multiplying before dividing keeps the integer result: 90,000 of 600,000 ms
                    // gives 9,000,000 / 600,000 = 15, where dividing first would give 0. A
                    // duration of zero or less yields 0.
                    val progress = if (entry.durationMs > 0L) ((entry.positionMs * 100L) / entry.durationMs).toInt() else 0
                    // The stored item, which is the episode for a series entry, is what gets
                    // resumed, opened or removed, while the card shows display.displayItem.
                    val resume = entry.item
                    // The requester goes to the selected card, or to index 0 when nothing is
                    // selected. DOWN on any card calls onBack, and LEFT in the first column
                    // reaches an empty callback that still consumes the key.
                    ContinueWatchingCard(
                        display, if (entry.key == selectedKey || (selectedKey == null && index == 0)) gridFocus else null,
                        index % columns == 0, (index + 1) % columns == 0, entry.key == selectedKey, progress, 12f,
                        {
                            onSelect(display.displayItem)
                            // A SERIES item with no container extension names the series rather
                            // than a playable file, so it opens details; one with an extension
                            // resumes directly.
                            val seriesLevel = resume.contentType == ContentType.SERIES && resume.containerExtension.isNullOrBlank()
                            if (seriesLevel) onOpenDetails(resume, entry.positionMs, entry.parentItem) else onResume(resume, display.sourceItems, entry.positionMs)
                        },
                        { onItemFocused(display.displayItem, index); onEntryFocused(entry) },
                        onBack, {}, { onBlur(display.displayItem) }, { onRemove(resume) },
                    )
                }
            }
        }
        // The confirmation is the first commit's ScreenContentLambda kind 10 (Clear runs onClearAll, both close it).
        if (confirm.value) Dialog({ confirm.value = false }) {
            (ScreenContentLambda(10, onClearAll, confirm) as (Composer, Int) -> Unit)(currentComposer, 0)
        }
    }
}
