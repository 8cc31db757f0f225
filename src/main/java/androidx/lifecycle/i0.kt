/*
 * Runs one of several coroutine bodies, chosen by an integer kind, and each body reads its inputs
 * from seven untyped slots filled by one of the constructors. The bodies download and verify an
 * update APK, move focus to a chosen FocusRequester once a pending flag is set, load movie info,
 * season episodes, subtitles or categories into Compose state, and pick which of two players is
 * audible. invoke starts the chosen body as a coroutine on the caller's continuation, so an
 * instance can be passed wherever a suspend CoroutineScope block is expected. Most results reach
 * the caller through the MutableState objects held in the slots. Only kind 1 returns a value,
 * which is a content Uri.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.lifecycle

import androidx.activity.result.ActivityResultLauncher
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.animation.core.f_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.core.content.FileProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.MovieInfo
import dev.zenrara.kstream.content.SubtitleRepository
import coil.EventListener
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import androidx.paging.compose.LazyPagingItems
import coil.request.ImageRequest
import app.ui2.ActiveSubtitle as LoadedSubtitle
import app.ui2.CachedSubtitleLoader as SubtitleTask
import app.ui2.Side as PlayerSide
import app.ui2.loadFromUri
import app.ui2.requestFocusWithRetry
import ui.UpdateDialogState
import ui.canInstallPackages
import ui.installApk
import update.UpdateInfo
import update.downloadFile
import update.downloadUpdate
import update.prepareUpdate
import update.verifyApk
import update.withReadTimeout
import update.writeApk

/**
 * Coroutine block run in a [CoroutineScope]; [kind] selects which of the blocks below is executed,
 * the slots hold that block's arguments.
 */
