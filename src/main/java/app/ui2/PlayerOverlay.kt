/*
 * Builds the full playback screen: an Android controller view bound to the player, with Compose
 * layers drawn over it for the dual-live right pane, the next-episode countdown, an error message,
 * the subtitle, track, settings and audio-boost dialogs, the stats panel and the live guide. Its
 * state lives in remembered holders, and some are keyed to currentItem or the media key so they
 * start fresh on a new item. Effects attach player listeners and detach them on dispose, poll
 * now/next, run the countdown and restore a cached subtitle, while the view's update block rewires
 * its callbacks to the current state.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.focusProperties
import androidx.compose.material.ripple.a_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.ControllerView
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import kotlinx.coroutines.delay

/**
 * The player screen: the controller view over the playing item, live auto-retry, the skip-credits
 * countdown to the next episode and the live guide (channels of the current list with now/next,
 * polled every 60 s). Channel up/down and the guide play another channel through onPlayItem.
 */
@Composable
fun PlayerOverlay(
    title: String, currentItem: ContentItem?, items: List<*>, subtitleState: PlaybackSubtitleState?, player: Player,
    controller: PlayerController, subtitleRepository: SubtitleRepository, subtitleAppearance: SubtitleAppearanceSettings,
    openSubtitlesApiKey: String, openSubtitlesUserAgent: String, streamKey: String, onBack: () -> Unit,
    onPlayNext: () -> Unit, autoPlayNext: Boolean, matchFrameRate: Boolean, nextEpisodeThresholdSeconds: Int,
    contentType: ContentType?, nextEpisodeTitle: String?, hasNextEpisode: Boolean, onRetry: () -> Unit,
    onPlayItem: (ContentItem) -> Unit, onSubtitleState: (PlaybackSubtitleState?) -> Unit,
    fetchNowNext: suspend (ContentItem) -> Result<LiveNowNextEpg?>, onChannelsChanged: (List<ContentItem>) -> Unit,
    dualLiveEnabled: Boolean, onOpenDualLive: (ContentItem, ContentItem) -> Unit, onPlayInList: (ContentItem, List<ContentItem>) -> Unit,
    onGuideOpen: (Boolean) -> Unit, onAudioTrack: (Int, Int) -> Unit, onVideoTrack: (Int, Int) -> Unit,
) {
    val context = LocalContext.current
    // Only the ContentItem entries of items are kept, and this list feeds channel up/down, the
    // guide and the dual-live pane.
    val channels = items.filterIsInstance<ContentItem>()
    val isLive = contentType == ContentType.LIVE
    val scope = rememberCoroutineScope()
    // Remembered once, so the guide keeps the channel list of the first composition; guide.show is
    // handed the current list each time it opens. The !! throws if the input method service is
    // unavailable.
    val guide = remember { LiveGuideState(channels, scope, context.getSystemService(InputMethodManager::class.java)!!) }
    // Reassigned on every composition so the guide reads the current composition-local source.
    guide.source = LocalLiveGuideSource.current
    val guideOpen = guide.open
    val dual = remember { DualLiveState() }
    // The playing channel's now/next (the top bar's now-playing line), 250 ms after a change and then every 60 s.
    val nowNext = remember { mutableStateOf<LiveNowNextEpg?>(null) }
    val epgRefresh = remember { mutableIntStateOf(0) }
    // A change of item or type cancels the running poll and starts a new one; a null type is
    // passed as MOVIES.
    LaunchedEffect(currentItem, contentType) {
        LiveEpgPoller2(contentType ?: ContentType.MOVIES, currentItem, epgRefresh, nowNext, fetchNowNext, guide.epg, guide.lastFetched,
            mutableStateMapOf(), mutableStateMapOf()).invoke(this)
    }
    // Starts at the first BrowseSort2 entry. The resize button steps by ordinal and wraps, so with
    // three entries ordinal 2 goes to (2 + 1) % 3 = 0.
    val resizeMode = remember { mutableStateOf(BrowseSort2.values()[0]) }
    // Stays BrowseViewModel while the stream plays. The retry listener can replace it, an
    // ErrorResult shows its message in the centre, and dual-live keys also receive the current
    // page.
    val overlayPage = remember { mutableStateOf<OverlayPage>(BrowseViewModel) }
    val autoRetry = remember { mutableStateOf(true) }
    val countdownVisible = remember { mutableStateOf(false) }
    val countdownArmed = remember { mutableStateOf(false) }
    val countdownSeconds = remember { mutableIntStateOf(0) }
    // Keyed on currentItem, so it goes back to false for every new item.
    val autoPlayed = remember(currentItem) { mutableStateOf(false) }
    val playing = remember { mutableStateOf(false) }
    // The episode-end listener and the countdown call nextAction through a lambda, so a new
    // onPlayNext takes effect without restarting their effects.
    val nextAction by rememberUpdatedState(onPlayNext)
    // The AndroidView factory sets this, and it is null before then, which is why the focus
    // effects reach the view through ?.
    val controllerView = remember { mutableStateOf<ControllerView?>(null) }
    // Keyed on currentItem like autoPlayed, so each item starts with false.
    val endedAdvanced = remember(currentItem) { mutableStateOf(false) }
    // Controls kept up while paused, audio-description avoidance and, at the end of an episode,
    // the next one when auto-play-next is on (the view shows its own buffering spinner).
    DisposableEffect(player, contentType, autoPlayNext, hasNextEpisode) {
        // Rebuilt whenever the player, the type, autoPlayNext or hasNextEpisode changes; several
        // of its slots get fresh states that nothing else here reads.
        val listener = PlayerEventListener2(mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), controllerView, mutableStateOf(false),
            countdownVisible, endedAdvanced, mutableStateOf(false), mutableStateOf(false), player, controller, contentType,
            { nextAction() }, autoPlayNext, hasNextEpisode)
        player.addListener(listener)
        // With auto-play-next off an episode stops at its end instead of running into the next one of the queue.
        (player as? ExoPlayer)?.pauseAtEndOfMediaItems = contentType == ContentType.SERIES && !autoPlayNext
        // Removing the listener stops a restarted effect from leaving the old listener attached
        // next to the new one.
        onDispose { player.removeListener(listener) }
    }
    // Subtitles: the dialog shown, the subtitle shown with its offset, and the title's cached choice restored.
    val mediaKey = currentItem?.let { contentKey(it) } ?: streamKey
    // Holds which subtitle dialog is up (OPTIONS, SEARCH or TIMING), or null when none is; the
    // view's three subtitle buttons set it.
    val subtitleDialog = remember { mutableStateOf<SubtitleDialog?>(null) }
    // Holds the C track type of the open track dialog: audio comes from the view's button, video
    // from the settings dialog.
    val trackDialog = remember { mutableStateOf<Int?>(null) }
    val settingsOpen = remember { mutableStateOf(false) }
    val audioBoostOpen = remember { mutableStateOf(false) }
    val statsVisible = remember { mutableStateOf(false) }
    // These three are keyed on mediaKey, so switching item or stream drops the active subtitle,
    // its offset and the on flag.
    val activeSubtitle = remember(mediaKey) { mutableStateOf<ActiveSubtitle?>(null) }
    val subtitleOffset = remember(mediaKey) { mutableLongStateOf(0L) }
    val subtitlesOn = remember(mediaKey) { mutableStateOf(false) }
    // As PlayerFocusEffect (variant 1) does: when the last dialog closes, focus leaves it for the player view.
    val dialogOpen = subtitleDialog.value != null || trackDialog.value != null || settingsOpen.value || audioBoostOpen.value
    // Holds the previous dialogOpen, so focus moves only on a change from open to closed, and
    // never at first composition.
    val hadDialog = remember { mutableStateOf(false) }
    LaunchedEffect(dialogOpen) {
        // The focus held inside exo_controller is cleared before the outer view requests it.
        if (!dialogOpen && hadDialog.value) controllerView.value?.let { it.findViewById<android.view.View>(androidx.media3.ui.R.id.exo_controller)?.clearFocus(); it.requestFocus() }
        hadDialog.value = dialogOpen
    }
    // At open the player takes the remote: ripple a_2 kind 12 focuses the view, then shows its controls (ControllerRunnable 1).
    LaunchedEffect(Unit) { controllerView.value?.post(a_2(controllerView, 12)) }
    // Reruns when the media key or the incoming state's subtitle file changes.
    LaunchedEffect(mediaKey, subtitleState?.fileName) {
        // Skips the reload when subtitles are already on with the same file as the incoming state,
        // for example both "a.srt".
        if (subtitlesOn.value && activeSubtitle.value?.fileName == subtitleState?.fileName) return@LaunchedEffect
        CachedSubtitleLoader2(mediaKey, onSubtitleState, subtitleState, controller, activeSubtitle, subtitleOffset,
            mutableLongStateOf(0L), mutableStateOf(false), subtitleRepository, context).run()
        // True only when a state exists and the loader left activeSubtitle on that same file; a
        // null state or a different file leaves subtitles off.
        subtitlesOn.value = subtitleState != null && activeSubtitle.value?.fileName == subtitleState.fileName
    }
    // The returned object is cast to DisposableEffectResult, and Compose calls its dispose when
    // context changes or the overlay leaves composition.
    DisposableEffect(context) { KeepAwakeOrAssetLoader(context, 0).invoke(this) as DisposableEffectResult }
    // Live auto-retry with backoff, up to 10 times; READY clears the error.
    DisposableEffect(player, contentType) {
        // The retry listener posts its delayed work on this main-looper handler.
        val handler = Handler(Looper.getMainLooper())
        // Each run of the effect gets a new MutableIntHolder, so a change of player or type starts
        // with a fresh holder.
        val listener = PlaybackErrorListener(MutableIntHolder(), handler, overlayPage, contentType ?: ContentType.MOVIES, player, autoRetry)
        player.addListener(listener)
        // Kind 1 detaches the listener and clears every callback and message on the handler, so no
        // queued retry runs after dispose.
        ListenerDisposer(player, listener, handler, 1)
    }
    LaunchedEffect(player, contentType, autoPlayNext, hasNextEpisode, currentItem) {
        // The threshold goes in as both milliseconds and seconds, so 30 s gives 30000 ms; a null
        // type counts as MOVIES.
        skipCreditsCountdown(contentType ?: ContentType.MOVIES, autoPlayNext, player, nextEpisodeThresholdSeconds * 1000L, nextEpisodeThresholdSeconds,
            hasNextEpisode, { nextAction() }, countdownVisible, countdownArmed, playing, countdownSeconds, autoPlayed)
    }
    // Off live content, or with no channels, it returns false and changes nothing; otherwise it
    // plays the neighbouring channel and returns true.
    val step: (Int) -> Boolean = step@{ delta ->
        if (!isLive || channels.isEmpty()) return@step false
        val index = channels.indexOfFirst { it.streamId == currentItem?.streamId }
        // floorMod wraps both ways. With 5 channels, index 4 + 1 gives 0 and index 0 − 1 gives 4.
        // A current item missing from the list has index −1, so up plays channel 0 and down plays
        // floorMod(−2, 5) = 3.
        onPlayItem(channels[Math.floorMod(index + delta, channels.size)])
        true
    }
    // Focus stays in the player and its dialogs: no key moves it to the screens behind.
    Box(Modifier.fillMaxSize().background(Color.Black).focusProperties { onExit = { cancelFocusChange() } }.focusGroup()) {
        // The factory runs once and stores the view. Update runs again whenever state it reads
        // changes, and reapplies the player, the labels and every callback so they see the current
        // item and channels. The dual-screen button is offered only on live content with the
        // feature on and neither the guide nor the dual pane open. Guide select closes the guide
        // and plays the item within its list. Guide back reports the guide closed only when
        // guide.back() returns false. With the dual pane open, a fully shown controller is hidden
        // before descendants are blocked.
        AndroidView(factory = { ControllerView(it).also { view -> controllerView.value = view } }, modifier = dualSide(dual, Side.LEFT, Modifier.align(Alignment.CenterStart)), update = { view ->
            view.player = player
            view.setResizeMode(resizeMode.value.resizeMode)
            view.forcedAspectRatio = resizeMode.value.forcedAspectRatio
            view.resizeModeLabel = resizeMode.value.resizeModeLabel
            view.setTitleText(title)
            view.setNowPlayingInfoText(nowNext.value?.now?.title)
            view.setSubtitleAppearanceSettings(subtitleAppearance)
            view.setOnBackClick { onBack(); true }
            view.setOnSubtitleToggleClick { subtitleDialog.value = SubtitleDialog.OPTIONS; true }
            view.setOnSubtitleDownloadClick { subtitleDialog.value = SubtitleDialog.SEARCH; true }
            view.setOnSubtitleTimingClick { subtitleDialog.value = SubtitleDialog.TIMING; true }
            view.setOnAudioTrackClick { trackDialog.value = C.TRACK_TYPE_AUDIO; true }
            view.setOnAudioBoostClick(StateResetter(3, audioBoostOpen))
            view.setOnSettingsClick(StateResetter(4, settingsOpen))
            view.setOnResizeModeClick { resizeMode.value = BrowseSort2.values()[(resizeMode.value.ordinal + 1) % BrowseSort2.values().size]; true }
            view.liveContent = isLive
            view.dualLiveEnabled = dualLiveEnabled
            view.setOnDualScreenClick(if (isLive && dualLiveEnabled && !guideOpen.value && !dual.open.value) ClearFilterAction(dual.open, dual.menu, dual.side, 0) else null)
            view.onDualKey = { e -> dual.key(e as KeyEvent, player, overlayPage.value, currentItem) { view.showController() } }
            view.fastSeekEnabled = !isLive
            view.defaultControllerTimeoutMs = 3000
            view.onChannelUp = { step(1) }
            view.onChannelDown = { step(-1) }
            view.onOpenLiveGuide = { view.hideController(); guide.show(currentItem, channels); onGuideOpen(true); true }
            view.liveGuideOpen = guideOpen.value
            view.dialogOpen = dialogOpen
            // While the guide is open the view itself holds the focus (its hidden buttons can't), so the keys reach it.
            val holdFocus = guideOpen.value || dual.open.value
            if (dual.open.value && view.isControllerFullyVisible && view.descendantFocusability != ViewGroup.FOCUS_BLOCK_DESCENDANTS) view.hideController()
            view.descendantFocusability = if (holdFocus) ViewGroup.FOCUS_BLOCK_DESCENDANTS else ViewGroup.FOCUS_AFTER_DESCENDANTS
            if (holdFocus) { view.isFocusable = true; view.requestFocus() }
            view.onLiveGuideMove = { d -> guide.move(d as Int); true }
            view.onLiveGuideSelect = {
                guide.select()?.let { (item, list) -> guideOpen.value = false; onGuideOpen(false); onPlayInList(item, list) }
                true
            }
            view.onLiveGuideBack = { if (!guide.back()) onGuideOpen(false); true }
            view.onLiveGuideSearchKey = { e -> guide.searchKey(e as KeyEvent) }
            view.onLiveGuideDismiss = { guideOpen.value = false; onGuideOpen(false); true }
        })
        // The right pane exists only while dual mode is open; the left view takes its modifier
        // from dualSide.
        if (dual.open.value) {
            DualLiveRight(dual, player, controller, currentItem, channels, guide.source, onOpenDualLive, Modifier.align(Alignment.CenterEnd))
        }
        // Shown only while the countdown is visible and a next episode exists; a missing title
        // prints as an empty name.
        if (countdownVisible.value && hasNextEpisode) {
            Text("Next: ${nextEpisodeTitle ?: ""} in ${countdownSeconds.intValue}s", color = Color.White,
                modifier = Modifier.align(Alignment.BottomEnd).padding(24.dp).background(Color(0xCC000000)).padding(12.dp))
        }
        (overlayPage.value as? ErrorResult)?.let {
            // A null error message shows an empty box.
            Text(it.message ?: "", color = Color.White, modifier = Modifier.align(Alignment.Center).background(Color(0xCC000000)).padding(16.dp))
        }
        // Composed every time; it receives subtitleDialog and the subtitle states and decides from
        // them what to show.
        PlayerSubtitleDialogs(subtitleDialog, controller, subtitleRepository, mediaKey, title, openSubtitlesApiKey,
            openSubtitlesUserAgent, activeSubtitle, subtitleOffset, subtitlesOn, onSubtitleState)
        // statsVisible is handed to the settings dialog, which can toggle this panel.
        if (statsVisible.value) NerdStatsPanel(player, Modifier.align(Alignment.TopEnd).padding(24.dp))
        if (settingsOpen.value) {
            // The first callback leaves settings for the video track dialog; the trailing one only
            // closes settings.
            PlayerSettingsDialog(player, controller, isLive, matchFrameRate, statsVisible,
                { settingsOpen.value = false; trackDialog.value = C.TRACK_TYPE_VIDEO }) { settingsOpen.value = false }
        }
        if (audioBoostOpen.value) AudioBoostDialog(controller) { audioBoostOpen.value = false }
        // The track type picks the callback: audio tracks go to onAudioTrack and any other type to
        // onVideoTrack. Dismissing clears the type.
        trackDialog.value?.let { type ->
            PlayerTrackDialog(player, type, if (type == C.TRACK_TYPE_AUDIO) onAudioTrack else onVideoTrack) { trackDialog.value = null }
        }
        // Composed last, so the guide draws above the other layers.
        if (guideOpen.value) LiveGuideOverlay(guide, currentItem, fetchNowNext, Modifier.align(Alignment.CenterStart))
    }
}

/** One channel of the live guide: name (▶ while it plays), and the now/next line under it. */
@Composable
fun LiveGuideChannelRow(item: ContentItem, selected: Boolean, active: Boolean, entryLabel: String?, showEntryLabel: Boolean) {
    // The selected row gets the blue highlight, and the others stay transparent.
    Column(Modifier.fillMaxWidth().background(if (selected) Color(0xFF2C5AA0) else Color.Transparent).padding(8.dp)) {
        TickerLabel((if (active) "▶ " else "") + item.title, TextStyle(color = Color.White, fontSize = 16.sp), Modifier, 1)
        // The now/next line appears only when the caller asks for it and a label exists.
        if (showEntryLabel && entryLabel != null) LiveGuideTickerText(entryLabel)
    }
}

/**
 * The same single-line ellipsis label, in a smaller grey style.
 */
@Composable
fun LiveGuideTickerText(text: String) = TickerLabel(text, TextStyle(color = Color(0xFFB0B8C4), fontSize = 13.sp), Modifier, 1)

/**
 * Plain Text, clipped to maxLines with a trailing ellipsis.
 */
@Composable
fun TickerLabel(text: String, style: TextStyle, modifier: Modifier, maxLines: Int) =
    Text(text, modifier = modifier, style = style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)

