/*
 * Runs one of several small suspend actions for the UI, chosen by the stage number given at
 * construction, with the four captured values cast to whatever that stage needs. The actions cover
 * moving keyboard focus in lists, reading startup settings, starting or restarting a progressive
 * content sync, loading a category thumbnail, checking for a search index, toggling favorites with
 * a toast, and starting playback of a content item. Only stages 15 and 16 read the invoke
 * argument; the others act on captured values alone.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.FavoritesRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.ProgressiveSyncState
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import androidx.paging.PagingDataPresenter
import app.ui2.ErrorResult
import app.ui2.PlaybackLoading
import app.ui2.requestFocusWithRetry

/**
 * Several suspend bodies sharing one class; [stage] selects the body and
 * decides what the captured values hold.
 */
class StateUpdateCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val stage: Int,
) : suspend (Any?) -> Any? {

    /**
     * Fills the leading captured slot with null, so the chosen stage must not read first.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, stage: Int) : this(null, second, third, fourth, stage)

    /**
     * Fills the first two slots with null; only stages that read just third and fourth fit this
     * form.
     */
    constructor(third: Any?, fourth: Any?, stage: Int) : this(null, null, third, fourth, stage)

    override suspend fun invoke(input: Any?): Any? {
        return when (stage) {
            2 -> {
                // A null index means there is no list target, so focus falls back to the single
                // requester in fourth.
                val index = first as Int?
                if (index == null) {
                    (fourth as FocusRequester).requestFocus()
                    return Unit
                }

                (second as LazyListState).scrollToItem(index)
                // Waits 16 ms after scrolling before focusing; the requester list must hold an
                // entry at index, or the lookup throws IndexOutOfBoundsException.
                delay(16L)
                (third as List<FocusRequester>)[index].requestFocus()
                Unit
            }
            12 -> {
                val flag = third as MutableState<Boolean>
                // Acts only when the flag is set, no item is selected and the paging list is
                // non-empty; otherwise returns with the flag left unchanged, so a later run can
                // retry.
                if (!flag.value ||
                    (fourth as MutableState<ContentItem?>).value != null ||
                    (first as LazyPagingItems<*>).itemCount == 0
                ) {
                    return Unit
                }
                requestFocusWithRetry(second as FocusRequester, 2)
                // The flag is cleared only after the focus request, so this runs at most once per
                // time the flag is set.
                flag.value = false
                Unit
            }
            13 -> {
                // Reads the setting only while the gating state is true; otherwise target keeps
                // its old value.
                if (!(second as State<Boolean>).value) {
                    return Unit
                }
                val target = fourth as MutableState<Boolean>
                target.value = (third as Lazy<SettingsRepository>).value.isStartupUpdateCheckEnabled()
                Unit
            }
            14 -> {
                val flag = first as MutableState<Boolean>
                if (!flag.value && (second as State<AuthUiState>).value.isSignedIn) {
                    val coordinator = (third as MutableState<ProgressiveSyncCoordinator?>).value
                    if (coordinator != null) {
                        // The flag is set only when a coordinator exists, so a run made before it
                        // is available leaves the flag false and a later run can still start the
                        // sync; the flag is set even when refreshOnStartup is off.
                        flag.value = true
                        if ((fourth as State<SettingsState>).value.refreshOnStartup) {
                            coordinator.resetAndResync()
                        }
                    }
                }
                Unit
            }
            15 -> {
                val category = input as CategoryItem
                // No active config yields Result.success(null) rather than a failure.
                val activeConfig = (third as State<AuthUiState>).value.activeConfig
                    ?: return Result.success(null)
                val repository = fourth as ContentRepository
                // Wraps the fetch so that an exception thrown by categoryThumbnail comes back as a
                // failed Result instead of propagating.
                runCatching {
                    repository.categoryThumbnail(ContentType.LIVE, category.id, activeConfig)
                }
            }
            16 -> {
                val scope = input as ProduceStateScope<Boolean>
                var found = false
                // Without an active config the produced value stays false.
                val activeConfig = (fourth as State<AuthUiState>).value.activeConfig
                if (activeConfig != null) {
                    found = (third as ContentRepository).hasAnySearchIndex(activeConfig)
                }
                scope.value = found
                Unit
            }
            17 -> {
                if (!(second as State<Boolean>).value) {
                    return Unit
                }
                val syncState = fourth as State<ProgressiveSyncState>
                val coordinator = (third as MutableState<ProgressiveSyncCoordinator?>).value
                // Starts the full sync only when a coordinator exists, the fast start is ready and
                // the full index is not yet complete; for example fastStartReady true with
                // fullIndexComplete false passes.
                if (coordinator == null ||
                    !syncState.value.fastStartReady ||
                    syncState.value.fullIndexComplete
                ) {
                    return Unit
                }
                // The conditions are checked only before this 2000 ms wait and are not checked
                // again after it.
                delay(2000L)
                coordinator.startBackgroundFullSync()
                Unit
            }
            18 -> {
                val favorite = (first as FavoritesRepository)
                    .toggleCategoryFavorite(second as AuthConfig, third as CategoryItem)
                // A true result from the toggle means the category is now a favorite.
                val message = if (favorite) "Added to favorites" else "Removed from favorites"
                Toast.makeText(fourth as Context, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            19 -> {
                val favorite = (first as FavoritesRepository)
                    .toggleContentFavorite(second as AuthConfig, third as ContentItem)
                val message = if (favorite) "Added to favorites" else "Removed from favorites"
                Toast.makeText(fourth as Context, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            else -> {
                // Default branch for any stage not listed above: loading is shown before the URI
                // is resolved, so the UI reflects the wait.
                val state = fourth as MutableState<Any?>
                val player = third as ExoPlayer
                state.value = PlaybackLoading
                val uri = (first as suspend (ContentItem) -> Uri?).invoke(second as ContentItem)
                // Only a null URI sets an error; on success this code leaves the loading value in
                // place for the player to change.
                if (uri != null) {
                    player.setMediaItem(MediaItem.fromUri(uri))
                    player.prepare()
                    player.setPlayWhenReady(true)
                } else {
                    state.value = ErrorResult("Failed to build stream URL")
                }
                Unit
            }
        }
    }
}
