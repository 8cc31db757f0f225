/*
 * Factories that return parameterless callbacks for the home screen. Each callback captures its
 * states and dependencies and does its work only when invoked. The sync and update callbacks hand
 * their work to coroutines in the caller's scope. The selection callback runs synchronously and
 * either confirms a pending item or clears the highlight.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.SubtitleRepository
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.player.PlayerController
import app.update.UpdateRelease

/**
 * Launches a content sync in the given scope.
 */
internal fun syncContentAction(
    coroutineScope: CoroutineScope,
    repository: ContentRepository,
    playerHolder: PlayerController,
    context: Context,
    syncCoordinator: ProgressiveSyncCoordinator,
    subtitleRepository: SubtitleRepository,
    syncState: MutableState<*>
): () -> Unit = {
    coroutineScope.launch {
        // The work is launched rather than called directly, so the callback returns at once and
        // the sync is tied to the scope's lifetime.
        syncContent(repository, playerHolder, context, syncCoordinator, subtitleRepository, syncState)
    }
}

/**
 * Starts the update download unless one is already in progress.
 */
internal fun startUpdateAction(
    downloader: OkHttpClient,
    coroutineScope: CoroutineScope,
    updateState: MutableState<UpdateUiState>,
    context: Context,
    release: UpdateRelease,
    installState: MutableState<*>,
    installLauncher: ActivityResultLauncher<Intent>
): () -> Unit = {
    if (!updateState.value.inProgress) {
        // inProgress is set before launching. Any later invocation that reads the same state
        // therefore sees true and does nothing, so a second tap cannot start another download.
        updateState.value = updateState.value.copy(inProgress = true, progress = 0f)
        coroutineScope.launch {
            downloadAndInstallUpdate(context, downloader, release, coroutineScope, updateState, installState, installLauncher)
        }
    }
}

/**
 * Hands the pending item to [onItemSelected] and restores focus, or resets the highlight when
 * nothing is pending.
 */
internal fun confirmSelectionAction(
    onItemSelected: (ContentItem) -> Unit,
    pendingItem: MutableState<ContentItem?>,
    returnFocusRequester: FocusRequester,
    selectionDone: MutableState<Boolean>,
    highlightedItem: MutableState<ContentItem?>,
    highlightCleared: MutableState<Boolean>
): () -> Unit = {
    if (pendingItem.value != null) {
        onItemSelected(pendingItem.value!!)
        try {
            returnFocusRequester.requestFocus()
        } catch (ignored: Throwable) {
            // Focus is best effort here.
        }
        // This line is reached even if requestFocus throws, because the catch swallows the error.
        // The pending item is cleared only after onItemSelected has run.
        selectionDone.value = true
        pendingItem.value = null
    } else {
        highlightedItem.value = null
        highlightCleared.value = true
    }
}
