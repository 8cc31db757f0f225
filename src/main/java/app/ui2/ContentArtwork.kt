@file:JvmName("ContentArtwork")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/** An item's artwork over a plain surface (the surface alone when it has none). */
@Composable
fun Artwork(item: ContentItem, modifier: Modifier = Modifier, isSelected: Boolean = false, isFocused: Boolean = false) {
    val colors = ThemeLocals.colors.current
    Box(modifier.background(if (isSelected || isFocused) colors.surfaceFocused else colors.surfaceAlt)) {
        item.imageUrl?.takeIf { it.isNotBlank() }?.let { RemoteImage(it, Modifier.fillMaxSize()) }
    }
}

/** The live hero's line on what comes next on the channel, when the guide knows it. */
@Composable
fun NowNextSummary(epg: LiveNowNextEpg?, modifier: Modifier = Modifier) {
    val next = epg?.next?.title ?: return
    Text("Next: $next", modifier, color = ThemeLocals.colors.current.textSecondary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** One entry of the home's continue-watching panel: its title and how far it was watched. */
@Composable
fun ContinueCard(palette: AppColors, entry: ContinueWatchingEntry) {
    val title = entry.parentItem?.let { "${it.title} · ${entry.item.title}" } ?: entry.item.title
    val progress = if (entry.durationMs > 0) (entry.positionMs.toFloat() / entry.durationMs).coerceIn(0f, 1f) else 0f
    Column(Modifier.fillMaxWidth()) {
        Text(title, color = palette.textPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("${(progress * 100).toInt()}% watched", Modifier.padding(vertical = 2.dp), color = palette.textMuted, fontSize = 11.sp)
        TvKit.ProgressLine(progress, Modifier.fillMaxWidth(), fill = palette.accent)
    }
}
