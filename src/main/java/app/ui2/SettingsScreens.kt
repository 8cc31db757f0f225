/*
 * Draws the settings list as tappable rows grouped under section headings, each row showing its
 * setting's current value, plus a row of screensaver-delay buttons and the version at the foot.
 * SettingsPane connects that list to a SettingsViewModel. Plain on/off rows call the view model's
 * toggles directly, while value rows set a dialog name that SettingsDialog opens. The state for
 * the check-updates flag is kept locally and read once from SettingsRepository, because it is not
 * part of SettingsState. FontScreen draws each row and SettingsSection each heading.
 */
@file:JvmName("SettingsComposables")

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.SubtitleAppearanceUi
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.LocalContext
import app.actions.ScreensaverDelayFunction
import app.player.PlayerController
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsViewModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsStateKt
import dev.zenrara.kstream.settings.uiScaleDisplayPercent
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/**
 * Label for boolean rows: true gives "On", false gives "Off".
 */
private fun onOff(on: Boolean) = if (on) "On" else "Off"

/**
 * Values under a minute show as seconds and the rest as whole minutes by integer division. For
 * example, 30 gives "30s", 60 gives "1 min" and 90 also gives "1 min".
 */
private fun delayLabel(seconds: Int) = if (seconds < 60) "${seconds}s" else "${seconds / 60} min"

/**
 * The settings screen: one row per setting, each showing its value; a click flips a toggle or opens
 * the setting's dialog through its callback. [versionName] shows at the foot, [cacheLabel] on the
 * clear-caches row; [checkUpdatesOnStartup] is read from the repository by the caller, [clearing]
 * is true while caches are being cleared. [focusRequester] focuses the first row.
 */
