/*
 * Keeps library sync out of the way of playback. A composable effect builds a one-shot job from
 * the current values and runs it whenever playback starts or stops or the sync phase changes. With
 * no playback the job lifts a pause it set earlier and restarts a pending sync. During playback it
 * pauses the sync phases that do work and cancels a running sync job, showing that job's request
 * as the status.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.ProgressiveSyncState
import dev.zenrara.kstream.content.SyncPhase
import kotlinx.coroutines.Job

private class ProgressiveSyncJob(
  private val playback: PlaybackQueue?,
  private val syncState: ProgressiveSyncState,
  private val playbackActive: Boolean,
  private val coordinator: ProgressiveSyncCoordinator?,
  private val onPlaybackChanged: (Boolean) -> Unit,
  private val syncJob: Job?,
  private val authConfig: AuthConfig?,
  private val fallbackRequest: LibrarySyncRequest?,
  private val showStatus: (LibrarySyncRequest?) -> Unit,
  private val onDone: (Job?) -> Unit,
  private val lastSeen: SnapshotStateMap<String, Long>,
  private val pendingRequest: LibrarySyncRequest?,
  private val resumeSync: (AuthConfig, String, Boolean?, List<LibrarySectionType>?) -> Unit,
) {
  suspend operator fun invoke() {
    if (playback == null) {
      // The playbackActive guard means resumeAfterPlayback runs only when a pause was recorded.
      if (playbackActive) {
        onPlaybackChanged(false)
        coordinator?.resumeAfterPlayback()
      }
      pendingRequest?.let { pending ->
        showStatus(null)
        // A pending request is restarted with its own config, force flag and section list, after
        // the shown status is cleared.
        resumeSync(pending.config, "Resuming library sync", pending.force, pending.sectionsToSync)
      }
      return
    }

    // Only these three phases trigger a pause; in any other phase the coordinator is left as it
    // is.
    val shouldPause = syncState.phase == SyncPhase.FAST_START ||
        syncState.phase == SyncPhase.BACKGROUND_FULL ||
        syncState.phase == SyncPhase.ON_DEMAND_BOOST
    if (!playbackActive && shouldPause) {
      coordinator?.pauseAllForPlayback()
      onPlaybackChanged(true)
    }

    val activeSyncJob = syncJob
    if (activeSyncJob?.isActive == true) {
      // statusRequest is preferred; failing that, a request is built from authConfig with force
      // false and null sections, and if both are null no status is shown.
      val status = fallbackRequest ?: authConfig?.let { LibrarySyncRequest(it, "Syncing library", false, null) }
      status?.let(showStatus)
      activeSyncJob.cancel()
      // Cancelling is followed by clearing the stored job through onDone(null) and emptying
      // lastSeen.
      onDone(null)
      lastSeen.clear()
    }
  }
}

/**
 * Library sync around playback: playing pauses the progressive sync and stops a running search
 * sync (its request kept as the status); the end of playback resumes both.
 */
@Composable
fun PlaybackSyncEffects(
  playback: PlaybackQueue?,
  syncState: ProgressiveSyncState,
  coordinator: ProgressiveSyncCoordinator?,
  playbackActive: Boolean,
  onPlaybackChanged: (Boolean) -> Unit,
  syncJob: Job?,
  showStatus: (LibrarySyncRequest?) -> Unit,
  statusRequest: LibrarySyncRequest?,
  onDone: (Job?) -> Unit,
  pendingRequest: LibrarySyncRequest?,
  lastSeen: SnapshotStateMap<String, Long>,
  authConfig: AuthConfig?,
  resumeSync: (AuthConfig, String, Boolean?, List<LibrarySectionType>?) -> Unit,
) {
  // The keys restart the effect only when playback switches between null and non-null or the phase
  // changes, so the other arguments are read as they stood at launch.
  LaunchedEffect(playback == null, syncState.phase) {
    ProgressiveSyncJob(
      playback, syncState, playbackActive, coordinator, onPlaybackChanged, syncJob, authConfig, statusRequest,
      showStatus, onDone, lastSeen, pendingRequest, resumeSync,
    ).invoke()
  }
}
