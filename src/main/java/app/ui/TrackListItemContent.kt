/*
 * Draws one row of a subtitle track list inside a lazy list, selected by index into items. The
 * class holds the track list, the read-only flag, the selection callbacks and a list of
 * FocusRequesters indexed the same way. invoke forwards the lazy item call to the row lambda,
 * which reads items[index]. From isSupported, isSelected and readOnly, the row then decides
 * whether it is clickable, focusable and marked with a dot. Selecting a row hands the track and
 * onDone to onSelect.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.SubtitleTrackInfo
import dev.zenrara.kstream.ui.theme.ThemeLocals
import dev.zenrara.kstream.ui.theme.AppTheme
import ui.util.roundedClip
import ui.util.roundedBorder

/**
 * Row of the track list: clickable and focusable when the track is supported and the list is not read-only,
 * with a dot for the selected track.
 */
internal class TrackListItemContent(
    private val items: List<SubtitleTrackInfo>,
    private val readOnly: Boolean,
    private val onSelect: (SubtitleTrackInfo, (() -> Unit)?) -> Unit,
    private val onDone: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // The row is a ComposableLambda; a Kotlin cast to Function4 would check its arity and refuse it.
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (row as ComposableLambda).invoke(scope, index, composer, changed)
    }

    /**
     * Each row remembers its own interaction source, and clickable and focusable share it so that
     * focus drives the border color. Indication is null, so that border is the only feedback.
     * focusRequesters[index] is read only for clickable rows, so entries are needed at least for
     * those indexes. For example, a supported but unselected track in read-only mode gets the dot
     * and highlight background but no click or focus. An unsupported selected track gets the dot
     * and the Unsupported tag yet stays inert.
     */
    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val track = items[index]
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val canClick = track.isSupported && !readOnly
        val showDot = track.isSelected || (readOnly && track.isSupported)
        val shape = RoundedCornerShape(8.dp)
        val bgColor = if (showDot) ThemeLocals.colors.current.highlight
        else ContentColors.unselectedBackground()
        val borderColor = if (isFocused && canClick) ContentColors.focusedBorder()
        else ContentColors.border()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .roundedClip(shape)
                .background(bgColor)
                .roundedBorder(shape, 1.dp, borderColor)
                .then(
                    if (canClick) Modifier.clickable(interactionSource, null) {
                        // Always passes onDone as the second argument, even though the callback
                        // type allows null.
                        onSelect(track, onDone)
                    } else Modifier,
                )
                .padding(16.dp)
                .then(
                    if (canClick) Modifier
                        .focusRequester(focusRequesters[index])
                        .focusable(interactionSource = interactionSource)
                    else Modifier,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showDot) {
                Box(
                    Modifier.size(8.dp).background(ContentColors.dot(), CircleShape),
                )
                Spacer(Modifier.width(12.dp))
            }
            Text(
                text = track.label,
                color = if (canClick) ThemeLocals.colors.current.highlightText
                else ContentColors.text(),
                fontSize = 14.sp,
                fontFamily = AppTheme.fontFamily(),
            )
            // The language suffix is skipped when it is the literal Unknown or already appears in
            // the label, using a case-sensitive match. A label English with language English shows
            // no suffix, while a label Track 2 with language French shows Track 2 (French).
            if (track.language != "Unknown" && track.label.contains(track.language).not()) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "(${track.language})",
                    color = ContentColors.text(),
                    fontSize = 12.sp,
                    fontFamily = AppTheme.fontFamily(),
                )
            }
            // Unsupported tracks keep their label in the plain text color and get this tag after
            // it.
            if (!track.isSupported) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Unsupported",
                    color = ContentColors.text(),
                    fontSize = 12.sp,
                    fontFamily = AppTheme.fontFamily(),
                )
            }
        }
    }
}
