package app.ui2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.xtreamStreamUrl

/** What a dual-live side shows: the overlay states (playing, error) and the second player's own. */
typealias PlaybackItem = OverlayPage
typealias StreamStatus = OverlayPage

/** No second channel. */
object PlaybackIdle : OverlayPage

/** The second channel is being started. */
object PlaybackLoading : OverlayPage

/** Ended or failed while a channel is set: StreamRetryCoroutine starts it again. */
object LoadingState : OverlayPage

/** Buffering. */
object PlaybackControls : OverlayPage

/** Idle, or ended with no channel set. */
object PanelMode : OverlayPage

/**
 * Dual live (settings "Dual live"; the player's Dual live button on a live channel): the playing
 * channel on the left in the main player and the next channel of the list on the right in a second
 * player (SeriesPlaybackCoroutine.play, BufferProfile.LIVE_SECONDARY). LEFT/RIGHT pick the side that
 * is heard, the other is muted; a right side that ends or fails is started again up to 10 times
 * (StreamRetryCoroutine), OK on a side in error retries it; BACK closes the right side. MENU or a held OK
 * shows the list's channels: UP/DOWN move, OK plays the one chosen on the right, LEFT or BACK close it.
 */
class DualLiveState {
    val open = mutableStateOf(false)
    val menu = mutableStateOf(false)
    val side = mutableStateOf(Side.LEFT)
    val right = mutableStateOf<ContentItem?>(null)
    val rightPlayer = mutableStateOf<ExoPlayer?>(null)
    val status = mutableStateOf<OverlayPage?>(PlaybackIdle)
    val retries = mutableIntStateOf(0)
    val mode = mutableIntStateOf(0)
    val index = mutableIntStateOf(0)
    var channels: List<ContentItem> = emptyList()

    /** Switches only to a side that can play; the chosen side is heard and started, the other muted, not paused. */
    fun switchTo(target: Side, player: Player) {
        val second = rightPlayer.value
        if (target == Side.RIGHT && second == null) return
        side.value = target
        if (target == Side.LEFT) {
            player.volume = 1f
            second?.volume = 0f
            player.playWhenReady = true
        } else {
            player.volume = 0f
            second?.volume = 1f
            second?.playWhenReady = true
        }
    }

    fun close(player: Player) {
        rightPlayer.value?.release()
        rightPlayer.value = null
        right.value = null
        status.value = PlaybackIdle
        side.value = Side.LEFT
        player.volume = 1f
        open.value = false
    }

    private val keyRepeat = KeyRepeatState()
    private val menuFlag = ItemClickListener()
    private val suppressKeyUp = FlagHolder()
    private val handler = Handler(Looper.getMainLooper())

    /** A side in error is started again: the right side restarts its retry count, the left one its player. */
    private fun retry(target: Side, player: Player) {
        if (target == Side.RIGHT) { retries.intValue = 0; status.value = LoadingState }
        else { player.seekToDefaultPosition(); player.prepare(); player.playWhenReady = true }
    }

    /**
     * The keys of the two-sided player, taken before the player view's own while it is open, through the
     * first commit's KeyEventHandler4: LEFT/RIGHT switch the side, MENU or a held OK opens the side's menu,
     * a short OK retries a side in error or else shows the controls. BACK closes the right side. While the menu
     * shows the channels, the handler's selection mode moves through them (UP/DOWN), OK chooses, LEFT or BACK close it.
     */
    fun key(event: KeyEvent, player: Player, leftStatus: OverlayPage?, leftItem: ContentItem?, showControls: () -> Unit): Boolean {
        if (!open.value) return false
        if (event.keyCode == KeyEvent.KEYCODE_BACK && !menu.value) {
            if (event.action == KeyEvent.ACTION_DOWN) close(player)
            return true
        }
        val openMenu = { _: Side -> index.intValue = channels.indexOfFirst { it.streamId == right.value?.streamId }.coerceAtLeast(0); menu.value = true }
        val step = { d: Int -> if (channels.isNotEmpty()) index.intValue = Math.floorMod(index.intValue + d, channels.size) }
        val closeMenu = { menu.value = false }
        // OK plays the chosen channel on the right; the held OK that opened the list repeats without choosing.
        val choose = { if (event.repeatCount == 0) { closeMenu(); channels.getOrNull(index.intValue)?.let { right.value = it } } }
        return KeyEventHandler4(null, menu.value, step, closeMenu, suppressKeyUp, choose, closeMenu, { _: Any? -> false }, side.value,
            { s: Side -> switchTo(s, player) }, menuFlag, openMenu, keyRepeat, leftStatus, status.value, leftItem, right.value,
            { s: Side -> retry(s, player) }, { _: Side -> showControls() }, openMenu, handler)
            .invoke(androidx.compose.ui.input.key.KeyEvent(event)) == true
    }
}

