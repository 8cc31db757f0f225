/*
 * Maps stored continue-watching entries to display entries and draws the focusable card for one.
 * toDisplayEntry shows the parent series when there is one and keeps the stored item as the one to
 * resume, also wrapped as a one-item source list, and the card reads those fields back. The file
 * shares the ContentScreens facade with ContentCards.kt, whose gridEdges it uses.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/** A row of the continue-watching list: a series shows its series, and resumes its episode. */
internal fun ContinueWatchingEntry.toDisplayEntry() = ContinueWatchingDisplayEntry(
    key, parentItem ?: item, item, parentItem, arrayListOf(item), positionMs, durationMs, timestampMs,
)

/**
 * A continue-watching card: the title, the episode, a progress line and "[progressPercent]%".
 * OK runs [onClick], a long press [onLongClick]; [onFocus]/[onBlur] follow focus; LEFT in the
 * first column runs [onLeftEdge], DOWN [onExitRow].
 */
@Composable
fun ContinueWatchingCard(
    entry: ContinueWatchingDisplayEntry,
    focusRequester: FocusRequester?,
    isFirstColumn: Boolean,
    isLastColumn: Boolean,
    isSelected: Boolean,
    progressPercent: Int,
    spacing: Float,
    onClick: () -> Unit,
    onFocus: () -> Unit,
    onLeftEdge: () -> Unit,
    onExitRow: () -> Unit,
    onBlur: () -> Unit,
    onLongClick: () -> Unit,
) {
    val colors = ThemeLocals.colors.current
    // Half the spacing on every side gives neighbouring cards the full gap between them: 12f
    // becomes 6 dp on each side, so two cards end up 12 dp apart.
    var modifier = Modifier.fillMaxWidth().padding(spacing.dp / 2)
    // Only the card given a requester can be targeted by requestFocus; the others get focus by
    // navigation.
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    // Any state other than focused counts as blur. DOWN calls onExitRow but returns false, so
    // focus still moves; RIGHT and UP pass through gridEdges untouched.
    modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() else onBlur() }
        .gridEdges(isFirstColumn, isLastColumn, onLeftEdge, null, null)
        .onPreviewKeyEvent { if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) onExitRow(); false }
        .testTag("continue-card")
    // The accent follows isSelected, not focus.
    TvKit.TvSurface(onClick = onClick, modifier = modifier, onLongClick = onLongClick, accented = isSelected) {
        Column(Modifier.fillMaxWidth().padding(10.dp)) {
            Text(entry.displayItem.title, color = colors.textPrimary, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The second line appears only for series entries and names the episode.
            if (entry.parentItem != null) Text(entry.resumeItem.title, color = colors.textSecondary, fontSize = 12.sp, maxLines = 1)
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                // A percent of 37 gives a 0.37 fill, and weight(1f) gives the bar the width left
                // beside the label.
                TvKit.ProgressLine(progressPercent / 100f, Modifier.weight(1f).padding(top = 6.dp), fill = colors.accent)
                Text("$progressPercent%", Modifier.padding(start = 8.dp), color = colors.textSecondary, fontSize = 12.sp)
            }
        }
    }
}
