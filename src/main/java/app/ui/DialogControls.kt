/*
 * Builds focus-styled dialog buttons for remote or keyboard navigation. Each button is a focusable
 * Box with a key handler and a clickable, and both share one MutableInteractionSource so that
 * focus drives its fill, border and text colours from AppTheme. The close button routes keys
 * through DirectionKeyHandler with an optional onUp callback. The repeatable button instead wraps
 * focusableButton and catches keys in the preview pass through LongPressKeyHandler. That handler
 * keeps its running job in remembered state, which survives recomposition.
 */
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
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.Job

/**
 * Outlined button for dialog actions.
 * Focus changes the fill, border and text colour; the font weight stays the same.
 */
@Composable
fun DialogActionButton(text: String, requester: FocusRequester, onClick: () -> Unit, modifier: Modifier) {
    // The same remembered source is passed to focusable and clickable, so focus from either path
    // shows up in isFocused, and the state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Every styling branch reads isFocused.value, so a focus change recomposes the button and
    // swaps its colours.
    val isFocused = interactionSource.collectIsFocusedAsState()
    val acc = AppTheme.colors
    val jetbrainsMono = AppTheme.fontFamily
    // Keyed on onClick so the handler is rebuilt when the caller passes a new lambda. The cast for
    // onKeyEvent only succeeds if EnterKeyListener is a (KeyEvent) -> Boolean; otherwise it throws
    // during composition.
    val enterHandler = remember(onClick) { EnterKeyListener(onClick) }
    // focusRequester comes before focusable so the requester can move focus here. clip comes
    // before background so the fill follows the 8dp corners. padding comes last, so it insets only
    // the text.
    Box(
        modifier = modifier
            .focusRequester(requester)
            .focusable(interactionSource = interactionSource)
            .onKeyEvent(enterHandler as (KeyEvent) -> Boolean)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused.value) acc.buttonBackgroundFocused else acc.buttonBackground)
            .border(1.dp, if (isFocused.value) acc.buttonBorderFocused else acc.buttonBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 0.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Only the colour follows focus; the 16sp SemiBold size and weight stay fixed.
        Text(
            text = text,
            color = if (isFocused.value) acc.textOnFocus else acc.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = jetbrainsMono,
        )
    }
}

/**
 * Close button with the same focus pattern as DialogActionButton; fills the available width.
 */
@Composable
fun DialogCloseButton(requester: FocusRequester, onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "Close", onUp: (() -> Unit)? = null) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val acc = AppTheme.colors
    val jetbrainsMono = AppTheme.fontFamily
    // Keyed on both callbacks because the handler captures both. A null onUp is passed through
    // unchanged.
    val closeKeyHandler = remember(onUp, onClick) { DirectionKeyHandler(onUp, onClick) }
    // Unlike the action button, this one always adds fillMaxWidth after the caller's modifier.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .focusable(interactionSource = interactionSource)
            .onKeyEvent(closeKeyHandler as (KeyEvent) -> Boolean)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused.value) acc.buttonBackgroundFocused else acc.buttonBackground)
            .border(1.dp, if (isFocused.value) acc.buttonBorderFocused else acc.buttonBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 0.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (isFocused.value) acc.textOnFocus else acc.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = jetbrainsMono,
        )
    }
}

/**
 * Subtle "How this works" button with its own fill, border and text colours.
 */
@Composable
fun DialogLearnMoreButton(onClick: () -> Unit, modifier: Modifier, text: String) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val acc = AppTheme.colors
    val jetbrainsMono = AppTheme.fontFamily
    // No focus requester is attached in the modifier chain below, so callers have no handle to
    // move focus to this button directly.
    val enterHandler = remember(onClick) { EnterKeyListener(onClick) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .focusable(interactionSource = interactionSource)
            .onKeyEvent(enterHandler as (KeyEvent) -> Boolean)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused.value) acc.subtleButtonBackgroundFocused else acc.subtleButtonBackground)
            .border(1.dp, if (isFocused.value) acc.subtleButtonBorderFocused else acc.subtleButtonBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 0.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Uses smaller 14sp Medium text that shows the secondary colour until focused, then the
        // primary colour.
        Text(
            text = text,
            color = if (isFocused.value) acc.textPrimary else acc.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = jetbrainsMono,
        )
    }
}

/**
 * Button that can repeat onConfirm while a key is held down.
 * Uses focusableButton for styling and handles key presses in onPreviewKeyEvent.
 */
@Composable
fun RepeatableFocusableButton(
    onConfirm: () -> Unit,
    enabled: Boolean,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The job lives in remembered state rather than inside the handler. A handler rebuilt after
    // onConfirm or enabled changes therefore still sees a repeat started by the previous one.
    val repeatJob = remember { mutableStateOf<Job?>(null) }
    // Keyed on onConfirm, enabled and scope, so a toggled enabled flag reaches a fresh handler.
    val longPressHandler = remember(onConfirm, enabled, scope) {
        LongPressKeyHandler(enabled, onConfirm, scope, repeatJob)
    }
    // onPreviewKeyEvent runs before the button's own key handling, so held keys reach the repeat
    // handler first.
    val finalModifier = modifier.onPreviewKeyEvent(longPressHandler as (KeyEvent) -> Boolean)
    // The click path checks enabled again, so a click while disabled never calls onConfirm.
    val finalOnClick = remember(enabled, onConfirm) { { if (enabled) onConfirm() } }
    // Fixes the 2dp border and default content padding here, and wraps content in a new lambda for
    // focusableButton.
    focusableButton(onClick = finalOnClick, modifier = finalModifier, enabled = enabled, colors = colors, borderWidth = 2.dp, shape = shape, contentPadding = ButtonDefaults.ContentPadding, content = { content() })
}
