/*
 * Draws one category entry as a padded horizontal row. The label is kept to a single line, and
 * when the entry is highlighted an accent-tinted check icon follows it at the row's end.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.R

@Composable
private fun BoxScope.CategoryRowItem(
    colors: AppColors,
    text: String,
    highlighted: Boolean
) {
    Row(
        modifier = Modifier.padding(
            horizontal = 14.dp,
            vertical = 11.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the icon leaves free. A long label is therefore
        // cut with an ellipsis on one line instead of pushing the check icon out of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (highlighted) {
            // The icon is sized at 18 dp. Its null contentDescription marks it as decorative, so
            // the highlighted state is shown only visually.
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.accent
            )
        }
    }
}
