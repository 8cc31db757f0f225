/*
 * Sits between the upstream preferences flow and a downstream SettingsState collector. Each
 * snapshot is read key by key with a fixed fallback for unset keys. Numeric values are clamped,
 * and string-backed choices are parsed by the repository. The repository's boot cache is refreshed
 * before the finished state is handed downstream.
 */
package dev.zenrara.kstream.settings

import android.graphics.Color
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import dev.zenrara.kstream.settings.SettingsStateKt.normalizeScreensaverDelay

// Maps each stored preferences snapshot to a SettingsState, applying defaults for missing keys.
internal class SettingsStateCollector(
    private val collector: FlowCollector<SettingsState>,
    private val repository: SettingsRepository
) : FlowCollector<Preferences> {

    /**
     * Runs once per upstream snapshot and suspends until the downstream collector has taken the
     * built state, so snapshots are handled one after another.
     */
    override suspend fun emit(value: Preferences) {
        // An unset auto-play-next reads as true, and an unset countdown threshold reads as 45
        // seconds.
        val autoPlayNextEnabled = value[SettingsRepository.Keys.AUTO_PLAY_NEXT] ?: true
        val nextEpisodeCountdownSeconds = value[SettingsRepository.Keys.NEXT_EPISODE_THRESHOLD] ?: 45
        val vodBufferEnabled = value[SettingsRepository.Keys.VOD_BUFFER_ENABLED] ?: false
        // Clamped on read as well as on write, so a value stored out of range still yields 5..300.
        // For example, a stored 2 reads as 5 and an unset key reads as 45.
        val vodBufferSeconds = (value[SettingsRepository.Keys.VOD_BUFFER_SECONDS] ?: 45)
            .coerceIn(5, 300)
        val subtitlesEnabled = value[SettingsRepository.Keys.SUBTITLES_ENABLED] ?: true
        // Each appearance field falls back to its own literal, such as 18sp text, white text
        // colour and 55 percent background opacity. normalized() then adjusts the assembled
        // settings before they are used.
        val subtitleAppearanceSettings = SubtitleAppearanceSettings(
            customStyleEnabled = value[SettingsRepository.Keys.SUBTITLE_CUSTOM_STYLE_ENABLED] ?: false,
            textSizeSp = value[SettingsRepository.Keys.SUBTITLE_TEXT_SIZE_SP] ?: 18f,
            textColor = value[SettingsRepository.Keys.SUBTITLE_TEXT_COLOR] ?: Color.WHITE,
            backgroundOpacityPercent = value[SettingsRepository.Keys.SUBTITLE_BACKGROUND_OPACITY_PERCENT] ?: 55,
            edgeType = value[SettingsRepository.Keys.SUBTITLE_EDGE_TYPE] ?: 1,
            bottomPaddingFraction = value[SettingsRepository.Keys.SUBTITLE_BOTTOM_PADDING_FRACTION] ?: 0.08f,
            overrideEmbeddedStyles = value[SettingsRepository.Keys.SUBTITLE_OVERRIDE_EMBEDDED_STYLES] ?: false
        ).normalized()
        // The fallback is the interval of the THIRTY_DAYS option, so an unset key behaves as that
        // option.
        val subtitleCacheAutoClearIntervalMs =
            value[SettingsRepository.Keys.SUBTITLE_CACHE_AUTO_CLEAR_INTERVAL_MS]
                ?: SubtitleCacheAutoClearOption.THIRTY_DAYS.intervalMs
        val matchFrameRateEnabled = value[SettingsRepository.Keys.MATCH_FRAME_RATE_ENABLED] ?: true
        val refreshOnStartup: Boolean = value[SettingsRepository.Keys.REFRESH_ON_STARTUP] ?: false
        // Like theme, font, clock format and live buffer mode, this string is parsed by the
        // repository, which gets null when the key was never written.
        val syncScheduleInterval = repository.parseSyncScheduleInterval(
            value[SettingsRepository.Keys.SYNC_SCHEDULE_INTERVAL]
        )
        val rememberLoginEnabled: Boolean = value[SettingsRepository.Keys.REMEMBER_LOGIN] ?: true
        val autoSignInEnabled: Boolean = value[SettingsRepository.Keys.AUTO_SIGN_IN] ?: true
        val appTheme = repository.parseAppTheme(value[SettingsRepository.Keys.APP_THEME])
        val appFont = repository.parseAppFont(value[SettingsRepository.Keys.APP_FONT])
        // UI scale is resolved by the repository from the whole snapshot instead of from a single
        // key here.
        val uiScale: Float = repository.resolveUiScale(value)
        // Font scale defaults to 1 and is held within 0.7..1.4, so a stored 2.0 reads as 1.4.
        val fontScale: Float = (value[SettingsRepository.Keys.FONT_SCALE] ?: 1f)
            .coerceIn(0.7f, 1.4f)
        val clockFormat = repository.parseClockFormat(value[SettingsRepository.Keys.CLOCK_FORMAT])
        // Unset OpenSubtitles credentials become empty strings instead of null.
        val openSubtitlesApiKey: String =
            value[SettingsRepository.Keys.OPENSUBTITLES_API_KEY].orEmpty()
        val openSubtitlesUserAgent: String =
            value[SettingsRepository.Keys.OPENSUBTITLES_USER_AGENT].orEmpty()
        val dualLiveEnabled: Boolean = value[SettingsRepository.Keys.DUAL_LIVE_ENABLED] ?: false
        val liveBufferMode = repository.parseLiveBufferMode(
            value[SettingsRepository.Keys.LIVE_BUFFER_MODE]
        )
        // Theme, font and both scales are cached before the state is emitted. The cache therefore
        // already holds this snapshot's values when downstream code runs.
        repository.cacheBootSettings(
            appTheme = appTheme,
            appFont = appFont,
            uiScale = uiScale,
            fontScale = fontScale
        )
        // An unset screensaver delay defaults to 30 and is then passed through
        // normalizeScreensaverDelay. matchFrameRateHasMinimumSdk is false in every emitted state,
        // whatever the stored frame-rate flag.
        collector.emit(
            SettingsState(
                screensaverEnabled = value[SettingsRepository.Keys.SCREENSAVER_ENABLED] ?: true,
                screensaverDelaySeconds = normalizeScreensaverDelay(
                    value[SettingsRepository.Keys.SCREENSAVER_DELAY] ?: 30
                ),
                autoPlayNext = autoPlayNextEnabled,
                nextEpisodeThresholdSeconds = nextEpisodeCountdownSeconds,
                vodBufferEnabled = vodBufferEnabled,
                vodBufferSeconds = vodBufferSeconds,
                subtitlesEnabled = subtitlesEnabled,
                subtitleAppearance = subtitleAppearanceSettings,
                subtitleCacheAutoClearIntervalMs = subtitleCacheAutoClearIntervalMs,
                matchFrameRateEnabled = matchFrameRateEnabled,
                matchFrameRateHasMinimumSdk = false,
                refreshOnStartup = refreshOnStartup,
                syncScheduleInterval = syncScheduleInterval,
                rememberLogin = rememberLoginEnabled,
                autoSignIn = autoSignInEnabled,
                appTheme = appTheme,
                appFont = appFont,
                uiScale = uiScale,
                fontScale = fontScale,
                clockFormat = clockFormat,
                openSubtitlesApiKey = openSubtitlesApiKey,
                openSubtitlesUserAgent = openSubtitlesUserAgent,
                dualLiveEnabled = dualLiveEnabled,
                liveBufferMode = liveBufferMode
            )
        )
    }
}
