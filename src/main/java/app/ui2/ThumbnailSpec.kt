/*
 * Pairs an icon resource id with a Brush for a thumbnail.
 */
package app.ui2

import androidx.compose.ui.graphics.Brush

data class ThumbnailSpec(val iconRes: Int, val brush: Brush)
