package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.ui.theme.AppColors
import ui.components.TvKit

/** A live channel tile of the dashboard: its place in the list and its name. */
@Composable
fun LiveChannelTile(colors: AppColors, item: ContentItem, index: Int) {
    Column(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
        TvKit.Eyebrow("CH ${index + 1}")
        Text(item.title, color = colors.textPrimary, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
