/*
 * A single function object picks one of many UI callbacks by caseIndex and casts its three untyped
 * captures and the argument to the types that case expects. The cases save browse filters and
 * stream an update APK to disk with progress. Others fill the browse options list, apply settings
 * toggles, or react to permission results. Lifecycle and player cases attach listeners and return
 * disposal objects, and a default case applies BrowseOptions. Because the captures are plain Any?,
 * the caller must supply them in exactly the order and types the chosen case casts to, or
 * invocation throws ClassCastException.
 */
package app.actions

import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerController
import app.effects.DisposeAction
import app.effects.ResumeObserver
import app.media.MediaScanTask
import okhttp3.Response
import app.playback.RepeatModeDisposer
import app.screens.GridSectionItem
import app.ui.AnalyticsCounter
import ui.installApk
import app.ui.BrowseOptionSections
import app.ui.CatalogKind
import app.ui.MediaFileMappers
import app.ui.NoOpDisposable
import app.ui.OptionToggleItem
import app.ui2.UpdateUiState
import app.update.UpdateRelease
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.TitleMatch
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Every case reads firstCapture, secondCapture and thirdCapture by position, so a capture's
 * meaning depends entirely on caseIndex.
 */
class SwitchLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Builds case 14: the two int states become the first and third captures and the MutableState
     * becomes the second, matching the casts in that branch.
     */
    constructor(state: MutableState<*>, firstIndex: MutableIntState, secondIndex: MutableIntState) :
        this(firstIndex, state, secondIndex as Any?, 14)

    // The state argument is stored as the second capture, the plain one as the third.
    constructor(first: Any?, third: Any?, state: MutableState<*>, index: Int) : this(first, state, third, index)

    /**
     * A caseIndex with no branch of its own, such as 1 to 6 or anything above 16, falls through to
     * the BrowseOptions handler at the end.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Saves the chosen filters, persists them, reloads, closes the filter dialog and flags
        // that filters changed.
        0 -> {
            val controller = firstCapture as BrowseController
            val filterDialogVisible = secondCapture as MutableState<Boolean>
            val filtersChanged = thirdCapture as MutableState<Boolean>
            val selection = arg as Map<String, String>
            val uiState = controller.state
            // LinkedHashMap keeps the selection's iteration order, so the stored JSON lists keys
            // in that same order.
            val filters = LinkedHashMap<String, String>()
            for ((key, value) in selection) {
                // Only these five keys with non-blank values survive; for example {tur=x, yil=" ",
                // foo=y} keeps just tur, because yil is blank and foo is not listed.
                if (listOf("tur", "platform", "ulke", "yil", "sirala").contains(key) && !value.isBlank()) {
                    filters[key] = value
                }
            }
            // The error is cleared together with the filter change so an old error is not shown
            // against new filters.
            uiState.value = uiState.value.copy(filters = filters, error = null)
            // When preferences is null the filters are not persisted, but the state update and
            // reload below still happen.
            controller.preferences?.edit()
                ?.putString("online-" + uiState.value.sourceId, JSONObject(filters as Map<*, *>).toString())
                ?.apply()
            controller.refresh(0L)
            filterDialogVisible.value = false
            filtersChanged.value = true
            Unit
        }
        // Streams the update response body into updateApk, reports progress, and rejects any size
        // that differs from apkBytes.
        7 -> {
            val releaseChecker = firstCapture as UpdateRelease
            val updateApk = secondCapture as File
            val progressCallback = thirdCapture as (Float) -> Unit
            val responseBody = (arg as Response).body
            // A missing body fails through error(), which throws IllegalStateException, so the
            // following null is never returned.
            if (responseBody == null) {
                error("Empty update download.")
                null
            } else {
                val contentLength = responseBody.contentLength()
                // A negative contentLength means the server sent no length and is accepted, with
                // the size enforced while reading; a known length must equal apkBytes exactly.
                if (contentLength < 0L || contentLength == releaseChecker.apkBytes) {
                    var downloadedBytes = 0L
                    var lastReportedPercent = -1
                    try {
                        responseBody.source().inputStream().use { input ->
                            FileOutputStream(updateApk).use { output ->
                                val buffer = ByteArray(65536)
                                while (true) {
                                    val bytesRead = input.read(buffer)
                                    if (bytesRead < 0) break
                                    downloadedBytes += bytesRead.toLong()
                                    // The size check comes before the write, so a chunk that would
                                    // push the file past apkBytes is never written.
                                    if (downloadedBytes > releaseChecker.apkBytes) {
                                        throw IllegalArgumentException("Update exceeds expected size.")
                                    }
                                    output.write(buffer, 0, bytesRead)
                                    // Example: with apkBytes 2,000,000 and 130,000 bytes read,
                                    // percent is 13,000,000 / 2,000,000 = 6. Progress is sent only
                                    // when this integer changes, so at most 101 reports are made.
                                    val percent = (100L * downloadedBytes / releaseChecker.apkBytes).toInt()
                                    if (percent != lastReportedPercent) {
                                        // Capped at 0.99, so even the final chunk reports no more
                                        // than 0.99 through this callback.
                                        val progress = (downloadedBytes.toFloat() / releaseChecker.apkBytes.toFloat()).coerceAtMost(0.99f)
                                        progressCallback(progress)
                                        lastReportedPercent = percent
                                    }
                                }
                            }
                        }
                        // Catches a stream that ended early, which the length check cannot catch
                        // when the length was unknown.
                        if (downloadedBytes != releaseChecker.apkBytes) {
                            throw IllegalArgumentException("Update download incomplete.")
                        }
                    } catch (failure: Exception) {
                        // Any failure, including the size checks above, deletes the partial file
                        // before the exception is rethrown.
                        updateApk.delete()
                        throw failure
                    }
                    Unit
                } else {
                    // A known length that differs from apkBytes is rejected before the file is
                    // opened, so nothing is written.
                    throw IllegalArgumentException("Update size changed. Please check again.")
                    null
                }
            }
        }
        // Fills the browse options list in this order: sort choices, then grid choices for
        // non-live catalogs, then artwork filters, title matching and a footer.
        8 -> {
            val catalogKind = firstCapture as CatalogKind
            val focusRequester = thirdCapture as FocusRequester
            val options = secondCapture as MutableState<*>
            val scope = arg as LazyListScope
            scope.item(content = BrowseOptionSections.sortSection)
            val sorts = ArrayList<BrowseSort>()
            // Every BrowseSort is kept except RATING for live catalogs, and the filtered list
            // drives both the row count and the rows.
            for (sort in BrowseSort.entries) {
                // Live content cannot be sorted by rating.
                if (catalogKind == CatalogKind.LIVE && sort == BrowseSort.RATING) {
                    continue
                }
                sorts.add(sort)
            }
            val sortKey = androidx.compose.ui.text.e_2(21)
            // Each row gets the filtered list itself, so a row index maps to the same sort that is
            // counted here.
            scope.items(
                sorts.size,
                IndexedItemKey(7, sortKey, sorts),
                ListContentType(sorts, 5),
                composableLambdaInstance(802480018, true, SortOptionItem(sorts, focusRequester, options, 2))
            )
            // The grid section, including its column choices, appears only for catalogs other than
            // LIVE.
            if (catalogKind != CatalogKind.LIVE) {
                scope.item(content = BrowseOptionSections.gridSection)
                scope.item(content = composableLambdaInstance(-1130944567, true, GridSectionItem(2, options)))
                // Each of the four values 6 to 9 becomes one toggle row bound to the shared
                // options state.
                val columnOptions = listOf(6, 7, 8, 9)
                val columnKey = androidx.compose.ui.text.e_2(22)
                scope.items(
                    columnOptions.size,
                    IndexedItemKey(8, columnKey, columnOptions),
                    EntriesContentType(columnOptions, 11),
                    composableLambdaInstance(802480018, true, OptionToggleItem(columnOptions, options, 2))
                )
                scope.item(content = composableLambdaInstance(-880843288, true, GridSectionItem(3, options)))
            }
            scope.item(content = BrowseOptionSections.artworkSection)
            // All artwork filters and all title match modes are listed without filtering, each as
            // a toggle row bound to options.
            val artworkFilters = ArtworkFilter.entries
            val artworkKey = androidx.compose.ui.text.e_2(23)
            scope.items(
                artworkFilters.size,
                IndexedItemKey(5, artworkKey, artworkFilters),
                EntriesContentType(artworkFilters, 9),
                composableLambdaInstance(802480018, true, OptionToggleItem(artworkFilters, options, 0))
            )
            scope.item(content = BrowseOptionSections.titleMatchSection)
            val titleMatches = TitleMatch.entries
            val titleMatchKey = androidx.compose.ui.text.e_2(24)
            scope.items(
                titleMatches.size,
                IndexedItemKey(6, titleMatchKey, titleMatches),
                EntriesContentType(titleMatches, 10),
                composableLambdaInstance(802480018, true, OptionToggleItem(titleMatches, options, 1))
            )
            scope.item(content = BrowseOptionSections.footerSection)
            Unit
        }
        // Applies the frame-rate toggle to the player controller at once, using a copy of the
        // current settings, and then persists it through the view model.
        9 -> {
            val vncImageHolder = firstCapture as PlayerController
            val settingsVm = secondCapture as SettingsViewModel
            val vncState = thirdCapture as State<SettingsState>
            val thumbnailDescription = arg as Boolean
            vncImageHolder.update(vncState.value.copy(matchFrameRateEnabled = thumbnailDescription))
            settingsVm.setMatchFrameRateEnabled(thumbnailDescription)
            Unit
        }
        // Stores the chosen value and sets the Boolean state to false before requesting focus on
        // the captured requester.
        10 -> {
            val lambdaShapes = firstCapture as FocusRequester
            val playbackOwnerReceiver = thirdCapture as MutableIntState
            val backQueueHolder = secondCapture as MutableState<Boolean>
            val newCode = arg as Int
            playbackOwnerReceiver.intValue = newCode
            backQueueHolder.value = false
            lambdaShapes.requestFocus()
            Unit
        }
        // Handles a multi-permission result: if any value is false a toast is shown, otherwise a
        // media scan is launched into the captured list.
        11 -> {
            val context = firstCapture as Context
            val scope = secondCapture as CoroutineScope
            val viewModel = thirdCapture as SnapshotStateList<Any?>
            // An empty map counts as granted, because all() returns true when there are no values.
            if (!(arg as Map<*, *>).values.all { it as Boolean }) {
                Toast.makeText(context, "Storage permission denied", Toast.LENGTH_SHORT).show()
                Unit
            } else {
                val mapper = MediaFileMappers(10)
                scope.launch(
                    block = MediaScanTask(false, viewModel, context, "No media files found on device", mapper, null)
                )
                Unit
            }
        }
        // Starts installing the pending APK once installs are allowed; before API 26 there is no
        // per-app install permission to check.
        12 -> {
            val context = firstCapture as Context
            val fileName = secondCapture as MutableState<Uri?>
            val dataSource = thirdCapture as MutableState<UpdateUiState>
            val defaultEntryArgs = fileName.value
            // If the Uri is null or permission is missing, state is left as is and only the toast
            // is shown, so the user can retry.
            if (defaultEntryArgs != null
                && (Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls())) {
                // The pending Uri is cleared and the dialog hidden before installApk runs.
                fileName.value = null
                dataSource.value = dataSource.value.copy(showDialog = false)
                installApk(context, defaultEntryArgs)
            } else {
                Toast.makeText(context, "Install permission was not granted. Choose Update now to retry.", Toast.LENGTH_LONG).show()
            }
            Unit
        }
        // Registers a ResumeObserver on the lifecycle and returns a DisposeAction holding the
        // owner and the observer for the caller to run on disposal.
        13 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val foregroundState = secondCapture as MutableState<*>
            val refreshState = thirdCapture as MutableState<*>
            val observer = ResumeObserver(foregroundState, refreshState)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposeAction(7, lifecycleOwner, observer)
        }
        // Sets the new query text and resets both int states to 0.
        14 -> {
            val query = secondCapture as MutableState<String>
            val lastPausedFocusIndex = firstCapture as MutableIntState
            val lastFocusedIndex = thirdCapture as MutableIntState
            val newValue = arg as String
            query.value = newValue
            lastPausedFocusIndex.intValue = 0
            lastFocusedIndex.intValue = 0
            Unit
        }
        // Attaches a listener only when isActive is true and the player is an ExoPlayer; otherwise
        // it returns a NoOpDisposable.
        15 -> {
            val exoPlayer = firstCapture as Player
            val isActive = secondCapture as MutableState<Boolean>
            val errorState = thirdCapture as MutableIntState
            val activePlayer = exoPlayer as? ExoPlayer
            if (!isActive.value || activePlayer == null) {
                NoOpDisposable(1)
            } else {
                // The int state is reset to 0 before the listener is attached.
                errorState.intValue = 0
                val errorListener = AnalyticsCounter(errorState)
                activePlayer.addAnalyticsListener(errorListener)
                DisposeAction(6, activePlayer, errorListener)
            }
        }
        // In Media3, repeat mode 1 is REPEAT_MODE_ONE and 0 is REPEAT_MODE_OFF, so live content,
        // or any content with looping on, repeats the current item.
        16 -> {
            val player2 = firstCapture as ContentType
            val exoPlayer2 = thirdCapture as Player
            val loopMode = secondCapture as MutableState<Boolean>
            exoPlayer2.setRepeatMode(
                if (loopMode.value || player2 == ContentType.LIVE) 1
                else 0
            )
            RepeatModeDisposer(exoPlayer2, 6)
        }
        else -> {
            val options = arg as BrowseOptions
            (firstCapture as (BrowseOptions) -> Unit).invoke(options)
            (secondCapture as MutableState<Boolean>).value = true
            (thirdCapture as MutableState<Boolean>).value = false
            Unit
        }
    }
}
