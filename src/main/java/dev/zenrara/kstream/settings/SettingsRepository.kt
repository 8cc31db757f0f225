/*
 * Reads and writes the app settings in a preferences DataStore, and keeps a SharedPreferences boot
 * cache with only theme, font, UI scale and font scale. settings wraps the store's data in
 * SettingsStateFlow and runs migrateBootSettings when each collection starts, copying boot values
 * into the store while the cache holds a theme. cacheBootSettings fills the cache and
 * cachedSettings reads it back synchronously, so startup code can style itself before the store
 * emits. Enum settings are saved by constant name and read back through the parse functions, which
 * return a default for null or unknown names.
 */
package dev.zenrara.kstream.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.content.ProgressiveSyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

/**
 * The app's settings in the "settings" DataStore. The theme, font and scales are also kept in a
 * small boot cache, so activities can read them synchronously before the store has loaded.
 */
class SettingsRepository(context: Context) {
    /**
     * The application context, so the repository holds no activity even when an activity builds
     * it.
     */
    private val appContext = context.applicationContext
    private val dataStore = appContext.dataStore
    /**
     * A plain SharedPreferences file that can be read synchronously, unlike the DataStore.
     */
    private val bootCache = appContext.getSharedPreferences("settings_boot", Context.MODE_PRIVATE)

    /**
     * onStart runs the migration before the first snapshot reaches SettingsStateFlow, and again
     * for every new collector of this flow.
     */
    val settings: Flow<SettingsState> =
        SettingsStateFlow(dataStore.data.onStart { migrateBootSettings() }, this)

    /**
     * These strings are the names on disk; renaming one leaves values already saved under the old
     * name unread.
     */
    object Keys {
        val AUTO_PLAY_NEXT = booleanPreferencesKey("auto_play_next")
        val NEXT_EPISODE_THRESHOLD = intPreferencesKey("next_episode_threshold")
        val VOD_BUFFER_ENABLED = booleanPreferencesKey("vod_buffer_enabled")
        val VOD_BUFFER_SECONDS = intPreferencesKey("vod_buffer_seconds")
        val LIVE_BUFFER_MODE = stringPreferencesKey("live_buffer_mode")
        val DUAL_LIVE_ENABLED = booleanPreferencesKey("dual_live_enabled")
        val MATCH_FRAME_RATE_ENABLED = booleanPreferencesKey("match_frame_rate_enabled")
        val SUBTITLES_ENABLED = booleanPreferencesKey("subtitles_enabled")
        val SUBTITLE_CUSTOM_STYLE_ENABLED = booleanPreferencesKey("subtitle_custom_style_enabled")
        val SUBTITLE_TEXT_SIZE_SP = floatPreferencesKey("subtitle_text_size_sp")
        val SUBTITLE_TEXT_COLOR = intPreferencesKey("subtitle_text_color")
        val SUBTITLE_BACKGROUND_OPACITY_PERCENT = intPreferencesKey("subtitle_background_opacity_percent")
        val SUBTITLE_EDGE_TYPE = intPreferencesKey("subtitle_edge_type")
        val SUBTITLE_BOTTOM_PADDING_FRACTION = floatPreferencesKey("subtitle_bottom_padding_fraction")
        val SUBTITLE_OVERRIDE_EMBEDDED_STYLES = booleanPreferencesKey("subtitle_override_embedded_styles")
        // Both are in milliseconds. The interval is never stored below 0, and the last run reads 0
        // when it was never set.
        val SUBTITLE_CACHE_AUTO_CLEAR_INTERVAL_MS = longPreferencesKey("subtitle_cache_auto_clear_interval_ms")
        val SUBTITLE_CACHE_AUTO_CLEAR_LAST_RUN_MS = longPreferencesKey("subtitle_cache_auto_clear_last_run_ms")
        val OPENSUBTITLES_API_KEY = stringPreferencesKey("opensubtitles_api_key")
        val OPENSUBTITLES_USER_AGENT = stringPreferencesKey("opensubtitles_user_agent")
        val REFRESH_ON_STARTUP = booleanPreferencesKey("refresh_on_startup")
        val CHECK_UPDATES_ON_STARTUP = booleanPreferencesKey("check_updates_on_startup")
        val REMEMBER_LOGIN = booleanPreferencesKey("remember_login")
        val AUTO_SIGN_IN = booleanPreferencesKey("auto_sign_in")
        val SYNC_SCHEDULE_INTERVAL = stringPreferencesKey("sync_schedule_interval")
        // The sync keys; saveSyncState and clearSyncState take an account key along with them.
        val SYNC_PHASE = stringPreferencesKey("sync_phase")
        val SYNC_FAST_START_READY = booleanPreferencesKey("sync_fast_start_ready")
        val SYNC_FULL_COMPLETE = booleanPreferencesKey("sync_full_complete")
        val SYNC_LAST_TIMESTAMP = longPreferencesKey("sync_last_timestamp")
        val SYNC_PAUSED = booleanPreferencesKey("sync_paused")
        val SYNC_ACCOUNT_KEY = stringPreferencesKey("sync_account_key")
        val APP_THEME = stringPreferencesKey("app_theme")
        val APP_FONT = stringPreferencesKey("app_font")
        val UI_SCALE = floatPreferencesKey("ui_scale")
        val FONT_SCALE = floatPreferencesKey("font_scale")
        val CLOCK_FORMAT = stringPreferencesKey("clock_format")
        val SCREENSAVER_ENABLED = booleanPreferencesKey("screensaver_enabled")
        val SCREENSAVER_DELAY = intPreferencesKey("screensaver_delay")
    }

