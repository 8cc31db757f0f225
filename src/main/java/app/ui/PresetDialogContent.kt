/*
 * Builds the body of a seconds-stepper dialog as an object that can be called like composable
 * content. invoke passes the caller's composer and changed flags to a stored composable lambda
 * that draws Body. Body reads [value] on every composition, so the number shown and the
 * highlighted preset follow each change. Step buttons hand their work to ValueStepperAction with
 * an index derived from kind. Preset buttons write value themselves and then report to onChange.
 * Close only calls onDismiss.
 */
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppColors

/**
 * Body of the two seconds-stepper dialogs: kind 0 the next-episode threshold (0..300 s), kind 1
 * the VOD buffer (5..300 s). Shows [value], four step buttons (ValueStepperAction, labels from
 * SeekLabelContent), presets (OptionLabel) and Close. Each change goes to [onChange] at once.
 */
class PresetDialogContent(
    private val colors: AppColors,
    private val closeFocus: FocusRequester,
    private val onDismiss: Function0<Unit>,
    private val initialFocus: FocusRequester,
    private val onChange: Function1<Int, Unit>,
    private val borderWidth: Float,
    private val value: MutableIntState,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Created once per instance, so every invoke composes the same lambda and no new one is
     * allocated per call.
     */
    private val body: @Composable () -> Unit = { Body() }

    /**
     * The cast lets a composable lambda be called with an explicit composer. This is how the class
     * fits the Function2<Composer, Int, Unit> shape that callers expect.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    /**
     * Draws the dialog only from the constructor values and value.intValue. Any kind other than 0
     * gets the buffer texts and presets, while the step and label indexes below keep scaling with
     * kind.
     */
    @Composable
    private fun Body() {
        // One shape is used for both background and border, so the border follows the rounded
        // corners exactly.
        val shape = RoundedCornerShape(16.dp)
        // Only kind 0 selects the threshold wording. Every other kind falls to the buffer wording.
        val title = if (kind == 0) "Next episode threshold" else "VOD buffer"
        val hint = if (kind == 0) "Seconds before the end when the next episode is offered" else "Seconds of video buffered ahead"
        // The threshold presets start at 0, so a preset can turn the threshold fully off. The
        // buffer presets start at 15.
        val presets = if (kind == 0) listOf(0, 30, 60, 120) else listOf(15, 30, 60, 120)
        // The border width comes from the caller as a Float and is converted to dp here.
        Column(
            Modifier.width(520.dp).background(colors.surface, shape).border(borderWidth.dp, colors.border, shape).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(hint, color = colors.textSecondary, fontSize = 13.sp)
            // Reading intValue here makes this text recompose whenever a step or a preset changes
            // the value.
            Text("${value.intValue} s", color = colors.accent, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            // One row holds the step buttons. The loop runs steps 0 through 3.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (step in 0..3) {
                    // Only the third step button (step 2) takes initialFocus, so a caller
                    // requesting that requester lands focus there.
                    val mod = if (step == 2) Modifier.focusRequester(initialFocus) else Modifier
                    // Each kind owns its own block of four action indexes. Kind 0 uses 0..3. Kind
                    // 1 uses 4..7, for example 1 * 4 + 2 = 6 for its third button.
                    val step0 = ValueStepperAction(onChange, value, kind * 4 + step)
                    // The click only runs the ValueStepperAction built for this step. Any change
                    // to value or onChange comes from that action.
                    Button({ step0.invoke() }, mod, colors = ButtonDefaults.buttonColors(colors.surfaceAlt)) {
                        // Labels use a block of six per kind, offset by 2. Kind 0 gives 2..5. Kind
                        // 1 gives 8..11, for example 1 * 6 + 2 + 3 = 11 for its last button.
                        SeekLabelContent(colors, kind * 6 + 2 + step).invoke(currentComposer, 0)
                    }
                }
            }
            // Presets are drawn in list order. A value equal to none of them leaves every preset
            // unhighlighted.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (preset in presets) {
                    // Exact equality picks the highlight. For kind 1 with value 45, no preset is
                    // accent-coloured.
                    val selected = value.intValue == preset
                    // The click sets value first, so the dialog shows the preset at once, and then
                    // passes the same number to onChange.
                    Button(
                        { value.intValue = preset; onChange(preset) },
                        colors = ButtonDefaults.buttonColors(if (selected) colors.accent else colors.surfaceAlt),
                    ) { OptionLabel("$preset s", preset, colors, value, if (kind == 0) 0 else 1).invoke(currentComposer, 0) }
                }
            }
            // Close carries closeFocus, so a caller can put focus straight on it.
            Button(onDismiss, Modifier.focusRequester(closeFocus), colors = ButtonDefaults.buttonColors(colors.surfaceAlt)) {
                Text("Close", color = colors.textPrimary)
            }
        }
    }
}
