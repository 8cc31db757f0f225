/*
 * Starts a library sync for an auth config, or queues the request when a sync is already running.
 * Each call records its request as pending. When currentSync is null, the call resets each
 * section's progress to zero, shows the message as a toast and launches a LibrarySyncJob in the
 * given scope. The Job is stored in activeJob, and the job receives the shared progress map, the
 * request token and the status and outcome states.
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LibrarySyncTrigger(
    private val importComplete: Boolean,
    private val context: Context,
    private val scope: CoroutineScope,
    private val pendingRequest: MutableState<SyncRequest?>,
    private val currentSync: MutableState<LibrarySyncState?>,
    private val queuedRequest: MutableState<SyncRequest?>,
    private val sectionProgress: SnapshotStateMap<ContentFilter, SectionProgress>,
    private val requestToken: MutableIntState,
    private val token: String,
    private val repository: ContentRepository,
    private val syncStatus: MutableState<*>,
    private val syncOutcome: MutableState<*>,
    private val activeJob: MutableState<Job?>,
) : (AuthConfig, String, Boolean, List<ContentFilter>?) -> Unit {
    override operator fun invoke(config: AuthConfig, message: String, forceRefresh: Boolean, availableSections: List<ContentFilter>?) {
        // Once import is complete, calls are ignored entirely and not even recorded as pending.
        if (importComplete) return
        val request = SyncRequest(config, message, forceRefresh, availableSections)
        pendingRequest.value = request
        // A call made while a sync runs overwrites any earlier queued request, so only the latest
        // one waits.
        if (currentSync.value == null) {
            // A null list means the three default sections, but the job still receives the null
            // itself as availableSections.
            val sections = availableSections ?: listOf(ContentFilter.SERIES, ContentFilter.MOVIES, ContentFilter.LIVE)
            for (section in sections) {
                sectionProgress[section] = SectionProgress(0f, 0)
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The token value is taken at launch, and the job gets both this snapshot and the live
            // requestToken state.
            val requestId = requestToken.intValue
            // For example, baseUrl "u", username "a" and listName "l" give the key "u|a|l".
            val sourceKey = config.baseUrl + "|" + config.username + "|" + config.listName
            activeJob.value = scope.launch(
                block = LibrarySyncJob(
                    requestId,
                    token,
                    sourceKey,
                    sections,
                    repository,
                    config,
                    context,
                    forceRefresh,
                    availableSections,
                    sectionProgress,
                    requestToken,
                    syncStatus,
                    syncOutcome,
                ),
            )
        } else {
            // A sync is already running; keep the request for afterwards.
            queuedRequest.value = request
        }
    }
}
