/*
 * A zero-argument action whose mode picks one of several subtitle and screen updates. Modes 0 and
 * 9 to 11 pass the state's current value to the callback. Modes 1 to 8 build an adjusted copy of
 * SubtitleAppearanceSettings, either by clamping a stepped value or by cycling a choice, and hand
 * it to SubtitleAppearanceUi.applySettings with the callback and state. Any other mode switches
 * the tab to CAST and calls the callback with false.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.ui.SubtitleAppearanceUi
import app.ui2.DetailTab
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import dev.zenrara.kstream.settings.SubtitleEdgeStyle
import dev.zenrara.kstream.settings.subtitleTextColorPresets

class SubtitleSettingsAction(
    private val stateHolder: androidx.compose.runtime.MutableState<*>,
    private val callback: Function1<Any?, Unit>,
    private val mode: Int
) : Function0<Any?> {

    /**
     * Same fields as the primary constructor, with the callback given first.
     */
    constructor(
        callback: Function1<Any?, Unit>,
        stateHolder: MutableState<*>,
        mode: Int
    ) : this(stateHolder, callback, mode)

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // The state must hold a Map; any other value makes the cast throw.
                val value = stateHolder.value as Map<String, Any?>
                callback.invoke(value)
                return Unit
            }
            1 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Steps down by 0.02 within 0.02 to 0.2, so 0.03 becomes about 0.01 and is clamped
                // to 0.02.
                val n = (mutableState.value.bottomPaddingFraction - 0.02f).coerceIn(0.02f, 0.2f)
                val newValue = mutableState.value.copy(bottomPaddingFraction = n)
                // Returns applySettings' result, whereas modes 5 and 8 discard it and return Unit.
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            2 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Steps up by 0.02 with the same bounds, so 0.19 becomes 0.21 and is clamped to
                // 0.2.
                val n = (mutableState.value.bottomPaddingFraction + 0.02f).coerceIn(0.02f, 0.2f)
                val newValue = mutableState.value.copy(bottomPaddingFraction = n)
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            3 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Text size steps down by 1 within 12 to 36, so 12 stays at 12.
                val n = (mutableState.value.textSizeSp - 1f).coerceIn(12f, 36f)
                val newValue = mutableState.value.copy(textSizeSp = n)
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            4 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Text size steps up by 1, so 36 stays at 36.
                val n = (mutableState.value.textSizeSp + 1f).coerceIn(12f, 36f)
                val newValue = mutableState.value.copy(textSizeSp = n)
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            5 -> {
                val values = SubtitleEdgeStyle.entries
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // An unmatched edge type is treated as index 0 before advancing.
                val indexOfFirst = values.indexOfFirst { it.value == mutableState.value.edgeType }.let { if (it < 0) 0 else it }
                // Advances to the next edge style, wrapping from the last entry back to index 0.
                val newValue = mutableState.value.copy(edgeType = values[(indexOfFirst + 1) % values.size].value)
                SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
                return Unit
            }
            6 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Opacity steps down by 10 within 0 to 100, so 5 becomes -5 and is clamped to 0.
                val h = (mutableState.value.backgroundOpacityPercent - 10).coerceIn(0, 100)
                val newValue = mutableState.value.copy(backgroundOpacityPercent = h)
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            7 -> {
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // Opacity steps up by 10, so 95 becomes 105 and is clamped to 100.
                val h = (mutableState.value.backgroundOpacityPercent + 10).coerceIn(0, 100)
                val newValue = mutableState.value.copy(backgroundOpacityPercent = h)
                return SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
            }
            8 -> {
                val elements = subtitleTextColorPresets
                val mutableState = stateHolder as MutableState<SubtitleAppearanceSettings>
                // An unmatched text color is treated as index 0 before advancing.
                val indexOfFirst = elements.indexOfFirst { it.color == mutableState.value.textColor }.let { if (it < 0) 0 else it }
                // Cycles through the presets with the same wraparound; an empty preset list would
                // make the modulo divide by zero.
                val newValue = mutableState.value.copy(textColor = elements[(indexOfFirst + 1) % elements.size].color)
                SubtitleAppearanceUi.applySettings(callback, mutableState, newValue)
                return Unit
            }
            9 -> {
                // Modes 9 and 10 behave the same: the state must hold a String, which is passed to
                // the callback.
                val state1 = stateHolder.value as String
                callback.invoke(state1)
                return Unit
            }
            10 -> {
                val state2 = stateHolder.value as String
                callback.invoke(state2)
                return Unit
            }
            11 -> {
                // The state must hold BrowseOptions, which is passed to the callback.
                val state3 = stateHolder.value as BrowseOptions
                callback.invoke(state3)
                return Unit
            }
            else -> {
                // The tab is set before the callback runs, so the callback already sees CAST.
                val state4 = stateHolder as MutableState<DetailTab>
                state4.value = DetailTab.CAST
                callback.invoke(false)
                return Unit
            }
        }
    }
}
