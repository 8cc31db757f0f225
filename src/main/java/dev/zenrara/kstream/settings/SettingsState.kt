package dev.zenrara.kstream.settings

import dev.zenrara.kstream.ui.theme.AppFonts

/**
 * Every stored setting after defaults; the defaults here are the collector's defaults for an
 * empty store.
 */
data class SettingsState(
    val screensaverEnabled: Boolean = true,
    val screensaverDelaySeconds: Int = 30,
    val autoPlayNext: Boolean = true,
    val nextEpisodeThresholdSeconds: Int = 45,
    val vodBufferEnabled: Boolean = false,
    val vodBufferSeconds: Int = 45,
    val subtitlesEnabled: Boolean = true,
    val subtitleAppearance: SubtitleAppearanceSettings = SubtitleAppearanceSettings(),
    val subtitleCacheAutoClearIntervalMs: Long = SubtitleCacheAutoClearOption.THIRTY_DAYS.intervalMs,
    val matchFrameRateEnabled: Boolean = true,
    val matchFrameRateHasMinimumSdk: Boolean = false,
    val refreshOnStartup: Boolean = false,
    val syncScheduleInterval: SyncScheduleInterval = SyncScheduleInterval.OFF,
    val rememberLogin: Boolean = true,
    val autoSignIn: Boolean = true,
    val appTheme: AppThemeOption = AppThemeOption.NOISE_CORE,
    val appFont: AppFonts = AppFonts.PLEX_SANS,
    val uiScale: Float = 1f,
    val fontScale: Float = 1f,
    val clockFormat: ClockFormatOption = ClockFormatOption.AM_PM,
    val openSubtitlesApiKey: String = "",
    val openSubtitlesUserAgent: String = "",
    val dualLiveEnabled: Boolean = false,
    val liveBufferMode: LiveBufferMode = LiveBufferMode.NORMAL,
)