class i0 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Builds a kind 1 block with its slots set as follows: fourth holds the update info, fifth the
     * context, sixth the progress callback and seventh the HTTP client.
     */
    constructor(
        info: UpdateInfo,
        context: Context,
        onProgress: (Float) -> Unit,
        client: OkHttpClient
    ) : this(1, null, null, null, info, context, onProgress, client)

    /**
     * Leaves the first slot null, so this constructor only suits kinds whose body never reads
     * first. Kinds 2, 3, 9 and 10 do read first.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        kind: Int
    ) : this(kind, null, second, third, fourth, fifth, sixth, seventh)

    /**
     * Fills every slot as given. Each kind's body casts each slot to the type it expects, so
     * passing a wrong type fails with a ClassCastException only when the body runs.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * Leaves first and second null. Kinds 7 and 8 read only slots three to seven, so those kinds
     * can use this constructor.
     */
    constructor(
        third: String?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: MutableState<*>,
        kind: Int
    ) : this(kind, null, null, third, fourth, fifth, sixth, seventh)

    /**
     * Builds a kind 6 block. The parameter order differs from the slot order: the scope is stored
     * in third and the client in fourth, and the kind 6 body reads them from those slots.
     */
    constructor(
        context: Context,
        info: UpdateInfo,
        client: OkHttpClient,
        scope: CoroutineScope,
        updateState: MutableState<*>,
        pendingUri: MutableState<*>,
        launcher: ActivityResultLauncher<Intent>
    ) : this(6, context, info, scope, client, updateState, pendingUri, launcher)

    /**
     * Returns either the body's result or the coroutine-suspended marker, as
     * startCoroutineUninterceptedOrReturn does, so the caller's continuation is resumed later if
     * the body suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val body: suspend CoroutineScope.() -> Any? = { runBlock() }
        return body.startCoroutineUninterceptedOrReturn(scope, completion)
    }

    private suspend fun runBlock(): Any? {
        when (kind) {
            1 -> {
                // Downloads the update APK into the cache and returns a shareable content Uri for it
                val onProgress = sixth as (Float) -> Unit
                val context = fifth as Context
                val info = fourth as UpdateInfo
                val size = info.apkBytes
                // Rejects sizes outside 1 byte to 25 MiB (26214400 bytes) before any network work.
                // An APK size of 0 therefore fails here with IllegalArgumentException.
                require(size in 1L..26214400L)
                // Fails early on a device below the update's minSdk, and the message text is what
                // a caller that shows e.message will display.
                require(info.minSdk <= Build.VERSION.SDK_INT) { "This update requires a newer Android version." }
                val updatesDir = File(context.cacheDir, "updates")
                updatesDir.mkdirs()
                val target = File(updatesDir, "update.apk")
                // A verified APK left from an earlier run is served again without downloading. If
                // verification throws, the code falls through and that file is deleted below.
                if (target.isFile) {
                    // Reuse an already downloaded APK if it still verifies
                    if (runCatching { verifyApk(context, target, info) }.isSuccess) {
                        onProgress(1.0f)
                        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
                    }
                }
                // Removes any stale or unverifiable APK, so the final name only ever holds a file
                // that passed verifyApk after download.
                target.delete()
                // Downloads into a uniquely named .part file, so a partial or failed download
                // never appears as update.apk.
                val part = File.createTempFile("update-", ".part", updatesDir)
                try {
                    val client = withReadTimeout(seventh as OkHttpClient, 300L)
                    val progress = { response: okhttp3.Response -> writeApk(response, part, info, onProgress) }
                    downloadFile(client, System.getProperty("kstream.update.apk.url", "https://downloads.example/update.apk"), progress)
                    // Verification runs on the .part file before the rename. A failing check
                    // throws, and the finally block discards the download.
                    verifyApk(context, part, info)
                    // On success the rename moves the file away, so the delete in finally finds
                    // nothing at the .part path and returns false. On any exception it removes the
                    // partial file.
                    if (!part.renameTo(target)) {
                        throw IllegalStateException("Could not save the update.")
                    }
                    onProgress(1.0f)
                    // Shares the file through the app's own FileProvider authority (package name
                    // plus ".fileprovider"), so the installer receives a content Uri rather than a
                    // file path.
                    return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
                } finally {
                    part.delete()
                }
            }
            2 -> {
                var target = second as FocusRequester
                val focusedId = first as String?
                val lastItem = seventh as MutableState<ContentItem?>
                val pending = fifth as MutableState<Boolean>
                // Acts only while a focus restore is pending and the state in sixth is empty.
                if (pending.value && (sixth as MutableState<ContentItem?>).value == null) {
                    val id = lastItem.value?.id
                    // Picks the target as follows. If the remembered item's id equals focusedId,
                    // the default in second is kept. If an item with a different id is remembered,
                    // third is used. If no item is remembered and focusedId is null, fourth is
                    // used. If no item is remembered but focusedId is set, second is kept.
                    if (id == null || id != focusedId) {
                        if (id != null) {
                            target = third as FocusRequester
                        } else if (focusedId == null) {
                            target = fourth as FocusRequester
                        }
                    }
                    requestFocusWithRetry(target, 5)
                    // Clears the remembered item and the pending flag after the request, so the
                    // block does nothing on later runs until the flag is set again.
                    lastItem.value = null
                    pending.value = false
                }
                return Unit
            }
            3 -> {
                val focusedId = second as String?
                val pagedItems = first as LazyPagingItems<*>
                val pending = fifth as MutableState<Boolean>
                // Waits until a category is selected and at least one page item is loaded. Before
                // that there is nothing to focus, and the pending flag stays set so a later run
                // can try again.
                if (pending.value && (sixth as MutableState<ContentItem?>).value == null &&
                    (seventh as MutableState<CategoryItem?>).value != null && pagedItems.itemCount != 0
                ) {
                    // Focus the remembered item if it is still loaded, otherwise the fallback
                    val target = if (focusedId != null &&
                        pagedItems.itemSnapshotList.items.any { (it as ContentItem?)?.id == focusedId }
                    ) {
                        third as FocusRequester
                    } else {
                        fourth as FocusRequester
                    }
                    // Only the already loaded snapshot is searched. An item that is not yet paged
                    // in counts as missing, and focus goes to the fallback in fourth.
                    requestFocusWithRetry(target, 2)
                    pending.value = false
                }
                return Unit
            }
            5 -> {
                val item = third as ContentItem
                // Cancellation is rethrown, so leaving the screen stops the block instead of
                // showing an error toast.
                val outcome = runCatching {
                    (fourth as ContentRepository).loadMovieInfo(item, fifth as AuthConfig)
                }.onFailure { if (it is CancellationException) throw it }
                val info = outcome.getOrNull()
                if (info == null) {
                    // Tells the two empty cases apart. A thrown error shows "Failed to load
                    // content info", and a null result with no error shows "No details available".
                    val message = if (outcome.exceptionOrNull() != null) {
                        "Failed to load content info"
                    } else {
                        "No details available"
                    }
                    // Both states below are still written when info is null, so the selected item
                    // is set even when no details loaded.
                    Toast.makeText(second as Context, message, Toast.LENGTH_SHORT).show()
                }
                (sixth as MutableState<MovieInfo?>).value = info
                (seventh as MutableState<ContentItem?>).value = item
                return Unit
            }
            6 -> {
                val pendingUri = sixth as MutableState<Uri?>
                val context = first as Context
                val updateState = fifth as MutableState<UpdateDialogState>
                try {
                    val progress = f_2(27, third as CoroutineScope, updateState) as (Float) -> Unit
                    val uri = downloadUpdate(context, second as UpdateInfo, fourth as OkHttpClient, progress)
                    // The Uri is kept pending before the permission check. If installing is not
                    // yet allowed, it stays stored for a later install attempt.
                    pendingUri.value = uri
                    // When installs are already allowed, the block clears the pending Uri, hides
                    // the dialog and starts the installer right away.
                    if (canInstallPackages(context, seventh as ActivityResultLauncher<Intent>)) {
                        pendingUri.value = null
                        updateState.value = updateState.value.copy(showDialog = false)
                        installApk(context, uri)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Shows the exception's own message when it has one, such as the minSdk or
                    // save failure text from the download code, and otherwise a generic retry
                    // hint.
                    val message = e.message
                    Toast.makeText(
                        context,
                        message ?: "Update download failed. Please try again.",
                        Toast.LENGTH_LONG
                    ).show()
                } finally {
                    // Clears inProgress on every exit, including cancellation, so the dialog never
                    // stays stuck showing progress.
                    updateState.value = updateState.value.copy(inProgress = false)
                }
                return Unit
            }
            7 -> {
                val auth = sixth as AuthConfig
                val item = fifth as ContentItem
                val repository = fourth as ContentRepository
                val episodes = seventh as MutableState<Any?>
                val season = third as String?
                episodes.value = emptyList<Any?>()
                // A null or blank season ends the block with an empty list.
                if (season == null || season.isBlank()) {
                    return Unit
                }
                // Prefetches first and then checks the cache. A non-empty cached list is shown
                // without calling loadSeriesSeasonFull.
                repository.prefetchSeriesSeasonFull(item.streamId, season, auth)
                val cached = repository.peekSeriesSeasonFullCache(item.streamId, season, auth)
                if (cached != null && cached.isNotEmpty()) {
                    episodes.value = cached
                    return Unit
                }
                // A failed load leaves the list empty because only success writes episodes.
                runCatching {
                    repository.loadSeriesSeasonFull(item.streamId, season, auth)
                }.onSuccess { episodes.value = it }
                return Unit
            }
            8 -> {
                val repository = sixth as SubtitleRepository
                val subtitle = fifth as MutableState<LoadedSubtitle?>
                val streamId = third as String
                // Skips the lookup when the flag in fourth is off, a subtitle is already loaded,
                // or the stream id is blank. Because of this, a subtitle the user already has is
                // never replaced.
                if (!(fourth as State<Boolean>).value || subtitle.value != null || streamId.isBlank()) {
                    return Unit
                }
                // Runs the cached-subtitle lookup on the IO dispatcher. Only the first cached
                // entry is loaded and labelled "Cached " with its upper-cased language.
                val cachedSubtitles = withContext(
                    Dispatchers.IO,
                    SubtitleTask(repository, streamId, null, 1) as suspend CoroutineScope.() -> List<CachedSubtitle>
                )
                val cached = cachedSubtitles.firstOrNull()
                if (cached != null) {
                    val bytes = loadFromUri(cached.uri)
                    subtitle.value = LoadedSubtitle(
                        cached.uri,
                        cached.language,
                        "Cached " + cached.language.uppercase(),
                        cached.fileName,
                        bytes
                    )
                }
                // Runs the second subtitle task on IO as well and stores its Boolean result in
                // seventh, whether or not a cached subtitle was found.
                val available = withContext(
                    Dispatchers.IO,
                    SubtitleTask(repository, streamId, null, 2) as suspend CoroutineScope.() -> Boolean
                )
                (seventh as MutableState<Boolean>).value = available
                return Unit
            }
            9 -> {
                // Decides which of the two players is audible
                val left = PlayerSide.LEFT
                val preferredSide = seventh as State<PlayerSide?>
                val mainPlayer = first as Player
                val secondPlayer = fourth as State<ExoPlayer?>
                // When the flag in second is off, only the main player is set to full volume and
                // the second player is left unchanged.
                if (!(second as State<Boolean>).value) {
                    mainPlayer.volume = 1.0f
                    return Unit
                }
                val forcedSide = (third as State<PlayerSide?>).value
                // A forced side is applied at once. LEFT unmutes and plays the main player and
                // mutes the second player; any other side does the reverse.
                if (forcedSide != null) {
                    if (forcedSide == left) {
                        mainPlayer.volume = 1.0f
                        secondPlayer.value?.volume = 0.0f
                        mainPlayer.playWhenReady = true
                        return Unit
                    }
                    mainPlayer.volume = 0.0f
                    secondPlayer.value?.volume = 1.0f
                    secondPlayer.value?.playWhenReady = true
                    return Unit
                }
                // Without a forced side, the block waits 300 ms before reading focus and content
                // state.
                delay(300L)
                val focusSecond = (fifth as State<Boolean>).value
                val hasSecond = (sixth as State<ContentItem?>).value != null && secondPlayer.value != null
                // RIGHT is chosen only when a second item and player both exist and either the
                // preferred side is RIGHT or the flag in fifth is set. For example, with a null
                // preference, fifth true and a second player present, the result is RIGHT. With a
                // RIGHT preference but no second player, the result is LEFT.
                val side = if (preferredSide.value != left || focusSecond) {
                    if ((preferredSide.value != PlayerSide.RIGHT || !hasSecond) && (!focusSecond || !hasSecond)) {
                        left
                    } else {
                        PlayerSide.RIGHT
                    }
                } else {
                    left
                }
                if (side == left) {
                    mainPlayer.volume = 1.0f
                    secondPlayer.value?.volume = 0.0f
                    mainPlayer.playWhenReady = true
                } else {
                    mainPlayer.volume = 0.0f
                    secondPlayer.value?.volume = 1.0f
                    secondPlayer.value?.playWhenReady = true
                }
                return Unit
            }
            10 -> return loadCategories()
            else -> return null
        }
    }

    /**
     * Sets loading on and clears the error before the request, so a retry hides an earlier error
     * while it runs.
     */
    private suspend fun loadCategories(): Any {
        val error = sixth as MutableState<Boolean>
        val loading = fifth as MutableState<Boolean>
        loading.value = true
        error.value = false
        try {
            val categories = seventh as MutableState<Any?>
            categories.value = (second as ContentRepository).loadCategories(third as ContentType, fourth as AuthConfig)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = true
        } finally {
            // Always clears loading, even when the block is cancelled.
            loading.value = false
        }
        return Unit
    }
}
