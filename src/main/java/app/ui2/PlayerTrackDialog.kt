/*
 * Lists the player's current tracks of one type in a dimmed, centred panel. Each track becomes an
 * AudioTrackInfo or a VideoTrackInfo that carries its group and track index, its label and its
 * selected and supported flags. ItemListContent turns that list into LazyColumn rows wired to
 * onSelect and onDismiss. The back key and the Close button both dismiss.
 */
package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Player
import app.player.AudioTrackInfo
import app.player.VideoTrackInfo
import app.ui.ItemListContent
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * The stream's audio (C.TRACK_TYPE_AUDIO) or video tracks as the rows ItemListContent builds;
 * choosing a supported one hands its group and track to onSelect and closes.
 */
@Composable
fun PlayerTrackDialog(player: Player, type: Int, onSelect: (Int, Int) -> Unit, onDismiss: () -> Unit) {
    val close = remember { FocusRequester() }
    // g counts all groups before the filter, so it indexes player.currentTracks.groups. With
    // groups video, audio, text, audio and type audio, g is 1 and 3.
    val tracks = ArrayList<Any?>(player.currentTracks.groups.withIndex().filter { it.value.type == type }.flatMap { (g, group) ->
        (0 until group.length).map { t ->
            val f = group.getTrackFormat(t)
            // A missing label falls back to the language, then to a 1-based name, so t = 1 gives
            // "Track 2".
            val label = f.label ?: f.language ?: "Track ${t + 1}"
            if (type == C.TRACK_TYPE_AUDIO) AudioTrackInfo(g, t, label, f.language ?: "Unknown", group.isTrackSelected(t), group.isTrackSupported(t))
            else VideoTrackInfo(g, t, label, f.width, f.height, f.bitrate, group.isTrackSelected(t), group.isTrackSupported(t))
        }
    })
    // The last argument is 1 for audio and 0 for any other type.
    @Suppress("UNCHECKED_CAST")
    val rows = ItemListContent(tracks, false, onSelect, onDismiss, if (type == C.TRACK_TYPE_AUDIO) 1 else 0) as LazyListScope.() -> Unit
    BackHandler { onDismiss() }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        DialogPanel(if (type == C.TRACK_TYPE_AUDIO) "Audio" else "Quality") {
            // With no tracks, this message sits above an empty list.
            if (tracks.isEmpty()) Text("No tracks available", color = AppTheme.colors.textSecondary, fontSize = 14.sp)
            LazyColumn(Modifier.heightIn(max = 320.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = rows)
            DialogButton("Close", Modifier.focusRequester(close), onDismiss)
        }
    }
    FirstFocus(close)
}
