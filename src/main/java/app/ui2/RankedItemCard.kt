/*
 * Draws the inside of a ranked card in a Box: a 14dp padded column holding a header row and a
 * fixed "Watch live" caption. The row shows 30dp artwork with 7 rounding, the title and the rank.
 * The rank is the zero-based index plus one, printed two digits wide in the kit's mono font.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.util.rounded
import dev.zenrara.kstream.ui.theme.AppColors as Palette
import dev.zenrara.kstream.content.ContentItem
import ui.components.TvKit

class RankedItemCard(
    private val theme: Palette,
    private val item: ContentItem,
    private val index: Int
) {
    @Composable
    fun invoke(boxScope: BoxScope) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Artwork(item, Modifier.size(30.dp).rounded(7))
                // weight(1f) gives the title all width left over in the row, so a long title is
                // cut to one ellipsized line and the rank stays visible at the row's end.
                Text(
                    text = item.title,
                    color = theme.textPrimary,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // "%02d" pads to at least two digits: index 0 shows "01", index 11 shows "12", and
                // index 99 shows "100", since the width is a minimum.
                Text(
                    text = "%02d".format(index + 1),
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = TvKit.monoFont
                )
            }
            Text("Watch live", color = theme.textSecondary, fontSize = 12.sp)
        }
    }
}
