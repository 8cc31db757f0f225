/*
 * Switch callback that copies the current SubtitleAppearanceSettings with the new checked value
 * and passes the copy to applySettings along with the state and change handler. A switchId of 0
 * writes the seventh copy argument, and every other id writes the first.
 */
package app.ui

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings

class SubtitleSettingToggle(private val state: MutableState<Any?>, private val onSettingsChange: (Any?) -> Unit, private val switchId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A non-Boolean value, or a state that holds no SubtitleAppearanceSettings, fails with
        // ClassCastException.
        val isChecked = value as Boolean
        when (switchId) {
            0 -> {
                val currentSettings = state.value as SubtitleAppearanceSettings
                // only the last setting changes, the others keep their current values
                val newSettings = currentSettings.copy(
                    currentSettings.component1(),
                    currentSettings.component2(),
                    currentSettings.component3(),
                    currentSettings.component4(),
                    currentSettings.component5(),
                    currentSettings.component6(),
                    isChecked
                )
                SubtitleAppearanceUi.applySettings(onSettingsChange, state, newSettings)
            }
            else -> {
                val currentSettings = state.value as SubtitleAppearanceSettings
                // Only the first positional argument is supplied here.
                val newSettings = currentSettings.copy(isChecked)
                SubtitleAppearanceUi.applySettings(onSettingsChange, state, newSettings)
            }
        }
    }
}