/** The size of a side's player: the whole screen, or its half with a frame while it is the side heard. */
fun dualSide(dual: DualLiveState, side: Side, modifier: Modifier): Modifier =
    if (!dual.open.value) Modifier.fillMaxSize()
    else modifier.fillMaxWidth(0.5f).fillMaxHeight().border(3.dp, if (dual.side.value == side) Color(0xFF2C5AA0) else Color.Transparent)

/** Starts, watches and retries the right side's channel, and draws it. */
@Composable
fun DualLiveRight(dual: DualLiveState, player: Player, controller: PlayerController, current: ContentItem?, channels: List<ContentItem>,
                  source: LiveGuideSource?, onOpen: (ContentItem, ContentItem) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    dual.channels = channels
    val config = source?.auth?.value?.activeConfig
    val resolve: suspend (ContentItem) -> Uri? = { item -> config?.let { Uri.parse(xtreamStreamUrl(item, it)) } }
    LaunchedEffect(Unit) {
        if (dual.right.value == null && current != null) {
            dual.right.value = channels.getOrNull(channels.indexOfFirst { it.streamId == current.streamId } + 1) ?: channels.firstOrNull()
        }
        dual.right.value?.let { onOpen(current ?: it, it) }
    }
    LaunchedEffect(dual.right.value) {
        if (source != null && config != null) {
            SeriesPlaybackCoroutine(context, dual.right, source.repository, config, mutableStateOf(null), mutableStateOf(null))
                .play(resolve, player, dual.side, controller, dual.mode, dual.status, dual.rightPlayer)
        }
    }
    val second = dual.rightPlayer.value
    DisposableEffect(second) {
        val listener = second?.let { PlayerStateListener(dual.status, dual.retries, dual.right).also { l -> it.addListener(l) } }
        onDispose { listener?.let { second?.removeListener(it) } }
    }
    LaunchedEffect(dual.status.value) {
        if (dual.status.value is LoadingState) {
            @Suppress("UNCHECKED_CAST")
            StreamRetryCoroutine(resolve, controller, player, dual.right, dual.open, dual.status as MutableState<OverlayPage>, dual.retries, dual.rightPlayer, dual.side).invoke(this)
        }
    }
    DisposableEffect(Unit) { onDispose { if (dual.open.value) dual.close(player) } }
    Box(dualSide(dual, Side.RIGHT, modifier).background(Color.Black)) {
        AndroidView(factory = { PlayerView(it).apply { useController = false } }, modifier = Modifier.fillMaxSize(), update = { it.player = second })
        val text = (dual.status.value as? ErrorResult)?.let { "${it.message ?: ""}\nPress OK to retry" } ?: dual.right.value?.title ?: ""
        Text(text, color = Color.White, modifier = Modifier.align(Alignment.TopStart).padding(16.dp).background(Color(0xCC000000)).padding(8.dp))
        if (dual.menu.value) {
            val listState = rememberLazyListState()
            LaunchedEffect(dual.index.intValue) { listState.scrollToItem(dual.index.intValue) }
            LazyColumn(Modifier.fillMaxHeight().width(320.dp).align(Alignment.CenterEnd).background(Color(0xE0101820)), listState) {
                items(channels.size) { ContentListItem(channels, dual.index.intValue, true, dual.right.value?.id, null, false).invoke(this, it) }
            }
        }
    }
}
