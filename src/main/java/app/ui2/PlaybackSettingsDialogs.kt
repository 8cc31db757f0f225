package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerController
import app.ui.PlaybackSettingsContent
import dev.zenrara.kstream.settings.SettingsRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

private fun speedLabel(speed: Float) = if (speed == 1f) "Normal" else "${speed}x"

/**
 * The controls' Settings dialog (PlaybackSettingsContent): Speed steps through SPEEDS (not for live),
 * Resolution opens the video track dialog, Match frame rate flips the stored setting, Stats for nerds
 * shows the stats panel.
 */
@Composable
fun PlayerSettingsDialog(
    player: Player, controller: PlayerController, isLive: Boolean, matchFrameRate: Boolean, stats: MutableState<Boolean>,
    onResolution: () -> Unit, onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val speed = remember { mutableStateOf(controller.playbackSpeed) }
    val frameRate = remember { mutableStateOf(matchFrameRate) }
    val focus = remember { List(5) { FocusRequester() } }
    val video = player.videoSize.takeIf { it.width > 0 }?.let { "${it.width}x${it.height}" } ?: "Auto"
    BackHandler { onDismiss() }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        PlaybackSettingsContent(onDismiss, !isLive, speedLabel(speed.value), focus[0], {
            speed.value = SPEEDS[(SPEEDS.indexOf(speed.value) + 1) % SPEEDS.size]
            PlayerViewBinder(player, 1).invoke(speed.value)
        }, video, focus[1], onResolution, if (frameRate.value) "On" else "Off", focus[2], {
            frameRate.value = !frameRate.value
            scope.launch { SettingsRepository(context).setMatchFrameRateEnabled(frameRate.value) }
        }, if (stats.value) "On" else "Off", focus[3], { stats.value = !stats.value }, focus[4]).invoke()
    }
    FirstFocus(focus[if (isLive) 1 else 0])
}

/** Stats for nerds: the playing formats, buffer, speed and the frames dropped (DroppedFramesCounter), each second. */
@Composable
fun NerdStatsPanel(player: Player, modifier: Modifier) {
    val dropped = remember { mutableIntStateOf(0) }
    val tick = remember { mutableIntStateOf(0) }
    LaunchedEffect(player) {
        val counter = DroppedFramesCounter(dropped)
        (player as? ExoPlayer)?.addAnalyticsListener(counter)
        try {
            while (true) { delay(1_000); tick.intValue++ }
        } finally { (player as? ExoPlayer)?.removeAnalyticsListener(counter) }
    }
    tick.intValue
    val exo = player as? ExoPlayer
    val v = exo?.videoFormat
    val a = exo?.audioFormat
    val lines = listOf(
        "Video: " + (v?.let { "${it.width}x${it.height} ${it.sampleMimeType ?: ""} ${it.bitrate.takeIf { b -> b > 0 }?.let { b -> "${b / 1000} kbps" } ?: ""}" } ?: "none"),
        "Audio: " + (a?.let { "${it.sampleMimeType ?: ""} ${it.channelCount} ch ${it.sampleRate} Hz" } ?: "none"),
        "Buffer: ${(player.totalBufferedDuration / 100) / 10.0} s",
        "Speed: ${player.playbackParameters.speed}x",
        "Dropped frames: ${dropped.intValue}",
    )
    Column(modifier.width(360.dp).background(Color(0xCC000000)).padding(12.dp)) {
        Text("Stats for nerds", color = Color.White, fontSize = 14.sp)
        lines.forEach { Text(it, color = Color(0xFFB0B8C4), fontSize = 12.sp) }
    }
}

private val BOOSTS = listOf(0, 300, 600, 900, 1200)

/** Audio boost: the loudness gain the player adds to its audio session (PlayerController.setAudioBoost). */
@Composable
fun AudioBoostDialog(controller: PlayerController, onDismiss: () -> Unit) {
    val first = remember { FocusRequester() }
    val current = remember { mutableIntStateOf(controller.audioBoostMb) }
    BackHandler { onDismiss() }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        DialogPanel("Audio boost", 0.4f) {
            BOOSTS.forEachIndexed { i, mb ->
                val label = if (mb == 0) "Off" else "+${mb / 100} dB"
                DialogButton((if (mb == current.intValue) "✓ " else "") + label, if (i == 0) Modifier.focusRequester(first) else Modifier) {
                    current.intValue = mb
                    controller.setAudioBoost(mb)
                }
            }
            DialogButton("Close", onClick = onDismiss)
        }
    }
    FirstFocus(first)
}