    /**
     * Matching is by exact constant name, so a null, renamed or mistyped value gives OFF instead
     * of throwing as valueOf would. The parse functions below follow the same rule, each with its
     * own default.
     */
    fun parseSyncScheduleInterval(name: String?): SyncScheduleInterval =
        SyncScheduleInterval.entries.firstOrNull { it.name == name } ?: SyncScheduleInterval.OFF

    fun parseAppTheme(name: String?): AppThemeOption =
        AppThemeOption.entries.firstOrNull { it.name == name } ?: AppThemeOption.NOISE_CORE

    fun parseAppFont(name: String?): AppFonts =
        AppFonts.entries.firstOrNull { it.name == name } ?: AppFonts.PLEX_SANS

    fun parseClockFormat(name: String?): ClockFormatOption =
        ClockFormatOption.entries.firstOrNull { it.name == name } ?: ClockFormatOption.AM_PM

    fun parseLiveBufferMode(name: String?): LiveBufferMode =
        LiveBufferMode.entries.firstOrNull { it.name == name } ?: LiveBufferMode.NORMAL

    /** The stored UI scale, else the boot cache's, else 1. */
    fun resolveUiScale(prefs: Preferences): Float =
        prefs[Keys.UI_SCALE] ?: bootCache.getFloat(BOOT_UI_SCALE, 1f)

    /**
     * apply makes the values visible in memory at once and writes the disk asynchronously. On
     * read, cachedSettings clamps the font scale to 0.7–1.4, so a cached 1.6 reads as 1.4, but it
     * leaves the UI scale unclamped.
     */
    fun cacheBootSettings(appTheme: AppThemeOption, appFont: AppFonts, uiScale: Float, fontScale: Float) {
        bootCache.edit()
            .putString(BOOT_THEME, appTheme.name)
            .putString(BOOT_FONT, appFont.name)
            .putFloat(BOOT_UI_SCALE, uiScale)
            .putFloat(BOOT_FONT_SCALE, fontScale)
            .apply()
    }

    /** Synchronous snapshot from the boot cache: theme, font and scales; the rest are defaults. */
    fun cachedSettings(): SettingsState = SettingsState(
        appTheme = parseAppTheme(bootCache.getString(BOOT_THEME, null)),
        appFont = parseAppFont(bootCache.getString(BOOT_FONT, null)),
        uiScale = bootCache.getFloat(BOOT_UI_SCALE, 1f),
        fontScale = bootCache.getFloat(BOOT_FONT_SCALE, 1f).coerceIn(0.7f, 1.4f),
    )

    /**
     * Runs only while the boot cache has a theme. The lambda gets all four boot values, with null
     * for a missing font string and 1 for a missing scale, plus the mutable preferences.
     */
    private suspend fun migrateBootSettings() {
        if (!bootCache.contains(BOOT_THEME)) return
        // The copy happens inside one edit, so other edits of the store see either all of it or
        // none.
        dataStore.edit {
            migrateBootSettingsLambda(
                bootCache.getFloat(BOOT_UI_SCALE, 1f),
                bootCache.getFloat(BOOT_FONT_SCALE, 1f),
                bootCache.getString(BOOT_THEME, null),
                bootCache.getString(BOOT_FONT, null),
                it,
            )
        }
    }

    /**
     * first() takes one snapshot; when the key is absent the check counts as enabled.
     */
    suspend fun isStartupUpdateCheckEnabled(): Boolean =
        dataStore.data.first()[Keys.CHECK_UPDATES_ON_STARTUP] ?: true

    suspend fun subtitleCacheAutoClearLastRunMs(): Long =
        dataStore.data.first()[Keys.SUBTITLE_CACHE_AUTO_CLEAR_LAST_RUN_MS] ?: 0L

