@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** A library sync asked for (LibrarySyncTrigger), also the one running. */
typealias SyncRequest = LibrarySyncRequest
typealias LibrarySyncState = LibrarySyncRequest
typealias LibrarySectionType = MenuSection2

/** One section's sync progress as the screens show it. */
typealias SectionProgress = SectionSyncState
typealias SyncProgress = SectionSyncState

/** What the search index sync is given to index: the sections. */
typealias Playlist = MenuSection2

/** Why runLibrarySync runs: the user's refresh or the app's start. */
enum class SyncTrigger { MANUAL, STARTUP }

/**
 * One search-index sync started by LibrarySyncTrigger: progress goes into [sectionProgress]; the
 * outcome counts only while [requestId] is still the latest request.
 */
internal class LibrarySyncJob(
    private val requestId: Int,
    private val token: String,
    private val sourceKey: String,
    private val sections: List<MenuSection2>,
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val context: Context,
    private val forceRefresh: Boolean,
    private val availableSections: List<MenuSection2>?,
    private val sectionProgress: SnapshotStateMap<MenuSection2, SectionSyncState>,
    private val requestToken: MutableIntState,
    private val syncStatus: MutableState<*>,
    private val syncOutcome: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            repository.syncSearchIndex(config, forceRefresh, sections) {
                // A later update for the same section replaces the earlier one.
                sectionProgress[it.section] = SectionSyncState(it.progress, it.itemsIndexed)
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        sections.forEach { sectionProgress.remove(it) }
        // A newer request owns the status now.
        if (requestToken.intValue != requestId) return
        (syncStatus as MutableState<Any?>).value = null
        val message = result.fold(
            onSuccess = {
                (syncOutcome as MutableState<Any?>).value = repository.hasSearchIndex(config)
                "Search library ready"
            },
            onFailure = { "Search library failed: ${it.message ?: "Unknown error"}" },
        )
        withContext(Dispatchers.Main) { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }
}

/**
 * The library refresh of the settings and of the start (when set): every section of the signed-in
 * account indexed for search, all afresh for [trigger] MANUAL, the missing ones at STARTUP.
 */
fun runLibrarySync(
    scope: CoroutineScope,
    isSyncing: MutableState<Boolean>,
    client: OkHttpClient,
    context: Context,
    lastSyncState: MutableState<Long>,
    errorState: MutableState<String?>,
    progressState: MutableState<Float>,
    trigger: SyncTrigger,
) {
    if (isSyncing.value) return
    isSyncing.value = true
    errorState.value = null
    progressState.value = 0f
    scope.launch {
        try {
            val auth = AuthRepository(context).getAuthConfig().first() ?: error("Sign in to sync the library")
            val repository = ContentRepository(AuthApi(client), ContentCache(context))
            withContext(Dispatchers.IO) {
                repository.syncSearchIndex(auth, trigger == SyncTrigger.MANUAL, ProgressiveSyncCoordinator.SECTIONS) {
                    progressState.value = maxOf(progressState.value, it.fraction)
                }
            }
            progressState.value = 1f
            lastSyncState.value = System.currentTimeMillis()
            Toast.makeText(context, "Search library ready", Toast.LENGTH_LONG).show()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = e.message ?: "Unknown error"
        } finally {
            isSyncing.value = false
        }
    }
}

