/*
 * Composes one row of a paged browse list. It looks up the item at the index and draws a TvKit
 * surface whose click, long-click and D-pad long-click handlers are bound to that item. Rows whose
 * id matches focusedId get the focus requester. Every row sends preview key events through a
 * PreviewKeyHandler that wraps onPreviewKey.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.content.ContentItem
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.AppColors

private class PremiumBrowseItem(
    private val pagedItems: ContentIndex,
    private val focusedId: String?,
    private val focusRequester: FocusRequester,
    private val onPreviewKey: () -> Unit,
    private val onItemSelected: (ContentItem, Int) -> Unit,
    private val onDetailClick: (ContentItem) -> Unit,
    private val onItemLongPress: (ContentItem) -> Unit,
    private val hoverState: MutableState<Boolean>,
    private val style: AppColors,
    private val onProgress: (ContentItem) -> Unit,
) : (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // A null entry composes nothing for this index.
        val item = pagedItems[index] ?: return
        val baseModifier = Modifier.fillMaxWidth()
        // Only rows whose id equals focusedId attach focusRequester, and when focusedId is null no
        // row does.
        val focusModifier = if (item.id == focusedId) {
            baseModifier.focusRequester(focusRequester)
        } else {
            baseModifier
        }
        // Key handling is added after the focus modifier, so it wraps both the focused and
        // unfocused variants.
        val focusable = focusModifier.onPreviewKeyEvent(PreviewKeyHandler(onPreviewKey))
        TvKit.tvSurface(
            onClick = pagedItems.open(item, onItemSelected),
            onLongClick = item.detailMenu(onDetailClick, hoverState),
            onDpadLongClick = onItemLongPress.longClick(item),
            enabled = true,
            clickable = false,
            overlayInset = 0.dp,
            modifier = focusable,
            content = style.progress(index, item, onProgress),
        )
    }
}
