/*
 * Empties the repository's memory and disk caches and the subtitle cache directory, stops playback
 * and bumps a version counter. It then shows how much was freed and starts a library resync.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.SubtitleRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheClearer(
    private val contentRepository: ContentRepository,
    private val player: PlayerController,
    private val context: Context,
    private val syncCoordinator: ProgressiveSyncCoordinator?,
    private val subtitleRepository: SubtitleRepository,
    private val libraryVersion: MutableState<Int>
) {
    suspend fun clear() {
        // Both sizes are read before anything is cleared, so the toast reports the space the
        // caches held before the wipe.
        val diskBytes = contentRepository.diskCacheSizeBytes()
        val externalBytes = withContext(Dispatchers.IO) {
            externalSubtitleCacheSizeBytes(context)
        }
        val totalBytes = diskBytes + externalBytes
        contentRepository.clearCache()
        contentRepository.clearDiskCache()
        withContext(Dispatchers.IO) {
            subtitleRepository.clearCacheDir(context)
        }
        player.exoPlayer.stop()
        player.exoPlayer.clearMediaItems()
        // Bumping this counter gives Compose readers of libraryVersion a changed value to react
        // to.
        libraryVersion.value += 1
        val sizeMb = totalBytes.toDouble() / 1_048_576.0
        // Example: 52,429 bytes is about 0.05 MB and shows "<0.1 MB", while 3,670,016 bytes is
        // exactly 3.5 MB and shows "3.5 MB".
        val sizeLabel = if (sizeMb < 0.1) {
            "<0.1 MB"
        } else {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            String.format(Locale.US, "%.1f MB", sizeMb)
        }
        Toast.makeText(
            context,
            "Cache cleared ($sizeLabel). Resyncing library...",
            Toast.LENGTH_SHORT
        ).show()
        // The resync runs only when a coordinator was supplied.
        syncCoordinator?.resetAndResync()
    }
}
