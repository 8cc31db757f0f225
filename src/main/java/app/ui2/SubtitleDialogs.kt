/*
 * Shows the player's subtitle dialogs one at a time, chosen by a shared nullable SubtitleDialog
 * state that the dialogs also write to move between each other or to close. The options dialog
 * turns subtitles on from the stream's own tracks or from a stored subtitle. The search dialog
 * queries the subtitle service and downloads a result through a launcher. The timing dialog
 * re-applies the subtitle with a shifted offset. Shared MutableState holders for the active
 * subtitle, its offset and the on/off flag are updated here, and they survive the dialogs closing.
 * DialogPanel, DialogButton and FirstFocus give every dialog the same frame, buttons and initial
 * focus.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import app.actions.StreamScraperTask
import app.api.SubtitleSearchResult
import app.player.PlayerController
import app.player.SubtitleTrackInfo
import app.ui.DialogButtonTextLambda
import app.ui.DownloadingState
import app.ui.EmptyState
import app.ui.EmptyState2
import app.ui.ErrorState
import app.ui.FocusableButton
import app.ui.SubtitleResults
import app.ui.SubtitleToggleLabel
import app.ui.SubtitleTrackDialogContent
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.ui.theme.AppTheme
import java.util.Locale
import kotlinx.coroutines.launch
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The player's subtitle dialogs, one shown at a time. */
enum class SubtitleDialog { OPTIONS, TRACKS, SEARCH, API_KEY, TIMING }

/**
 * The subtitle dialogs over the player: options (on/off, track list, download), the text track
 * list, search and download from the subtitle service, its API key, and the timing offset.
 * [mediaKey] keys the cache per title; [active] and [offsetMs] are the subtitle shown and its shift.
 */
@Composable
fun PlayerSubtitleDialogs(
    dialog: MutableState<SubtitleDialog?>, controller: PlayerController, subtitleRepository: SubtitleRepository,
    mediaKey: String, title: String, apiKey: String, userAgent: String, active: MutableState<ActiveSubtitle?>,
    offsetMs: MutableLongState, subtitlesOn: MutableState<Boolean>, onSubtitleState: (PlaybackSubtitleState?) -> Unit,
) {
    // With no dialog selected, nothing is composed, including the BackHandler, so Back goes back
    // to the player's own handling.
    val which = dialog.value ?: return
    val close = { dialog.value = null }
    // Back closes whichever dialog is showing, including the API key dialog, instead of returning
    // to search.
    BackHandler { close() }
    // The full-screen box centres the panel and covers the player behind it.
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        when (which) {
            // Options and search receive the dialog state so they can switch to another dialog.
            // The key dialog always returns to search. The track list and timing dialogs can only
            // close.
            SubtitleDialog.OPTIONS -> SubtitleOptionsDialog(controller, subtitleRepository, mediaKey, active, offsetMs, subtitlesOn, onSubtitleState, dialog)
            SubtitleDialog.TRACKS -> SubtitleTrackListDialog(controller, subtitlesOn, close)
            SubtitleDialog.SEARCH -> SubtitleSearchDialog(controller, subtitleRepository, mediaKey, title, apiKey, userAgent, active, offsetMs, subtitlesOn, onSubtitleState, dialog)
            SubtitleDialog.API_KEY -> ApiKeyDialog(apiKey, userAgent) { dialog.value = SubtitleDialog.SEARCH }
            SubtitleDialog.TIMING -> SubtitleTimingDialog(controller, subtitleRepository, mediaKey, active, offsetMs, onSubtitleState, close)
        }
    }
}

/**
 * The panel takes the given fraction of the parent's width; for example, 0.4f means 40%. A null
 * title leaves out the heading, as the options dialog does.
 */
@Composable
internal fun DialogPanel(title: String?, width: Float = 0.5f, content: @Composable ColumnScope.() -> Unit) {
    val colors = AppTheme.colors
    Column(
        Modifier.fillMaxWidth(width).clip(RoundedCornerShape(12.dp)).background(colors.surface).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (title != null) Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
        content()
    }
}

/**
 * The button fills the width allowed by its modifier, so in a Row each weight(1f) button gets an
 * equal share.
 */
@Composable
internal fun DialogButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = AppTheme.colors
    FocusableButton(onClick = onClick, modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = colors.buttonSurface, contentColor = colors.textPrimary)) {
        Text(label, fontFamily = AppTheme.fontFamily)
    }
}

/**
 * This is keyed on the requester, so focus is requested again only when a different requester is
 * passed. It passes 3 to requestFocusWithRetry.
 */
@Composable
internal fun FirstFocus(requester: FocusRequester) = LaunchedEffect(requester) { requestFocusWithRetry(requester, 3) }

