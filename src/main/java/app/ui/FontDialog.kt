/*
 * Shows a full-width dialog that lists fonts, each drawn in its own typeface and driven by the
 * D-pad. FontSelectionDialog makes one FocusRequester per font plus one for dismissing, moves
 * focus to the current font when shown, and hands everything to FontSelectionDialogContent. Each
 * FontOptionRow binds one requester, reads its own focus from an interaction source to choose
 * colors, and maps up, down and select keys to its callbacks.
 */
@file:JvmName("FontDialog")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.ui.theme.AppTheme

@Composable
internal fun FontOptionRow(
    font: AppFonts,
    selected: Boolean,
    requester: FocusRequester,
    onClick: () -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit
) {
    // The same source goes to focusable and clickable below, so the focus state read here is this
    // row's own.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val colors = AppTheme.colors
    // Focus outranks selection: a focused, selected row gets the accent background, focus border
    // and onAccent text, while an unfocused selected row gets the selected background with an
    // accent border.
    val background = if (focused) colors.accent else if (selected) colors.selectedBackground else colors.surface
    val border = if (focused) colors.focusBorder else if (selected) colors.accent else colors.outline
    val text = if (focused) colors.onAccent else colors.onSurface
    // D-pad navigation between the options of the list
    val upHandler = remember(onUp, onDown, onClick) {
        { event: KeyEvent ->
            when {
                // Only presses act, so one press runs its callback once rather than on both down
                // and up.
                event.type != KeyEventType.KeyDown -> false
                event.key == Key.DirectionUp -> {
                    onUp()
                    true
                }
                event.key == Key.DirectionDown -> {
                    onDown()
                    true
                }
                // Center and Enter select the row just as a click does, since both call onClick.
                event.key == Key.DirectionCenter || event.key == Key.Enter -> {
                    onClick()
                    true
                }
                else -> false
            }
        }
    }
    // Clip comes before background so the fill is rounded, and the indication is null, so focus
    // shows only through the colors above.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .focusable(interactionSource = source)
            .onKeyEvent(upHandler)
            .clickable(source, null) { onClick() }
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .border(1.dp, border, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = font.label,
            color = text,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            fontFamily = font.family
        )
    }
}
@Composable
internal fun FontSelectionDialog(
    fonts: List<AppFonts>,
    selected: AppFonts,
    onSelect: (AppFonts) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = AppTheme.colors
    val scope = rememberCoroutineScope()
    val dismissRequester = remember { FocusRequester() }
    // Requesters are remembered by count alone: a new list of the same size reuses them, while a
    // size change rebuilds all.
    val fontRequesters = remember(fonts.size) { List(fonts.size) { FocusRequester() } }
    // A selected font missing from the list gives -1, which falls back to 0; fonts [A, B] with C
    // selected focuses A.
    val initialIndex = fonts.indexOf(selected).takeIf { it >= 0 } ?: 0
    // Move the focus to the selected font once the dialog is shown
    LaunchedEffect(fonts.size, initialIndex) {
        // With no fonts there is no row to focus, so focus goes to the dismiss control.
        // A row that is not composed yet cannot take focus, so the focus stays where it is.
        runCatching { if (fonts.isEmpty()) dismissRequester.requestFocus() else fontRequesters[initialIndex].requestFocus() }
    }
    // Turning off usePlatformDefaultWidth frees the dialog from the platform's default width so
    // its content sets the size.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The content gets the requesters, scope and callbacks and is invoked at once inside the
        // dialog's composition.
        FontSelectionDialogContent(
            colors = colors,
            selected = selected,
            fonts = fonts,
            fontRequesters = fontRequesters,
            onSelect = onSelect,
            scope = scope,
            onDismiss = onDismiss,
            dismissRequester = dismissRequester
        ).invoke(currentComposer, 0)
    }
}
