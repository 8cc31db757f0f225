@file:JvmName("ContentScreens")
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/** The look of a category tile without artwork: the type's name over its gradient. */
class ContentTypeLabel(@JvmField val label: String, @JvmField val brush: Brush)

/** The placeholder look of a category of [type]. */
fun getCategoryThumbnail(type: ContentType): ContentTypeLabel = when (type) {
    ContentType.LIVE -> ContentTypeLabel(type.label, Brush.linearGradient(listOf(Color(0xFF1F3B57), Color(0xFF0E1A26))))
    ContentType.MOVIES -> ContentTypeLabel(type.label, Brush.linearGradient(listOf(Color(0xFF4A2A1E), Color(0xFF1C100C))))
    ContentType.SERIES -> ContentTypeLabel(type.label, Brush.linearGradient(listOf(Color(0xFF2E2750), Color(0xFF120F22))))
}

/**
 * A category tile of a grid: [imageUrl] when it has artwork, else the [thumbnail] look. The
 * edge callbacks take LEFT in the first column, RIGHT in the last and UP in the first row.
 */
@Composable
fun CategoryCard(
    title: String,
    focusRequester: FocusRequester?,
    isFirstColumn: Boolean,
    isLastColumn: Boolean,
    isFavorite: Boolean,
    thumbnail: ContentTypeLabel,
    imageUrl: String?,
    onClick: () -> Unit,
    onLeftEdge: (() -> Unit)?,
    onRightEdge: (() -> Unit)?,
    onUpEdge: (() -> Unit)?,
    onLongClick: (() -> Unit)? = null,
    onFocus: (() -> Unit)?,
    compact: Boolean,
    poster: Boolean,
) = CategoryCard(
    title, focusRequester, isFirstColumn, isLastColumn, isFavorite, ThumbnailSpec(0, thumbnail.brush), imageUrl,
    onClick, onLeftEdge, onRightEdge, onUpEdge, onLongClick, onFocus, compact, poster,
)

/** Edge keys of a grid cell: LEFT/RIGHT/UP go to the callbacks that are given. */
internal fun Modifier.gridEdges(isFirstColumn: Boolean, isLastColumn: Boolean, onLeft: (() -> Any?)?, onRight: (() -> Any?)?, onUp: (() -> Any?)?): Modifier =
    onPreviewKeyEvent { event ->
        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
        val action = when (event.key) {
            Key.DirectionLeft -> onLeft?.takeIf { isFirstColumn }
            Key.DirectionRight -> onRight?.takeIf { isLastColumn }
            Key.DirectionUp -> onUp
            else -> null
        }
        action?.invoke()
        action != null
    }

/**
 * A content tile of a grid: artwork (or the title on the surface), the title and [subtitle].
 * OK runs [onAction]; [onFocus] sees each key first (long-press OK); [onFocusLost] runs as focus
 * leaves. LEFT in the first column runs [onFirstTileLeft], RIGHT in the last [onLastTileRight].
 */
@Composable
fun contentCard(
    item: ContentItem?,
    subtitle: String?,
    comingSoon: Boolean,
    focusRequester: FocusRequester?,
    isFirstColumn: Boolean,
    isLastColumn: Boolean,
    allowSelection: Boolean,
    onAction: (() -> Any?)?,
    onFocus: (KeyEvent) -> Boolean,
    onFocusLost: () -> Any?,
    onFirstTileLeft: () -> Any?,
    onLastTileRight: (() -> Any?)?,
    onKey: (() -> Any?)?,
    showTitle: Boolean,
    showSubtitle: Boolean,
    isVodContent: Boolean,
    contentBoxZoomScale: Float,
) {
    val colors = ThemeLocals.colors.current
    var modifier = Modifier.fillMaxWidth().scale(contentBoxZoomScale)
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    modifier = modifier
        .onFocusChanged { if (!it.isFocused && it.hasFocus.not()) onFocusLost() }
        .onPreviewKeyEvent(onFocus)
        .gridEdges(isFirstColumn, isLastColumn, onFirstTileLeft, onLastTileRight, null)
        .testTag("content-card")
    TvKit.TvSurface(onClick = { onAction?.invoke() }, modifier = modifier, onLongClick = onKey?.let { { it(); Unit } }, accented = allowSelection) {
        Column(Modifier.fillMaxWidth()) {
            Box(Modifier.fillMaxWidth().aspectRatio(if (isVodContent) 2f / 3f else 16f / 9f).background(colors.surfaceAlt), contentAlignment = Alignment.Center) {
                if (item?.imageUrl != null) {
                    RemoteImage(item.imageUrl, Modifier.fillMaxSize())
                } else if (item != null) {
                    Text(item.title, Modifier.padding(8.dp), color = colors.textSecondary, fontSize = 13.sp, maxLines = 3)
                }
                if (comingSoon) TvKit.Eyebrow("Coming soon", Modifier.align(Alignment.TopStart).padding(6.dp))
            }
            if (showTitle && item != null) {
                Text(item.title, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = colors.textPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            if (showSubtitle && !subtitle.isNullOrBlank()) {
                Text(subtitle, Modifier.padding(start = 8.dp, end = 8.dp, bottom = 6.dp), color = colors.textMuted, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}
