/*
 * Draws one row of a list of subtitle cache auto-clear choices and turns focus, D-pad and click
 * input into calls to onSelect and onClick. Up or Down key-down selects the option at once and,
 * 500 ms later, calls onClick only if that key is still flagged as held. A Play/Pause key-up does
 * the same while a flag is set. The flags are cleared by key-up, by unrelated keys and by losing
 * focus, which cancels a pending onClick.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import ui.util.ModifierUtils
import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * idx must be a valid index into both options and focusRequesters, or the lookups throw; every
 * input path calls onSelect before onClick.
 */
@Composable
fun LazyItemScope.CacheOptionItem(
    idx: Int,
    options: List<SubtitleCacheAutoClearOption>,
    selectedIntervalMs: Long,
    colors: AppColors,
    focusRequesters: List<FocusRequester>,
    onSelect: (SubtitleCacheAutoClearOption) -> Unit,
    onClick: () -> Unit,
    coroutineScope: CoroutineScope,
) {
    val option = options[idx]
    // One interaction source is shared by focusable and clickable below, so isFocused reflects
    // this row's real focus state.
    val insta = remember { MutableInteractionSource() }
    val isFocused by insta.collectIsFocusedAsState()
    var isUpPressed by remember { mutableStateOf(false) }
    var isDownPressed by remember { mutableStateOf(false) }
    // Selection is by interval value, so two options with equal intervalMs would both show as
    // selected.
    val isSelected = option.intervalMs == selectedIntervalMs
    val borderColor = when {
        isFocused && isSelected -> colors.focusBorder
        isFocused -> colors.focusedItemBorder
        isSelected -> colors.selectedBorder
        else -> colors.itemBorder
    }
    // Unlike the border, focus changes the background only of unselected rows, since both selected
    // cases use selectedBackground.
    val bgColor = when {
        isFocused && isSelected -> colors.selectedBackground
        isFocused -> colors.focusedBackground
        isSelected -> colors.selectedBackground
        else -> colors.itemBackground
    }
    // Runs again whenever focus flips; clearing the flags on focus loss makes any coroutine still
    // in its 500 ms wait skip onClick.
    LaunchedEffect(isFocused) {
        if (!isFocused) {
            isUpPressed = false
            isDownPressed = false
        }
    }
    // Any key other than the matching arrow or Play/Pause clears that arrow's flag, so pressing
    // Left during the wait cancels the pending onClick.
    val value = { keyEvent: KeyEvent ->
        if (keyEvent.key !in arrayOf(Key.DirectionUp, Key.MediaPlayPause)) {
            isUpPressed = false
        }
        if (keyEvent.key !in arrayOf(Key.DirectionDown, Key.MediaPlayPause)) {
            isDownPressed = false
        }
        when (keyEvent.key) {
            Key.MediaPlayPause -> {
                // Play/Pause acts only on key-up; its key-down returns false, leaving the event
                // unhandled here.
                if (keyEvent.type != KeyEventType.KeyUp) {
                    false
                } else if (isUpPressed) {
                    coroutineScope.launch {
                        onSelect(option)
                        delay(500L)
                        if (isUpPressed) {
                            onClick()
                        }
                    }
                    true
                } else if (isDownPressed) {
                    coroutineScope.launch {
                        onSelect(option)
                        delay(500L)
                        if (isDownPressed) {
                            onClick()
                        }
                    }
                    true
                } else {
                    false
                }
            }
            // Example: Up key-down at 0 ms sets the flag and selects; a key-up at 300 ms clears
            // it, so at 500 ms onClick is skipped, while holding past 500 ms calls it. Each
            // repeated key-down launches another such coroutine.
            Key.DirectionUp -> {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    isUpPressed = true
                    coroutineScope.launch {
                        onSelect(option)
                        delay(500L)
                        if (isUpPressed) {
                            onClick()
                        }
                    }
                } else isUpPressed = false
                // Both key-down and key-up of an arrow return true, marking the event handled by
                // this row.
                true
            }
            Key.DirectionDown -> {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    isDownPressed = true
                    coroutineScope.launch {
                        onSelect(option)
                        delay(500L)
                        if (isDownPressed) {
                            onClick()
                        }
                    }
                } else isDownPressed = false
                true
            }
            else -> {
                false
            }
        }
    }
    val modifier = Modifier
        .fillMaxWidth()
    // The focusRequester at idx lets the caller move focus to this row, and focusable is what lets
    // it receive the key events handled above.
    val then = ModifierUtils.roundedBorder(8f, ModifierUtils.roundedClip(modifier, 8f).background(bgColor), 1.dp, borderColor)
        .focusRequester(focusRequesters[idx])
        .focusable(interactionSource = insta)
        .onKeyEvent(value)
    // A click selects and calls onClick at once, with no 500 ms wait.
    val value2 = {
        isDownPressed = false
        onSelect(option)
        onClick()
    }
    // A null indication means no ripple, so focus and selection show only through the colours
    // above; padding after clickable keeps the padded area inside the clickable, bordered region.
    val then2 = then
        .clickable(
            insta,
            null,
            onClick = value2,
        )
        .padding(16.dp)
    Row(
        modifier = then2,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8 dp dot plus 12 dp spacer appear only for the selected row, shifting its label 20
        // dp to the right.
        if (isSelected) {
            val modifier3 = Modifier
                .size(8.dp)
                .background(
                    colors.selectionIndicator,
                    CircleShape,
                )
            Box(modifier3)
            Spacer(Modifier.width(12.dp))
        }
        Text(
            text = option.label,
            color = colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppTheme.fontFamily,
        )
    }
}
