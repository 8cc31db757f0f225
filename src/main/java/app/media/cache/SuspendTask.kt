/*
 * Runs one of four suspending jobs, chosen by an integer kind fixed at construction: an app update
 * check, loading a series' episodes, loading a category's text into a cache, or loading a short
 * preview of live items. Each job reads its inputs from the six untyped slots by position and
 * casts them, so callers must put values in the order that job expects. Results reach the UI by
 * writing into Compose state holders or snapshot maps; the return value is always Unit. Every job
 * rethrows cancellation, while other failures become state.
 */
package app.media.cache

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.pm.PackageInfoCompat
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import okhttp3.OkHttpClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.ui2.MenuSection2
import app.ui2.PlaybackQueue
import app.ui2.StartMode
import app.ui2.UpdateUiState
import update.clientWithTimeout
import update.fetchUpdateInfo

/**
 * Coroutine bodies selected by [kind]; the slots hold the values each body works on.
 */
class SuspendTask private constructor(
    private val kind: Int,
    private var s0: Any?,
    private var s1: Any?,
    private var s2: Any?,
    private var s3: Any?,
    private var s4: Any?,
    private var s5: Any?,
) {
    /**
     * Builds the update-check task (kind 2). The client goes in s0 and the three states fill s3 to
     * s5.
     */
    constructor(
        client: OkHttpClient,
        mode: StartMode,
        context: Context,
        queueState: MutableState<*>,
        dismissedState: MutableState<*>,
        uiState: MutableState<*>,
    ) : this(2, client, mode, context, queueState, dismissedState, uiState)

    /**
     * Shifts the five arguments into s1 to s5 and leaves s0 null. A kind of 3 or 4 selects that
     * job in invoke, and any other value selects the page load.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, null, first, second, third, fourth, fifth)

    /**
     * Dispatches on kind only; scope is not read.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        when (this.kind) {
            2 -> runUpdateCheck()
            3 -> runLoadEpisodes()
            4 -> runCategoryItem()
            else -> runLoadPage()
        }

    private suspend fun runUpdateCheck(): Any? {
        val mode: StartMode = s1 as StartMode
        val ctx: Context = s2 as Context
        val info = try {
            fetchUpdateInfo(
                clientWithTimeout(s0 as OkHttpClient, 30L),
                System.getProperty("kstream.update.manifest.url", "https://app-updates.example/updates.json"),
                androidx.compose.ui.text.e_2(15)
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not treated as a failed check.
            throw e
        } catch (e: Exception) {
            null
        }
        // Toasts appear only on a MANUAL check, so startup checks stay silent on failure, on
        // up-to-date and on too-old Android.
        if (info == null) {
            if (mode == StartMode.MANUAL) Toast.makeText(ctx, "Update check failed", Toast.LENGTH_SHORT).show()
        } else {
            val latestVersion = info.versionCode
            // Compares against the installed package's long version code. For example, installed
            // 42 and latest 42 counts as up to date.
            if (latestVersion <= PackageInfoCompat.getLongVersionCode(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0))) {
                if (mode == StartMode.MANUAL) Toast.makeText(ctx, "Already up to date", Toast.LENGTH_SHORT).show()
            } else if (info.minSdk > Build.VERSION.SDK_INT) {
                if (mode == StartMode.MANUAL) Toast.makeText(ctx, "This update needs a newer Android version", Toast.LENGTH_LONG).show()
            } else if (mode == StartMode.STARTUP) {
                val active: MutableState<PlaybackQueue?> = s3 as MutableState<PlaybackQueue?>
                if (active.value == null) {
                    val dismissed: Long? = (s4 as MutableState<Long?>).value
                    if (dismissed == null || latestVersion != dismissed) {
                        val settingsState: MutableState<UpdateUiState> = s5 as MutableState<UpdateUiState>
                        settingsState.value = settingsState.value.copy(showDialog = true, pendingRelease = info)
                    }
                }
            } else {
                // Any other mode that passes the checks above shows the dialog without further
                // conditions.
                val settingsState: MutableState<UpdateUiState> = s5 as MutableState<UpdateUiState>
                settingsState.value = settingsState.value.copy(showDialog = true, pendingRelease = info)
            }
        }
        return Unit
    }

    private suspend fun runLoadEpisodes(): Any? {
        val errorState: MutableState<String?> = s1 as MutableState<String?>
        val episodes: MutableState<List<ContentItem>> = s2 as MutableState<List<ContentItem>>
        // Clears the earlier error and list before loading, so a stale result is not shown while
        // waiting.
        errorState.value = null
        episodes.value = emptyList()
        val repo: ContentRepository = s3 as ContentRepository
        val series: ContentItem = s4 as ContentItem
        val auth: AuthConfig = s5 as AuthConfig
        runCatching { repo.loadSeriesEpisodes(series.streamId, auth) }
            .onSuccess { episodes.value = it }
            .onFailure {
                // runCatching also catches cancellation, so it is rethrown here to keep it
                // propagating.
                if (it is CancellationException) throw it
                errorState.value = it.message ?: "Failed to load episodes"
            }
        return Unit
    }

    private suspend fun runCategoryItem(): Any? {
        val key: String = s2 as String
        val load = s4 as suspend (CategoryItem) -> Result<String?>
        val category: CategoryItem = s5 as CategoryItem
        // A thrown exception and a returned failure both end up as a failed Result.
        val result: Result<String?> = runCatching { load(category) }.getOrElse {
            if (it is CancellationException) throw it
            Result.failure(it)
        }
        // On failure the cache in s1 is left untouched and the key is set to false in the map in
        // s3.
        if (result.isSuccess) {
            val cache: SnapshotStateMap<String, String?> = s1 as SnapshotStateMap<String, String?>
            val text: String? = result.getOrNull()
            // Blank or null text is stored as null, so the key still counts as loaded. For
            // example, "  " is stored as null.
            if (text != null && !text.isBlank()) {
                cache.put(key, text)
            } else {
                cache.put(key, null)
            }
        } else {
            (s3 as SnapshotStateMap<String, Boolean>).put(key, false)
        }
        return Unit
    }

    private suspend fun runLoadPage(): Any? {
        val homeLoading: MutableState<Boolean> = s3 as MutableState<Boolean>
        val homeLoadFailed: MutableState<Boolean> = s4 as MutableState<Boolean>
        // Loading is set before the request, and the finally block clears it on success, failure
        // or cancellation.
        homeLoading.value = true
        homeLoadFailed.value = false
        try {
            val homeLiveItems: MutableState<List<ContentItem>> = s5 as MutableState<List<ContentItem>>
            val repo: ContentRepository = s1 as ContentRepository
            val auth: AuthConfig = s2 as AuthConfig
            // Requests page 0 of up to 24 LIVE items and keeps at most the first four.
            homeLiveItems.value = repo.loadPage(MenuSection2.LIVE, 0, 24, auth).items.take(4)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only non-cancellation errors mark the load as failed; the previous items stay in
            // place.
            homeLoadFailed.value = true
        } finally {
            homeLoading.value = false
        }
        return Unit
    }
}
