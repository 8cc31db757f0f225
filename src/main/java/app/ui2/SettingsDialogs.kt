/*
 * Picks one settings dialog by name and wires it to the settings state: each receives its current
 * value from SettingsState, a ViewModel setter that stores the choice, and onDismiss. The sync
 * schedule and auto-sync info dialogs switch between each other through onOpen.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.FontScaleDialog
import app.ui.FontSelectionDialog
import dev.zenrara.kstream.ui.theme.AppFonts
import app.ui.AutoSyncInfoDialogKt
import app.ui.LiveBufferDialogKt
import app.ui.SubtitleCacheAutoClearDialogKt
import app.ui.SyncScheduleDialogKt
import app.ui.ThemeSelectionDialogKt
import dev.zenrara.kstream.settings.AppThemeOption
import app.ui.NextEpisodeThresholdDialogKt
import app.ui.UiScaleDialog
import app.ui.VodBufferDialogKt
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsViewModel

/**
 * The app/ui dialog for the settings row named by [dialog] (SettingsPane's open(..) names), each
 * choice stored through [viewModel]; [onOpen] switches to another dialog, [onDismiss] closes it.
 */
@Composable
fun SettingsDialog(dialog: String, settings: SettingsState, viewModel: SettingsViewModel, onOpen: (String) -> Unit, onDismiss: () -> Unit) {
    // A name not listed here shows no dialog. Argument order varies: the VOD buffer and
    // next-episode dialogs take onDismiss and the setter before currentComposer, with the current
    // value after it, while the others take the current value first.
    when (dialog) {
        "theme" -> ThemeSelectionDialogKt.ThemeSelectionDialog(AppThemeOption.entries, settings.appTheme, viewModel::setAppTheme, onDismiss, currentComposer, 0)
        "font" -> FontSelectionDialog(AppFonts.entries, settings.appFont, viewModel::setAppFont, onDismiss)
        "fontScale" -> FontScaleDialog(settings.fontScale, viewModel::setFontScale, onDismiss)
        "uiScale" -> UiScaleDialog(settings.uiScale, viewModel::setUiScale, onDismiss)
        "vodBuffer" -> VodBufferDialogKt.VodBufferDialog(onDismiss, viewModel::setVodBufferSeconds, currentComposer, settings.vodBufferSeconds, 0)
        "liveBuffer" -> LiveBufferDialogKt.LiveBufferDialog(settings.liveBufferMode, viewModel::setLiveBufferMode, onDismiss, currentComposer, 0)
        "subtitleCache" -> SubtitleCacheAutoClearDialogKt.SubtitleCacheAutoClearDialog(
            settings.subtitleCacheAutoClearIntervalMs, viewModel::setSubtitleCacheAutoClearInterval, onDismiss, currentComposer, 0,
        )
        "nextEpisode" -> NextEpisodeThresholdDialogKt.showNextEpisodeThresholdDialog(
            onDismiss, viewModel::setNextEpisodeThreshold, currentComposer, settings.nextEpisodeThresholdSeconds, 0,
        )
        // "How this works" in the schedule dialog opens the auto-sync info; its Close goes back.
        "syncSchedule" -> SyncScheduleDialogKt.SyncScheduleDialog(
            settings.syncScheduleInterval, viewModel::setSyncScheduleInterval, onDismiss, { onOpen("autoSyncInfo") }, currentComposer, 0,
        )
        "autoSyncInfo" -> AutoSyncInfoDialogKt.AutoSyncInfoDialog({ onOpen("syncSchedule") }, currentComposer, 0)
    }
}
