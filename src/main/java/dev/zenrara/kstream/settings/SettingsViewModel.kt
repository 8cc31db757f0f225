/*
 * Exposes the stored settings to the UI as a StateFlow and turns each user action into a
 * repository write. Every write goes through save, which launches on viewModelScope, takes
 * saveMutex, reads the stored settings into current and then runs its block against the
 * repository. Toggles flip the value in current, not the one in settings, which may still hold the
 * boot cache. Subtitle appearance steps wait in pendingSubtitleAppearance until
 * flushPendingSubtitleAppearance writes the last one. A sync interval change also reschedules
 * LibrarySyncWorker.
 */
package dev.zenrara.kstream.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.zenrara.kstream.sync.LibrarySyncWorker
import dev.zenrara.kstream.ui.theme.AppFonts
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SettingsViewModel
    @Inject
    constructor(
        private val repository: SettingsRepository,
        private val context: Context,
    ) : ViewModel() {
        // The cached settings give the first frame a value before the store has been read; Eagerly
        // starts collecting as soon as the view model is created.
        val settings: StateFlow<SettingsState> =
            repository.settings.stateIn(viewModelScope, SharingStarted.Eagerly, repository.cachedSettings())

        // Saves run one at a time; each reads the stored settings into current before it writes.
        private val saveMutex = Mutex()
        private lateinit var current: SettingsState

        /** The stored settings ([settings] starts from the boot cache, which holds only theme, font and scales). */
        suspend fun storedSettings(): SettingsState = repository.settings.first()

        // The appearance dialog sends every step; only the last one waiting is written.
        private var pendingSubtitleAppearance: SubtitleAppearanceSettings? = null

        // Callers return before the write happens. The mutex is held across both the read and the
        // block, so for two quick toggles the second reads the store only after the first block
        // has returned, instead of both flipping the same old value.
        private fun save(block: suspend SettingsRepository.() -> Unit) {
            viewModelScope.launch {
                saveMutex.withLock {
                    // Must run before block, because the toggle lambdas read current, and reading
                    // a lateinit property before it is first set throws.
                    current = repository.settings.first()
                    repository.block()
                }
            }
        }

        // Any value other than AM_PM becomes AM_PM.
        fun toggleClockFormat() = save {
            setClockFormat(
                if (current.clockFormat == ClockFormatOption.AM_PM) ClockFormatOption.HOUR_24 else ClockFormatOption.AM_PM
            )
        }

        fun toggleScreensaver() = save { setScreensaverEnabled(!current.screensaverEnabled) }
        fun toggleAutoPlayNext() = save { setAutoPlayNext(!current.autoPlayNext) }
        fun toggleVodBufferEnabled() = save { setVodBufferEnabled(!current.vodBufferEnabled) }
        fun toggleSubtitles() = save { setSubtitlesEnabled(!current.subtitlesEnabled) }
        fun toggleRememberLogin() = save { setRememberLogin(!current.rememberLogin) }
        fun toggleAutoSignIn() = save { setAutoSignIn(!current.autoSignIn) }
        fun toggleRefreshOnStartup() = save { setRefreshOnStartup(!current.refreshOnStartup) }
        fun toggleDualLiveEnabled() = save { setDualLiveEnabled(!current.dualLiveEnabled) }
        // This flag is not a field of SettingsState, so it is read from the repository inside the
        // lock.
        fun toggleCheckUpdatesOnStartup() = save { setCheckUpdatesOnStartup(!isStartupUpdateCheckEnabled()) }

        fun setScreensaverDelay(seconds: Int) = save { setScreensaverDelay(seconds) }
        fun setLiveBufferMode(mode: LiveBufferMode) = save { setLiveBufferMode(mode) }
        fun setAppTheme(theme: AppThemeOption) = save { setAppTheme(theme) }
        fun setAppFont(font: AppFonts) = save { setAppFont(font) }
        fun setNextEpisodeThreshold(seconds: Int) = save { setNextEpisodeThreshold(seconds) }
        fun setVodBufferSeconds(seconds: Int) = save { setVodBufferSeconds(seconds) }
        fun setSubtitleCacheAutoClearInterval(intervalMs: Long) = save { setSubtitleCacheAutoClearInterval(intervalMs) }
        fun setSyncScheduleInterval(interval: SyncScheduleInterval) = save {
            setSyncScheduleInterval(interval)
            // Runs after the interval is stored and inside the same lock, so two quick changes
            // schedule in the order they were made; OFF cancels the work.
            LibrarySyncWorker.schedule(context, interval)
        }
        // Example: 1.5 is stored as 1.3 and 0.5 as 0.7; the font scale below is stored as given.
        fun setUiScale(scale: Float) = save { setUiScale(scale.coerceIn(0.7f, 1.3f)) }
        fun setFontScale(scale: Float) = save { setFontScale(scale) }
        fun setMatchFrameRateEnabled(enabled: Boolean) = save { setMatchFrameRateEnabled(enabled) }

        // Only remembers the step. For example, if steps A, B and C arrive before a flush, only C
        // is written.
        fun setSubtitleAppearance(settings: SubtitleAppearanceSettings) {
            pendingSubtitleAppearance = settings
        }

        fun flushPendingSubtitleAppearance() {
            val pending = pendingSubtitleAppearance ?: return
            // The pending value is cleared before the save is launched, so a second flush with no
            // new step returns at once.
            pendingSubtitleAppearance = null
            save { setSubtitleAppearance(pending) }
        }
    }
