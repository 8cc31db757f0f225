/*
 * Draws one channel entry as a single row: a two-digit position label, the item's artwork at 40
 * dp, and a column holding the title and a saved or live caption.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContentItem
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.AppColors

@Composable
private fun ChannelRow2(
  index: Int,
  item: ContentItem,
  colors: AppColors,
  isSaved: (ContentItem) -> Boolean,
) {
  Row(
    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    // index is zero-based, so 0 shows "01" and 9 shows "10"; %02d only pads, so 99 shows "100" in
    // the fixed 26 dp slot.
    Text("%02d".format(index + 1), color = colors.secondaryText, fontFamily = TvKit.monoFont, fontSize = 12.sp, modifier = Modifier.width(26.dp))
    Artwork(item, rounded(Modifier.size(40.dp), 8))
    // The weight makes the text column take the width left over, so a long title is cut with an
    // ellipsis on one line.
    Column(Modifier.weight(1f)) {
      Text(item.title, color = colors.primaryText, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
      // The caption is decided by calling isSaved on each recomposition.
      Text(if (isSaved(item)) "Saved channel" else "Live channel", color = colors.secondaryText, fontSize = 12.sp)
    }
  }
}
