/*
 * Holds one label and offers two composables that read it. SearchField places a placeholder hint
 * under the supplied content while the label is empty. FileRow draws the label as a bold caption
 * centred between two 1 dp horizontal rules that share the remaining row width. FileRow is an
 * extension on LazyItemScope, so it can only be called from inside a lazy list item.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppTheme
import globals.AppGlobals

class SearchFieldOrFileRow(
    val label: String,
    val kind: Int
) {
    @Composable
    fun SearchField(content: @Composable () -> Unit) {
        // Hint and content share one Box aligned top-start, so the content is drawn over the hint,
        // not beside it.
        Box(contentAlignment = Alignment.TopStart) {
            // The label acts as the current query here, and the hint appears only while it is
            // empty.
            if (label.isEmpty()) {
                Text(
                    "Search for subtitles...",
                    color = DialogColors.hintColor(),
                    fontSize = 14.sp,
                    fontFamily = AppTheme.fontFamily
                )
            }
            content()
        }
    }

    @Composable
    fun LazyItemScope.FileRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This rule and the one after the text each take weight 1f, splitting the leftover
            // width equally so the label stays centred whatever its length.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(AppGlobals.colors.background)
            )
            // The 12 dp horizontal padding keeps a gap between the caption and both rules.
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = AppGlobals.colors.text,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppGlobals.fontFamily,
                letterSpacing = 1.sp
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(AppGlobals.colors.background)
            )
        }
    }
}
