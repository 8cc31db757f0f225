@file:JvmName("FontScaleDialogs")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The font-size dialog: the scale as a percent (70-140), "-" and "+" step it by one (ScaleStepAction
 * 0/1), Reset sets 100 % (2); each change goes to [onChange] as a factor at once.
 */
@Composable
fun FontScaleDialog(value: Float, onChange: (Float) -> Unit, onDismiss: () -> Unit) {
    val percent = remember { mutableIntStateOf((value * 100).roundToInt().coerceIn(70, 140)) }
    val lastAction = remember { mutableStateOf<Any?>(null) }
    val changes = remember { mutableIntStateOf(0) }
    ScaleDialog("Font size", "Text size on every screen", percent, lastAction, onDismiss,
        ScaleStepAction(onChange, percent, lastAction, changes, 0), ScaleStepAction(onChange, percent, lastAction, changes, 1),
        ScaleStepAction(onChange, percent, lastAction, changes, 2), 0)
}

/**
 * The UI-scale dialog: the whole interface's scale as a percent (70-130), "-" and "+" step it by
 * one (UiScaleStepAction), Reset sets 100 % (ScaleStepAction's reset kind); each change goes to
 * [onChange] at once. A [value] changed elsewhere is taken over (UiScaleCoroutine).
 */
@Composable
fun UiScaleDialog(value: Float, onChange: (Float) -> Unit, onDismiss: () -> Unit) {
    val percent = remember { mutableIntStateOf(70) }
    val lastAction = remember { mutableStateOf<Any?>(null) }
    val changes = remember { mutableIntStateOf(0) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(value) { (UiScaleCoroutine(value, 70, 130, percent, null) as suspend CoroutineScope.() -> Unit)(this) }
    ScaleDialog("UI scale", "Size of the whole interface", percent, lastAction, onDismiss,
        UiScaleStepAction(70, onChange, percent, lastAction, changes, 0), UiScaleStepAction(130, onChange, percent, lastAction, changes, 1),
        ScaleStepAction(onChange, percent, lastAction, changes, 3), 6)
}

@Composable
private fun ScaleDialog(
    title: String,
    hint: String,
    percent: MutableIntState,
    lastAction: MutableState<Any?>,
    onDismiss: () -> Unit,
    minus: () -> Any?,
    plus: () -> Any?,
    reset: () -> Any?,
    labels: Int,
) {
    val colors: AppColors = ThemeLocals.colors.current
    // A scale change rebuilds the dialog's window (a new density), so focus goes back to the last step's button.
    val requesters = remember { List(3) { FocusRequester() } }
    Dialog(onDismiss) {
        val shape = RoundedCornerShape(16.dp)
        Column(
            Modifier.width(460.dp).background(colors.surface, shape).border(1.dp, colors.border, shape).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(hint, color = colors.textSecondary, fontSize = 13.sp)
            Text("${percent.intValue}%", color = colors.accent, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val buttons = ButtonDefaults.buttonColors(colors.surfaceAlt)
                Button({ minus() }, Modifier.focusRequester(requesters[0]), colors = buttons) { SeekLabelContent(colors, labels).invoke(currentComposer, 0) }
                Button({ plus() }, Modifier.focusRequester(requesters[1]), colors = buttons) { SeekLabelContent(colors, labels + 1).invoke(currentComposer, 0) }
                Button({ reset() }, Modifier.focusRequester(requesters[2]), colors = buttons) { Text("Reset", color = colors.textPrimary) }
                Button(onDismiss, colors = buttons) { Text("Close", color = colors.textPrimary) }
            }
        }
        LaunchedEffect(Unit) { requestFocusWithRetry(requesters[listOf("PLUS", "RESET").indexOf(lastAction.value.toString()) + 1]) }
    }
}

/** Focuses [requester] once it is attached, trying for about half a second. */
suspend fun requestFocusWithRetry(requester: FocusRequester) {
    repeat(30) {
        if (runCatching { requester.requestFocus() }.isSuccess) return
        delay(16)
    }
}