@Composable
fun SettingsScreen(
    settings: SettingsState,
    versionName: String,
    cacheLabel: String,
    focusRequester: FocusRequester,
    checkUpdatesOnStartup: Boolean,
    clearing: Boolean,
    onTheme: () -> Unit,
    onFont: () -> Unit,
    onFontScale: () -> Unit,
    onUiScale: () -> Unit,
    onClockFormat: () -> Unit,
    onLiveBuffer: () -> Unit,
    onVodBufferEnabled: () -> Unit,
    onVodBuffer: () -> Unit,
    onNextEpisodeThreshold: () -> Unit,
    onAutoPlayNext: () -> Unit,
    onMatchFrameRate: () -> Unit,
    onSubtitles: () -> Unit,
    onSubtitleCacheAutoClear: () -> Unit,
    onSyncSchedule: () -> Unit,
    onRefreshOnStartup: () -> Unit,
    onCheckUpdatesOnStartup: () -> Unit,
    onRememberLogin: () -> Unit,
    onAutoSignIn: () -> Unit,
    onDualLive: () -> Unit,
    onScreensaver: () -> Unit,
    onClearCaches: () -> Unit,
    onArrangeMenu: () -> Unit,
    onSignOut: () -> Unit,
    onScreensaverDelay: (Int) -> Unit,
) {
    // The theme font is used for the heading and most value labels. Only the Font row previews its
    // own typeface.
    val font = ThemeLocals.fontFamily.current
    val s = settings
    val context = LocalContext.current
    // The scope is remembered with this composable. A save launched from the appearance dialog
    // runs in it and is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The subtitle appearance being edited while its dialog is open; Close stores it.
    var appearance by remember { mutableStateOf<SubtitleAppearanceSettings?>(null) }
    // The dialog is composed only while a draft exists. Its first callback does nothing. The
    // second clears the draft before launching the write of the saved appearance, so the dialog
    // disappears at once. The trailing callback only clears the draft and discards the edits.
    appearance?.let { draft ->
        SubtitleAppearanceUi.SubtitleAppearanceDialog(draft, {}, { saved ->
            appearance = null
            scope.launch { SettingsRepository(context).setSubtitleAppearance(saved) }
        }) { appearance = null }
    }
    // The column scrolls vertically, so every section stays reachable however many rows it holds.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 48.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Settings", color = ThemeLocals.colors.current.textPrimary, fontFamily = font, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        SettingsSection("Appearance")
        // This is the only row given the focus requester, so it is the row the caller can focus
        // first.
        FontScreen("Theme", "Colours of every screen", focusRequester, onTheme, {}, font, s.appTheme.label)
        // The value label is drawn in the chosen font's own family, so the row previews the
        // typeface.
        FontScreen("Font", "Typeface of every screen", null, onFont, {}, s.appFont.fontFamily, s.appFont.label)
        // The scale is shown as a rounded percentage. For example, 0.85 gives "85%" and 1.2 gives
        // "120%".
        FontScreen("Font size", "70-140 %", null, onFontScale, {}, font, "${Math.round(s.fontScale * 100)}%")
        FontScreen("UI scale", "Size of the whole interface", null, onUiScale, {}, font, "${uiScaleDisplayPercent(s.uiScale)}%")
        FontScreen("Clock format", "Clock on the home screen", null, onClockFormat, {}, font, s.clockFormat.label)
        SettingsSection("Playback")
        FontScreen("Live buffer", "Added delay for live channels", null, onLiveBuffer, {}, font, s.liveBufferMode.label)
        FontScreen("VOD buffer", "Larger buffer for movies and series", null, onVodBufferEnabled, {}, font, onOff(s.vodBufferEnabled))
        FontScreen("VOD buffer length", "5-300 s", null, onVodBuffer, {}, font, SettingsStateKt.vodBufferLabel(s.vodBufferSeconds))
        FontScreen("Next episode prompt", "Seconds before the end, 0-300 s", null, onNextEpisodeThreshold, {}, font, "${s.nextEpisodeThresholdSeconds}s")
        FontScreen("Auto play next", "Start the next episode", null, onAutoPlayNext, {}, font, onOff(s.autoPlayNext))
        FontScreen("Match frame rate", "Switch the display to the video's rate", null, onMatchFrameRate, {}, font, onOff(s.matchFrameRateEnabled))
        FontScreen("Dual live", "Two live channels side by side", null, onDualLive, {}, font, onOff(s.dualLiveEnabled))
        SettingsSection("Subtitles")
        FontScreen("Subtitles", "Show subtitles when available", null, onSubtitles, {}, font, onOff(s.subtitlesEnabled))
        FontScreen("Subtitle cache auto-clear", "Delete downloaded subtitles", null, onSubtitleCacheAutoClear, {}, font, SettingsStateKt.subtitleAutoClearLabel(s.subtitleCacheAutoClearIntervalMs))
        // Unlike the other value rows, this click is handled here and not by a callback. It copies
        // the stored appearance into the draft, which opens the dialog above.
        FontScreen("Subtitle appearance", "Size, colour, edge and position of subtitles", null, { appearance = s.subtitleAppearance }, {}, font, if (s.subtitleAppearance.customStyleEnabled) "Custom" else "Default")
        SettingsSection("Library")
        FontScreen("Sync schedule", "Background library sync", null, onSyncSchedule, {}, font, SettingsStateKt.syncScheduleLabel(s.syncScheduleInterval))
        FontScreen("Refresh on startup", "Refresh the library when the app starts", null, onRefreshOnStartup, {}, font, onOff(s.refreshOnStartup))
        // This reads the caller's flag and not SettingsState.
        FontScreen("Check updates on startup", "Look for a new version when the app starts", null, onCheckUpdatesOnStartup, {}, font, onOff(checkUpdatesOnStartup))
        // While caches are being cleared, the row shows "Clearing..." in place of the size label.
        FontScreen("Clear caches", "Library, images and subtitles", null, onClearCaches, {}, font, if (clearing) "Clearing..." else cacheLabel)
        SettingsSection("Account")
        FontScreen("Remember login", "Keep the server and user", null, onRememberLogin, {}, font, onOff(s.rememberLogin))
        FontScreen("Auto sign-in", "Sign in when the app starts", null, onAutoSignIn, {}, font, onOff(s.autoSignIn))
        // The empty label leaves the value column blank on action rows.
        FontScreen("Arrange menu", "Order of the main menu", null, onArrangeMenu, {}, font, "")
        // The account actions beside Sign out (AccountActionCallback 2): 0 edits the list, 1 signs out keeping the login.
        (onSignOut as? AccountActionCallback)?.let { a ->
            FontScreen("Edit list", "Change the server, user or password", null, AccountActionCallback(a.scope, a.authViewModel, a.contentRepository, 0) as () -> Unit, {}, font, "")
            // Both extra rows build new callbacks from the fields of the sign-out callback and
            // differ only in the final action number. They appear only when onSignOut is that
            // callback type.
            FontScreen("Sign out, keep login", "The saved login stays for the next sign-in", null, AccountActionCallback(a.scope, a.authViewModel, a.contentRepository, 1) as () -> Unit, {}, font, "")
        }
        // The empty subtitle means FontScreen draws just the title here.
        FontScreen("Sign out", "", null, onSignOut, {}, font, "")
        SettingsSection("Screensaver")
        FontScreen("Screensaver", "After a time without input", null, onScreensaver, {}, font, onOff(s.screensaverEnabled))
        Text("Start screensaver after", color = ThemeLocals.colors.current.textSecondary, fontFamily = font)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A button is marked selected only if its value equals this normalized delay. If no
            // value in the list matches, no button shows as selected.
            val current = SettingsStateKt.normalizeScreensaverDelay(s.screensaverDelaySeconds)
            for (seconds in SettingsStateKt.getScreensaverDelays()) {
                // Each button reports its own seconds value. The view model's setter receives that
                // value.
                TvKit.TvButton(delayLabel(seconds), selected = seconds == current) { onScreensaverDelay(seconds) }
            }
        }
        Text("Version $versionName", color = ThemeLocals.colors.current.textTertiary, fontFamily = font, fontSize = 12.sp)
    }
}

