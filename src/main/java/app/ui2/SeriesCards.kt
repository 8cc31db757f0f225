/*
 * Two focusable TV controls: a tab button for the category screen's top row and a category tile.
 * Both chain the optional modifier or a fresh one, then the focus requester, then gridEdges with
 * the given edge callbacks, then a test tag, and draw through TvKit. The tile also reports focus
 * gains and stacks artwork, a favourite star and a two-line title.
 */
@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/** A tab of the category screen's top row: LEFT runs [onLeft], RIGHT [onRight] when given. */
@Composable
fun CategoryTypeTab(
    label: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    modifier: Modifier? = null,
    onClick: () -> Unit,
    onLeft: () -> Unit,
    onRight: (() -> Unit)?,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
) {
    // The tab is passed as both first and last column, so gridEdges treats each tab as standing at
    // both horizontal edges.
    val base = (modifier ?: Modifier).focusRequester(focusRequester).testTag("tab-$label")
        .gridEdges(isFirstColumn = true, isLastColumn = true, onLeft = onLeft, onRight = onRight, onUp = onUp)
    TvKit.TvButton(label, base, selected = selected, onClick = onClick)
}

/** A category tile: [imageUrl] over the [thumbnail] gradient, the [title], a star for a favourite. */
@Composable
fun CategoryCard(
    title: String,
    focusRequester: FocusRequester?,
    isFirstColumn: Boolean,
    isLastColumn: Boolean,
    isFavorite: Boolean,
    thumbnail: ThumbnailSpec,
    imageUrl: String?,
    onClick: () -> Unit,
    onLeftEdge: (() -> Unit)?,
    onRightEdge: (() -> Unit)?,
    onUpEdge: (() -> Unit)?,
    onLongClick: (() -> Unit)? = null,
    onFocus: (() -> Unit)?,
    compact: Boolean,
    poster: Boolean,
) {
    val colors = ThemeLocals.colors.current
    var modifier = Modifier.fillMaxWidth()
    // Only a tile given a requester can be focused from code; the grid decides which tiles get
    // one.
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    // onFocus runs each time the tile gains focus, not when it loses it.
    modifier = modifier.onFocusChanged { if (it.isFocused) onFocus?.invoke() }
        .gridEdges(isFirstColumn, isLastColumn, onLeftEdge, onRightEdge, onUpEdge)
        .testTag("category-card")
    TvKit.TvSurface(onClick = onClick, modifier = modifier, onLongClick = onLongClick) {
        Column(Modifier.fillMaxWidth()) {
            Box(
                Modifier.fillMaxWidth().aspectRatio(if (poster) 4f / 3f else if (compact) 3f else 16f / 9f).background(thumbnail.brush),
                contentAlignment = Alignment.Center,
            ) {
                // The image is drawn over the gradient background, so the gradient shows while it
                // loads or if it never loads.
                if (imageUrl != null) RemoteImage(imageUrl, Modifier.fillMaxSize())
                // The star sits in the top-right corner, over the artwork.
                if (isFavorite) Text("★", Modifier.align(Alignment.TopEnd).padding(6.dp), color = colors.accent, fontSize = 16.sp)
            }
            // Long titles are cut to two lines, ending in an ellipsis.
            Text(title, Modifier.padding(horizontal = 10.dp, vertical = 8.dp), color = colors.textPrimary, fontSize = 15.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
