package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Requests focus on [currentScreen] (tagged with [scope]) once [onBack] switches from true
 * to false while the settings screen is shown; [onScanCategories] is true while the
 * request runs. Afterwards [selectedIndex] holds the current value of [onBack].
 */
internal class SettingsBackHandler(private val currentScreen: FocusRequester,
                                   private val selectedIndex: MutableState<Boolean>,
                                   private val onBack: MutableState<Boolean>,
                                   val listState: MutableState<ContentFilter?>,
                                   private val onScanCategories: MutableState<Boolean>,
                                   val scope: String) {
    suspend operator fun CoroutineScope.invoke() {
        // selectedIndex holds the previous onBack value, so this fires only on a true-to-false
        // change.
        if (selectedIndex.value && !onBack.value) {
            if (listState.value == ContentFilter.SETTINGS) {
                onScanCategories.value = true
                requestFocusAfterDelay(currentScreen, scope, 3)
                onScanCategories.value = false
            }
        }
        // This is recorded on every run, even off the settings screen, so the next change is
        // measured from the latest value.
        selectedIndex.value = onBack.value
    }
}
