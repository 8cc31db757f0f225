/*
 * Runs one search-index sync for a captured generation and query, then updates shared Compose
 * state. Progress reaches loadingItems through SyncProgressMapper while the sync runs. After the
 * sync, an obsolete result only removes its progress entries. A failure also shows a toast. A
 * success clears the stale filters from loadingItems and activeIds and reads index readiness back
 * from the repository.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentRepository
import kotlinx.coroutines.CoroutineScope

class SearchIndexSync(
    private val generation: Int,
    private val query: String,
    private val expectedQuery: String,
    private val staleItems: List<ContentFilter>,
    private val repository: ContentRepository,
    private val authConfig: AuthConfig,
    private val context: Context,
    private val fullSync: Boolean,
    private val playlists: List<Playlist>,
    private val loadingItems: SnapshotStateMap<ContentFilter, SyncProgress>,
    private val generationState: MutableIntState,
    private val activeIds: MutableState<Set<ContentFilter>>,
    private val indexReadyOut: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        val result = runCatching {
            repository.syncSearchIndex(authConfig, fullSync, playlists, SyncProgressMapper(loadingItems, 0))
        }
        // A newer search generation or a changed query makes this result obsolete
        if (generation != generationState.intValue || query != expectedQuery) {
            staleItems.forEach { loadingItems.remove(it) }
            return
        }
        // A null error message is shown as "Unknown error".
        result.onFailure { error ->
            staleItems.forEach { loadingItems.remove(it) }
            Toast.makeText(
                context,
                "Search library failed: ${error.message ?: "Unknown error"}",
                Toast.LENGTH_LONG,
            ).show()
        }
        // Returning here keeps the stale filters in activeIds after a failure.
        if (result.isFailure) return
        staleItems.forEach { loadingItems.remove(it) }
        activeIds.value = activeIds.value - staleItems
        // Readiness is read from the repository rather than set to true.
        indexReadyOut.value = repository.hasSearchIndex(authConfig)
        Toast.makeText(context, "Search library ready", Toast.LENGTH_LONG).show()
    }
}