    suspend fun setSubtitleCacheAutoClearLastRunMs(timestampMs: Long) {
        dataStore.edit(SetSubtitleCacheAutoClearLastRunMs(timestampMs))
    }

    suspend fun setSubtitleCacheAutoClearInterval(intervalMs: Long) {
        // A negative interval is stored as 0, so -5000 becomes 0.
        dataStore.edit(SetSubtitleCacheAutoClearInterval(intervalMs.coerceAtLeast(0L)))
    }

    /**
     * Each setter is a single dataStore.edit call and returns the preferences it wrote. They pass
     * either a named transform object, a lambda or a preferences extension.
     */
    suspend fun setAutoPlayNext(enabled: Boolean) = dataStore.edit { setAutoPlayNextLambda(it, enabled) }
    suspend fun setNextEpisodeThreshold(seconds: Int) = dataStore.edit(SetNextEpisodeThreshold(seconds))
    suspend fun setVodBufferEnabled(enabled: Boolean) = dataStore.edit { it.setVodBufferEnabledPreference(enabled) }
    suspend fun setVodBufferSeconds(seconds: Int) = dataStore.edit { it.setVodBufferSecondsPreference(seconds) }
    suspend fun setLiveBufferMode(mode: LiveBufferMode) = dataStore.edit { setLiveBufferModeLambda(it, mode) }
    suspend fun setDualLiveEnabled(enabled: Boolean) = dataStore.edit { setDualLiveEnabledLambda(it, enabled) }
    suspend fun setMatchFrameRateEnabled(enabled: Boolean) = dataStore.edit(SetMatchFrameRateEnabled(enabled))
    suspend fun setSubtitlesEnabled(enabled: Boolean) = dataStore.edit(SetSubtitlesEnabled(enabled))
    /**
     * normalized() runs before the write, so the stored appearance is always the normalized one.
     */
    suspend fun setSubtitleAppearance(settings: SubtitleAppearanceSettings) =
        dataStore.edit(SetSubtitleAppearance(settings.normalized()))
    suspend fun setOpenSubtitlesApiKey(apiKey: String) = dataStore.edit(SetOpenSubtitlesApiKey(apiKey))
    suspend fun setOpenSubtitlesUserAgent(userAgent: String) = dataStore.edit(SetOpenSubtitlesUserAgent(userAgent))
    suspend fun setRefreshOnStartup(enabled: Boolean) = dataStore.edit(SetRefreshOnStartup(enabled))
    suspend fun setCheckUpdatesOnStartup(enabled: Boolean) = dataStore.edit { setCheckUpdatesOnStartupLambda(it, enabled) }
    suspend fun setRememberLogin(enabled: Boolean) = dataStore.edit(SetRememberLogin(enabled))
    suspend fun setAutoSignIn(enabled: Boolean) = dataStore.edit { setAutoSignInLambda(it, enabled) }
    suspend fun setSyncScheduleInterval(interval: SyncScheduleInterval) =
        dataStore.edit { it.setSyncScheduleIntervalPreference(interval) }
    suspend fun setAppTheme(theme: AppThemeOption) = dataStore.edit { setAppThemeLambda(it, theme) }
    suspend fun setAppFont(font: AppFonts) = dataStore.edit { setAppFontLambda(it, font) }
    suspend fun setUiScale(scale: Float) = dataStore.edit { it.setUiScalePreference(scale) }
    suspend fun setFontScale(scale: Float) = dataStore.edit { setFontScaleLambda(it, scale) }
    suspend fun setClockFormat(format: ClockFormatOption) = dataStore.edit { setClockFormatLambda(it, format) }
    suspend fun setScreensaverEnabled(enabled: Boolean) = dataStore.edit(SetScreensaverEnabled(enabled))
    suspend fun setScreensaverDelay(seconds: Int) = dataStore.edit(SetScreensaverDelay(seconds))

    /**
     * ProgressiveSyncCoordinator calls this in a new coroutine after each of its state changes. It
     * passes its key made of base URL, user name and list name.
     */
    suspend fun saveSyncState(state: ProgressiveSyncState, accountKey: String) =
        dataStore.edit { saveSyncStateLambda(it, state, accountKey) }

    /**
     * Called by the coordinator's reset before it syncs again from a fresh ProgressiveSyncState.
     */
    suspend fun clearSyncState(accountKey: String) = dataStore.edit { clearSyncStateLambda(it, accountKey) }

    /**
     * The boot cache keys reuse the DataStore key names, but they live in the separate
     * settings_boot file.
     */
    private companion object {
        const val BOOT_THEME = "app_theme"
        const val BOOT_FONT = "app_font"
        const val BOOT_UI_SCALE = "ui_scale"
        const val BOOT_FONT_SCALE = "font_scale"
    }
}
