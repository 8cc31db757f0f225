/*
 * Loads series details, live category items and subtitle content for playback screens, writes
 * every result into Compose state handed in by the caller, and reports failures with short toasts.
 * The class keeps no fields, so all shared state lives in the passed maps and MutableStates. The
 * in-flight map, for example, is what stops repeated category fetches across calls.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.media3.common.Player
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.SubtitleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Locale

class PlaybackContentLoader {

    /**
     * Fetches the detailed series for the entry's resume item. On success it caches the result
     * under the entry key, queues a resume at the saved position with the fetched item, and clears
     * pendingPlayItem so only the resume stays pending. On a null result it cancels the details
     * request and shows a toast.
     */
    suspend fun openSeriesDetails(
        fetchDetailedSeriesItem: suspend (ContentItem) -> ContentItem?,
        resumeEntry: ContinueWatchingDisplayEntry,
        detailedSeriesItemMap: SnapshotStateMap<String, ContentItem>,
        resumeItem: ContentItem,
        context: Context,
        selectedItem: MutableState<ContentItem?>,
        resumeSeriesItem: MutableState<ContentItem?>,
        pendingResumePositionMs: MutableState<Long?>,
        pendingPlayItem: MutableState<ContentItem?>,
        pendingResumeItem: MutableState<ContentItem?>,
        pendingShowDetails: MutableState<Boolean>,
    ) {
            val output = fetchDetailedSeriesItem(resumeEntry.resumeItem)
            if (output != null) {
                detailedSeriesItemMap[resumeEntry.key] = output
                selectedItem.value = resumeItem
                resumeSeriesItem.value = resumeEntry.resumeItem
                pendingResumePositionMs.value = resumeEntry.positionMs
                pendingPlayItem.value = null
                pendingResumeItem.value = output
            } else {
                pendingShowDetails.value = false
                Toast.makeText(
                    context,
                    "Unable to open series details right now",
                    Toast.LENGTH_SHORT,
                ).show()
            }
    }

    /**
     * Loads items for each category one at a time while the categories tab is open and auto-load
     * is on, storing live items per category id. An id already marked in flight is skipped.
     */
    suspend fun CoroutineScope.loadLiveCategories(
        categoriesLoadJobKey: String,
        inFlightLiveCategoryIds: SnapshotStateMap<String, Boolean>,
        autoLoadAllCategories: MutableState<Boolean>,
        activeTab: MutableState<BrowseTab>,
        categoriesLoading: MutableState<Boolean>,
        categories: MutableState<List<CategoryItem>>,
        loadLiveCategoryItems: suspend (CategoryItem) -> Result<List<ContentItem>>,
        liveItemsByCategoryId: SnapshotStateMap<String, List<ContentItem>>,
    ) {
        // A blank job key, auto-load turned off or a different tab ends the call here and also
        // clears the loading flag.
        if (!autoLoadAllCategories.value || activeTab.value != BrowseTab.CATEGORIES || categoriesLoadJobKey.isBlank()) {
            categoriesLoading.value = false
            return
        }
        // After the 180 ms wait, if another pass already holds categoriesLoading, this call
        // returns without touching the flag.
        delay(180)
        if (categoriesLoading.value) {
            return
        }
        categoriesLoading.value = true
        try {
            for (category in categories.value) {
                // These checks run again for each category, so cancelling the coroutine, switching
                // tabs or turning auto-load off stops the walk between categories.
                if (!isActive || activeTab.value != BrowseTab.CATEGORIES || !autoLoadAllCategories.value) {
                    break
                }
                // Categories whose id trimToNull turns into null are skipped.
                val categoryId = category.id.trimToNull() ?: continue
                if (inFlightLiveCategoryIds[categoryId] == true) {
                    continue
                }
                // The mark stays in place after a successful load, so later passes skip this
                // category.
                inFlightLiveCategoryIds[categoryId] = true
                // A thrown exception becomes a failure Result and is handled the same way as a
                // returned failure, so the loop goes on.
                val result = runCatching { loadLiveCategoryItems(category) }
                    .getOrElse { Result.failure(it) }
                result.onSuccess { output ->
                    val liveItems = output.filter { item -> item.contentType == ContentType.LIVE }
                    // Keeps the items whose own category id matches. If none match, all live items
                    // are stored instead; for example, three live items tagged with other ids are
                    // stored whole. Non-live items are dropped in both cases.
                    val filtered = liveItems.filter { it.categoryId.trimToNull() == categoryId }
                    liveItemsByCategoryId[categoryId] = filtered.ifEmpty {
                        liveItems
                    }
                }.onFailure {
                    // Allow the category to be retried on a later pass
                    inFlightLiveCategoryIds.remove(categoryId)
                }
            }
        } finally {
            // This runs on break, cancellation or exception alike, so the flag cannot stay stuck
            // at true.
            categoriesLoading.value = false
        }
    }

    /**
     * Readies a subtitle for offset editing. It uses the active subtitle, or else the first cached
     * one for mediaId, checks its format, reads its bytes if they are missing, and then publishes
     * it. Each failure path shows a toast and leaves all offset state unchanged.
     */
    suspend fun loadTimingSubtitle(
        activePlayer: Player,
        context: Context,
        activeSubtitle: MutableState<ActiveSubtitle?>,
        subtitleRepository: SubtitleRepository,
        mediaId: String,
        subtitleOffsetMs: MutableLongState,
        baseSubtitleOffsetMs: MutableLongState,
        editingSubtitleOffset: MutableState<Boolean>,
        loadingSubtitleOffset: MutableState<Boolean>,
        subtitleOffsetReady: MutableState<Boolean>,
    ) {
        // When no subtitle is active and hasEmbeddedSubtitleTrack reports a track, the call
        // returns before any cache lookup.
        if (activeSubtitle.value == null && hasEmbeddedSubtitleTrack(activePlayer)) {
            Toast.makeText(
                context,
                "Embedded subtitle timing offset is not supported yet",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        var target = activeSubtitle.value
        if (target == null) {
            // The cache is read on the IO dispatcher, and only its first entry is used.
            val cached = withContext(Dispatchers.IO) {
                subtitleRepository.getCachedSubtitles(mediaId)
            }
            val cachedSubtitle = cached.firstOrNull()
            target = if (cachedSubtitle != null) {
                // A cached file becomes a subtitle labelled with its upper-cased language, so "en"
                // gives "Cached EN". Its content starts null, so the bytes are read further down.
                ActiveSubtitle(
                    cachedSubtitle.uri,
                    cachedSubtitle.language,
                    "Cached " + cachedSubtitle.language.uppercase(Locale.ROOT),
                    cachedSubtitle.fileName,
                    null,
                )
            } else {
                null
            }
        }
        if (target == null) {
            Toast.makeText(
                context,
                "No subtitle available for timing adjustment",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        if (!isSupportedSubtitleFormat(target.fileName)) {
            Toast.makeText(
                context,
                "Subtitle format not supported for timing adjustment",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        if (target.content == null) {
            // A null result aborts before any state has been changed.
            val loaded = readSubtitleBytes(target.uri)
            if (loaded == null) {
                Toast.makeText(
                    context,
                    "Subtitle file not available for timing adjustment",
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }
            target = ActiveSubtitle(target.uri, target.language, target.label, target.fileName, loaded)
        }
        activeSubtitle.value = target
        // The base offset is copied from the current offset only on this success path.
        baseSubtitleOffsetMs.longValue = subtitleOffsetMs.longValue
        editingSubtitleOffset.value = false
        loadingSubtitleOffset.value = false
        subtitleOffsetReady.value = true
    }

}

/**
 * The launched form ContentTypeDispatchAction builds for a series card whose series isn't known yet:
 * [PlaybackContentLoader.openSeriesDetails] with the card's values in its order ([fetch] is the suspend series fetch).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun PlaybackContentLoader(
    fetch: Function2<Any?, Any?, Unit>, entry: ContinueWatchingDisplayEntry, cache: SnapshotStateMap<Any?, Any?>, item: ContentItem,
    context: Context, selected: MutableState<ContentItem?>, resumeSeries: MutableState<ContentItem?>, position: MutableState<Long>,
    pendingPlay: MutableState<*>, pendingResume: MutableState<ContentItem?>, showDetails: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    PlaybackContentLoader().openSeriesDetails(
        fetch as suspend (ContentItem) -> ContentItem?, entry, cache as SnapshotStateMap<String, ContentItem>, item, context, selected,
        resumeSeries, position as MutableState<Long?>, pendingPlay as MutableState<ContentItem?>, pendingResume, showDetails,
    )
}
