/*
 * Clears the subtitle cache on a schedule while run in a coroutine. The enabled flag and interval
 * are read once at the start, so later changes do not affect a loop already running. Every hour,
 * unless cleanupJob holds a value, it compares the current time with the last run time saved in
 * settings.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

class SubtitleCacheCleaner(
  private val autoClearEnabled: MutableState<Boolean>,
  private val settingsState: State<SettingsState>,
  private val cleanupJob: MutableState<out Any?>,
  private val settingsRepository: Lazy<SettingsRepository>,
  private val subtitleRepository: SubtitleRepository,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if (!autoClearEnabled.value) return
    val interval = settingsState.value.subtitleCacheAutoClearIntervalMs
    if (interval <= 0L) return

    while (true) {
      if (cleanupJob.value == null) {
        val now = System.currentTimeMillis()
        val last = settingsRepository.value.subtitleCacheAutoClearLastRunMs()
        if (last <= 0L) {
          // No previous run recorded: only remember the time, clear nothing yet
          settingsRepository.value.setSubtitleCacheAutoClearLastRunMs(now)
        } else if ((now - last) >= interval) {
          val cleared = withContext(Dispatchers.IO) {
            subtitleRepository.clearCacheAndCount()
          }
          settingsRepository.value.setSubtitleCacheAutoClearLastRunMs(now)
          if (cleared > 0) {
            Timber.d("Auto-cleared subtitle cache files: $cleared")
          }
        }
      }

      // Check again every hour
      delay(60 * 60 * 1000L)
    }
  }
}