/**
 * The settings section of the main screen: [SettingsScreen] over [viewModel], each toggle stored
 * through it, each value row opening its dialog. [player] (when one exists) takes the frame-rate
 * switch at once; clearing caches, arranging the menu and signing out belong to the caller.
 */
@Composable
fun SettingsPane(
    viewModel: SettingsViewModel,
    versionName: String,
    focusRequester: FocusRequester,
    player: PlayerController?,
    cacheLabel: String,
    clearing: Boolean,
    onClearCaches: () -> Unit,
    onArrangeMenu: () -> Unit,
    onSignOut: () -> Unit,
) {
    // Each new settings emission recomposes the pane and every row label.
    val settings by viewModel.settings.collectAsState()
    val context = LocalContext.current
    // The flag shows On until the repository read below finishes. LaunchedEffect(Unit) runs that
    // read once each time the pane enters composition.
    var checkUpdates by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { checkUpdates = SettingsRepository(context).isStartupUpdateCheckEnabled() }
    // The row whose dialog is open, drawn by SettingsDialog below the screen.
    var dialog by remember { mutableStateOf("") }
    // This is a curried helper: open("theme") returns a click handler that stores "theme" as the
    // open dialog's name.
    val open = { name: String -> { dialog = name } }
    // The callbacks are passed by position, and all but the last are () -> Unit. Swapping two of
    // them still compiles but wires a row to the wrong action. The check-updates callback also
    // flips the local flag, because SettingsState does not carry it.
    SettingsScreen(
        settings, versionName, cacheLabel, focusRequester, checkUpdates, clearing,
        open("theme"), open("font"), open("fontScale"), open("uiScale"), viewModel::toggleClockFormat,
        open("liveBuffer"), viewModel::toggleVodBufferEnabled, open("vodBuffer"), open("nextEpisode"),
        viewModel::toggleAutoPlayNext,
        {
            // The new value is computed from the settings snapshot captured by this composition.
            val enabled = !settings.matchFrameRateEnabled
            // The new value goes straight to the player as a modified copy of the settings, so
            // playback does not wait for the stored value to flow back. When there is no player,
            // this step is skipped.
            player?.applySettings(settings.copy(matchFrameRateEnabled = enabled))
            // This persists the same value through the view model.
            viewModel.setMatchFrameRateEnabled(enabled)
        },
        viewModel::toggleSubtitles, open("subtitleCache"), open("syncSchedule"), viewModel::toggleRefreshOnStartup,
        { viewModel.toggleCheckUpdatesOnStartup(); checkUpdates = !checkUpdates },
        viewModel::toggleRememberLogin, viewModel::toggleAutoSignIn, viewModel::toggleDualLiveEnabled,
        viewModel::toggleScreensaver, onClearCaches, onArrangeMenu, onSignOut, ScreensaverDelayFunction(viewModel) as (Int) -> Unit,
    )
    // The third argument lets one dialog switch to another by name. The last argument resets the
    // name to the empty value it starts with.
    SettingsDialog(dialog, settings, viewModel, { dialog = it }) { dialog = "" }
}

/**
 * One settings row: [title] over [subtitle] on the left, the current value [label] in [fontFamily]
 * on the right. OK runs [onClick], a long press [onLongClick].
 */
@Composable
fun FontScreen(
    title: String,
    subtitle: String,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    fontFamily: FontFamily,
    label: String,
) {
    // Title and subtitle use the theme colours and font. Only the value label uses the fontFamily
    // parameter.
    val c = ThemeLocals.colors.current
    val font = ThemeLocals.fontFamily.current
    val base = Modifier.fillMaxWidth()
    // The focus requester is attached only when one is given. Long presses run onLongClick, which
    // every row on this screen passes as an empty lambda.
    TvKit.TvSurface(onClick, if (focusRequester != null) base.focusRequester(focusRequester) else base, onLongClick = onLongClick) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the text column all the width left over, which pushes the value
            // label to the right edge.
            Column(Modifier.weight(1f)) {
                Text(title, color = c.textPrimary, fontFamily = font, fontSize = 16.sp)
                // An empty subtitle is skipped entirely, so rows such as Sign out are a single
                // line.
                if (subtitle.isNotEmpty()) Text(subtitle, color = c.textTertiary, fontFamily = font, fontSize = 12.sp)
            }
            Text(label, color = c.accent, fontFamily = fontFamily, fontSize = 16.sp)
        }
    }
}

/** A section heading of the settings screen. */
@Composable
fun SettingsSection(text: String) {
    // The extra top padding separates each section from the rows above it.
    TvKit.SectionLabel(text, Modifier.padding(top = 16.dp, bottom = 4.dp))
}