/**
 * Subtitles On/Off; turning them on shows the stream's own text tracks, else the subtitle already
 * chosen, else the newest cached one for this title ("No cached subtitles for this title").
 */
@Composable
private fun SubtitleOptionsDialog(
    controller: PlayerController, repository: SubtitleRepository, mediaKey: String, active: MutableState<ActiveSubtitle?>,
    offsetMs: MutableLongState, subtitlesOn: MutableState<Boolean>, onSubtitleState: (PlaybackSubtitleState?) -> Unit,
    dialog: MutableState<SubtitleDialog?>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val first = remember { FocusRequester() }
    // The on/off state is read once per composition, and the click handler acts on that snapshot.
    val on = subtitlesOn.value
    DialogPanel(null, 0.4f) {
        (SubtitleToggleLabel(if (on) AppTheme.colors.success else AppTheme.colors.textTertiary, on) as (Composer, Int) -> Unit)(currentComposer, 0)
        val colors = AppTheme.colors
        FocusableButton(
            onClick = {
                if (on) {
                    controller.setSubtitlesEnabled(false)
                    subtitlesOn.value = false
                } else if (hasEmbeddedSubtitleTrack(controller.player) && active.value == null) {
                    controller.setSubtitlesEnabled(true)
                    subtitlesOn.value = true
                } else scope.launch {
                    // The subtitle already chosen wins over the repository's cached one for this
                    // title.
                    val subtitle = active.value ?: repository.getCachedSubtitle(mediaKey)
                    if (subtitle == null) {
                        Toast.makeText(context, "No cached subtitles for this title", Toast.LENGTH_SHORT).show()
                    } else {
                        controller.setSubtitlesEnabled(true)
                        // The current offset is passed in, so turning subtitles back on keeps the
                        // timing shift already set.
                        loadSubtitleTrack(controller, mediaKey, context, active, offsetMs, onSubtitleState, subtitle, offsetMs.longValue)
                        // The flag is set only after loading, so a title without a cached subtitle
                        // stays Off and shows the toast.
                        subtitlesOn.value = true
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().focusRequester(first),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primaryButton, contentColor = colors.onPrimaryButton),
        ) { (DialogButtonTextLambda(on, 0) as (Composer, Int) -> Unit)(currentComposer, 0) }
        // Both buttons replace this dialog instead of stacking on top of it.
        DialogButton("Subtitle track") { dialog.value = SubtitleDialog.TRACKS }
        DialogButton("Download subtitles") { dialog.value = SubtitleDialog.SEARCH }
        DialogButton("Close") { dialog.value = null }
    }
    FirstFocus(first)
}

/** The stream's text tracks (SubtitleTrackDialogContent); choosing one selects it and turns subtitles on. */
@Composable
private fun SubtitleTrackListDialog(controller: PlayerController, subtitlesOn: MutableState<Boolean>, onDismiss: () -> Unit) {
    val close = remember { FocusRequester() }
    // Only text-type track groups become rows. The group index comes from withIndex before
    // filtering, so it is the position in currentTracks.groups that selectTrack needs, not a count
    // of text groups. A track's name falls back from its label to its language to a 1-based
    // number; for example, the second track with neither gives "Track 2". Forced tracks are found
    // by testing the forced bit of selectionFlags.
    val tracks = controller.player.currentTracks.groups.withIndex().filter { it.value.type == C.TRACK_TYPE_TEXT }.flatMap { (g, group) ->
        (0 until group.length).map { t ->
            val format = group.getTrackFormat(t)
            SubtitleTrackInfo(g, t, format.label ?: format.language ?: "Track ${t + 1}", format.language ?: "", group.isTrackSelected(t),
                group.isTrackSupported(t), format.selectionFlags and C.SELECTION_FLAG_FORCED != 0)
        }
    }
    // One focus requester is made per row, and the set is rebuilt only when the number of tracks
    // changes.
    val rows = remember(tracks.size) { List(tracks.size) { FocusRequester() } }
    // The content composable hands the indices over untyped, so they are cast back to Int before
    // selecting. Choosing a track also turns subtitles on.
    val pick: (Any?, Any?) -> Unit = { g, t ->
        controller.setSubtitlesEnabled(true)
        controller.selectTrack(g as Int, t as Int)
        subtitlesOn.value = true
    }
    (SubtitleTrackDialogContent(ArrayList(tracks), tracks.size == 1, rememberLazyListState(), pick, onDismiss, rows, close) as (Composer, Int) -> Unit)(currentComposer, 0)
    // Initial focus goes to the content's close control.
    FirstFocus(close)
}

/**
 * Search the subtitle service for the title (the search job reports results or the service's
 * error, e.g. a missing API key) and download a result: the download job caches it for the title,
 * shows it and hands the choice on. "API key" opens the key dialog.
 */
@Composable
private fun SubtitleSearchDialog(
    controller: PlayerController, repository: SubtitleRepository, mediaKey: String, title: String, apiKey: String,
    userAgent: String, active: MutableState<ActiveSubtitle?>, offsetMs: MutableLongState, subtitlesOn: MutableState<Boolean>,
    onSubtitleState: (PlaybackSubtitleState?) -> Unit, dialog: MutableState<SubtitleDialog?>,
) {
    val scope = rememberCoroutineScope()
    val colors = AppTheme.colors
    // The query field starts with the playing title, so Search works without any typing.
    val query = remember { mutableStateOf(title) }
    // The state holds any of the result objects matched below. The initial EmptyState matches none
    // of them, so nothing shows until the first search.
    val state = remember { mutableStateOf<Any>(EmptyState.INSTANCE) }
    val field = remember { FocusRequester() }
    // The state switches to the searching value before the job starts, so "Searching..." appears
    // at once. The job writes its result or error into the same state.
    val search = {
        state.value = EmptyState2.instance
        scope.launch { StreamScraperTask(repository, apiKey, userAgent, query.value.trim(), { state.value = it }, null).invoke(this) }
    }
    // When the download launcher sets the active subtitle, the offset is reset to 0, because a new
    // file starts unshifted. Its last callback closes the whole dialog when it reports that
    // downloading has stopped.
    val download = SubtitleSearchLauncher(
        { s: Any -> state.value = s }, scope, repository, apiKey, userAgent, mediaKey,
        { s: ActiveSubtitle -> active.value = s; offsetMs.longValue = 0L }, { controller.setSubtitleActive(true) },
        { controller.applySubtitle(active.value!!.uri, active.value!!.language, active.value!!.label, active.value!!.fileName.getSubtitleMimeType()) },
        controller, SubtitleStatePublisher(onSubtitleState), { ok: Boolean -> subtitlesOn.value = ok },
        { downloading: Boolean -> if (!downloading) dialog.value = null },
    )
    DialogPanel("Download subtitles", 0.6f) {
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(colors.surfaceAlt).padding(12.dp)) {
            // The hint is drawn under the text field only while the query is empty.
            if (query.value.isEmpty()) Text("Search for subtitles...", color = colors.textTertiary, fontSize = 14.sp)
            BasicTextField(query.value, { query.value = it }, Modifier.fillMaxWidth().focusRequester(field), singleLine = true,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 14.sp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            DialogButton("Search", Modifier.weight(1f)) { search() }
            DialogButton("API key", Modifier.weight(1f)) { dialog.value = SubtitleDialog.API_KEY }
            DialogButton("Close", Modifier.weight(1f)) { dialog.value = null }
        }
        // This branches on the current search state. Any state not listed here shows nothing below
        // the buttons.
        when (val s = state.value) {
            is EmptyState2 -> Text("Searching...", color = colors.textSecondary)
            is ErrorState -> Text(s.message, color = colors.error)
            is DownloadingState -> Text("Downloading ${s.subtitle.release}...", color = colors.textSecondary)
            is SubtitleResults -> {
                @Suppress("UNCHECKED_CAST") val results = s.subtitles as List<SubtitleSearchResult>
                // An empty result list shows a message. The column below is still composed, with
                // no rows.
                if (results.isEmpty()) Text("No subtitles found", color = colors.textSecondary)
                Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (r in results) {
                        // A blank language name falls back to the language code. The row then adds
                        // the release and download count, separated by dots.
                        DialogButton("${r.languageName.ifBlank { r.language }} · ${r.release} · ${r.downloadCount}") { download.invoke(r) }
                    }
                }
            }
        }
    }
    // Focus starts in the query field.
    FirstFocus(field)
}

/**
 * The subtitle service's API key and user agent. Save keeps both only when both are filled or both
 * are blank ("Enter both API key and user agent").
 */
@Composable
private fun ApiKeyDialog(apiKey: String, userAgent: String, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val colors = AppTheme.colors
    // These drafts start from the current values. Nothing is stored until Save.
    val key = remember { mutableStateOf(apiKey) }
    val agent = remember { mutableStateOf(userAgent) }
    val first = remember { FocusRequester() }
    DialogPanel("OPENSUBTITLES API KEY") {
        Text("Get your free API key at opensubtitles.com", color = colors.textSecondary, fontSize = 12.sp)
        // The two fields share one layout, driven by label, state and hint. The identity check
        // gives the first-focus requester only to the API key field.
        for ((label, value, hint) in listOf(Triple("API key", key, "Enter your API key..."), Triple("User agent (app name)", agent, "Example: k-stream"))) {
            Text(label, color = colors.textSecondary, fontSize = 12.sp)
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(colors.surfaceAlt).padding(12.dp)) {
                if (value.value.isEmpty()) Text(hint, color = colors.textTertiary, fontSize = 14.sp)
                BasicTextField(value.value, { value.value = it }, Modifier.fillMaxWidth().let { if (value === key) it.focusRequester(first) else it },
                    singleLine = true, textStyle = TextStyle(color = colors.textPrimary, fontSize = 14.sp))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            DialogButton("Cancel", Modifier.weight(1f), onDone)
            // Clear only empties the drafts. Saving afterwards stores both values as blank.
            DialogButton("Clear", Modifier.weight(1f)) { key.value = ""; agent.value = "" }
            DialogButton("Save", Modifier.weight(1f)) {
                val k = key.value.trim()
                val a = agent.value.trim()
                // The values are trimmed before the check, so a value of spaces counts as empty.
                // For example, key "abc" with agent "  " fails with the toast, while two blanks
                // pass.
                if (k.isEmpty() != a.isEmpty()) {
                    Toast.makeText(context, "Enter both API key and user agent", Toast.LENGTH_SHORT).show()
                } else scope.launch {
                    val settings = SettingsRepository(context)
                    settings.setOpenSubtitlesApiKey(k)
                    settings.setOpenSubtitlesUserAgent(a)
                    onDone()
                }
            }
        }
    }
    FirstFocus(first)
}

/**
 * The timing offset of the subtitle shown: -/+ move it by 250 ms, Reset to 0. Each change writes
 * the shifted copy and shows it after a short pause (SubtitleRetryLoader), or at once when the dialog
 * closes first; the checks and their toasts are PlaybackContentLoader.loadTimingSubtitle's.
 */
@Composable
private fun SubtitleTimingDialog(
    controller: PlayerController, repository: SubtitleRepository, mediaKey: String, active: MutableState<ActiveSubtitle?>,
    offsetMs: MutableLongState, onSubtitleState: (PlaybackSubtitleState?) -> Unit, onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val colors = AppTheme.colors
    // These states are passed to the loader below, which reads the active subtitle and fills them
    // in. Until it sets ready, nothing is drawn.
    val base = remember { mutableLongStateOf(offsetMs.longValue) }
    val ready = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val draft = remember { mutableLongStateOf(offsetMs.longValue) }
    val first = remember { FocusRequester() }
    // This runs once when the dialog opens. If the loader leaves ready false, the dialog closes
    // itself.
    LaunchedEffect(Unit) {
        PlaybackContentLoader().loadTimingSubtitle(controller.player, context, active, repository,
            mediaKey, offsetMs, base, editing, mutableStateOf(false), ready)
        if (!ready.value) onDismiss()
    }
    if (!ready.value) return
    // This is keyed on the draft offset, so each -/+/Reset press cancels the previous pending
    // apply and starts a new one. Only the last press in a quick run gets through. Because editing
    // is still false on the first composition, opening the dialog does not re-apply anything.
    LaunchedEffect(draft.longValue) {
        val subtitle = active.value
        if (editing.value && subtitle != null) {
            SubtitleRetryLoader(1, subtitle, draft.longValue, controller, mediaKey, context, active, offsetMs, onSubtitleState).invoke()
        }
    }
    // Closed before the pause ran out: the last change is shown (and handed on to be saved) at once, in the activity's scope.
    val closeScope = LocalLifecycleOwner.current.lifecycleScope
    DisposableEffect(Unit) {
        onDispose {
            val subtitle = active.value
            // This applies only when the draft differs from the offset last applied. For example,
            // a draft of -500 with the offset still at 0 runs a final load, while an unchanged
            // draft does nothing.
            if (editing.value && subtitle != null && draft.longValue != offsetMs.longValue) closeScope.launch {
                SubtitleRetryLoader(0, subtitle, draft.longValue, controller, mediaKey, context, active, offsetMs, onSubtitleState).invoke()
            }
        }
    }
    DialogPanel("Subtitle timing", 0.4f) {
        // The offset is shown in seconds with a sign and two decimals; for example, -500 gives
        // "-0.50 s" and 250 gives "+0.25 s". Locale.ROOT keeps the decimal point whatever the
        // device locale.
        Text(String.format(Locale.ROOT, "%+.2f s", draft.longValue / 1000.0), color = colors.textPrimary, fontSize = 28.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each press marks editing, so the keyed effect applies the new draft.
            DialogButton("-", Modifier.weight(1f).focusRequester(first)) { editing.value = true; draft.longValue -= 250L }
            DialogButton("+", Modifier.weight(1f)) { editing.value = true; draft.longValue += 250L }
            DialogButton("Reset", Modifier.weight(1f)) { editing.value = true; draft.longValue = 0L }
        }
        // Closing disposes the dialog, and the dispose step above applies a change that is still
        // pending.
        DialogButton("Close", onClick = onDismiss)
    }
    FirstFocus(first)
}
