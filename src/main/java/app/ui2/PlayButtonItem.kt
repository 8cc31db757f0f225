/*
 * Draws one row of a lazy list of media files: a type glyph, the file name, and a Play or Resume
 * play button. The label and colours depend on whether the resume lookup gives a positive
 * position. PlayButtonItem is built once with the shared list, an offset that turns the local
 * index into a position across the whole list, and the focus requesters, and invoking it with a
 * lazy item scope and index draws that row. The button shares one interaction source with the row,
 * so focusing the button recolours the row border and background, and its key events go to
 * DirectionKeyHandler2.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.net.Uri
import androidx.compose.material3.Button
import dev.zenrara.kstream.ui.theme.AppTheme
import ui.util.roundedBorder

class PlayButtonItem(
    private val items: List<MediaFileItem>,
    private val offset: Int,
    private val resumePositionLookup: (Uri) -> Long?,
    private val currentId: String?,
    private val currentRequester: FocusRequester,
    private val nextRequester: FocusRequester,
    private val onActivate: (() -> Unit)?,
    private val onSelect: (Int) -> Unit,
    private val lastRequester: FocusRequester?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // This is the position across the whole list. With offset 20 and local index 3 it is 23,
        // and this value, not index, decides the first-row focus anchor and is passed to onSelect.
        val absoluteIndex = offset + index
        val itemInteraction = remember { MutableInteractionSource() }
        val itemFocused = itemInteraction.collectIsFocusedAsState().value
        // A null lookup counts as 0, so only a stored position above zero shows the Resume label
        // and accent colours.
        val hasResume = (resumePositionLookup(item.uri) ?: 0L) > 0L
        val label = if (hasResume) "Resume play" else "Play"
        val palette = AppTheme.colors
        val highlightColor = if (itemFocused) palette.borderFocused else palette.border
        val backgroundColor = if (itemFocused) palette.surfaceFocused else palette.surface
        // The currently playing item keeps focus; otherwise the first item of the list takes it.
        val focusAnchor = when {
            // currentId is compared with the URI text. If the playing item is also at position 0
            // it gets currentRequester, because the first matching branch wins.
            item.uri.toString() == currentId -> currentRequester
            absoluteIndex == 0 -> nextRequester
            else -> null
        }
        val isFirst = absoluteIndex == 0
        val buttonColors = if (hasResume) {
            ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.accent,
                contentColor = AppTheme.colors.onAccent,
            )
        } else {
            ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.surfaceVariant,
                contentColor = AppTheme.colors.textPrimary,
            )
        }
        Row(
            modifier = roundedBorder(
                baseModifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor, RoundedCornerShape(12.dp)),
                cornerDp = 12f,
                borderWidthDp = 1.dp,
                borderColor = highlightColor
            ).padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val typeGlyph = if (item.mediaType == MediaType.AUDIO) "\uD83C\uDFB5" else "\uD83C\uDFAC"
            Text(
                text = typeGlyph,
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 14.sp
            )
            Text(
                text = item.displayName,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppTheme.fontFamily,
                maxLines = 1
            )
            Spacer(Modifier.width(12.dp))
            // Rows that are neither playing nor first get no requester, so neither requester can
            // move focus to them.
            val requestModifier = if (focusAnchor != null) Modifier.focusRequester(focusAnchor) else Modifier
            // Keyed only on onActivate and isFirst, so a changed lastRequester does not rebuild
            // the handler until one of those keys changes.
            val handler = remember(onActivate, isFirst) {
                DirectionKeyHandler2(onActivate, isFirst, lastRequester)
            }
            // Remembered per onSelect and absoluteIndex so that the click lambda stays the same
            // object across recompositions of the same row.
            val onClick = remember(onSelect, absoluteIndex) {
                {
                    onSelect(absoluteIndex)
                }
            }
            Button(
                onClick = onClick,
                modifier = Modifier
                    .height(38.dp)
                    .then(requestModifier)
                    .onKeyEvent(handler),
                colors = buttonColors,
                interactionSource = itemInteraction,
            ) {
                SemiBoldText(
                    text = label
                )
            }
        }
    }
}
