/*
 * Draws the live guide side panel: a fixed-width rounded card with a title row, an optional search
 * bar, and a body. The body shows, checked in that order, a spinner, an error with a retry hint,
 * an empty message, or the scrolling list. All state and callbacks arrive through the constructor.
 * invoke is called with the enclosing BoxWithConstraintsScope, and the body height is sized from
 * that scope's maximum height so a whole number of rows fits. Every body branch uses that same
 * height, so the card keeps its size when it switches between loading, error, empty and list.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.util.roundedBorder
import ui.util.roundedClip
import dev.zenrara.kstream.ui.theme.appColors
import dev.zenrara.kstream.ui.theme.appFontFamily

class LiveGuidePanelContent(
    private val density: Density,
    private val showHeader: Boolean,
    private val minCellWidth: Float,
    private val minCellHeight: Float,
    private val headerPadding: Float,
    private val rowSpacing: Float,
    private val searchQuery: String,
    private val searchActive: Boolean,
    private val filterEnabled: Boolean,
    private val columnCount: Int,
    private val hasSelection: Boolean,
    private val categoryMatch: Boolean,
    private val onSearchChanged: (String) -> Unit,
    private val onCategorySelected: () -> Unit,
    private val onChannelSelected: () -> Unit,
    private val onBack: () -> Unit,
    private val showLoading: Boolean,
    private val errorMessage: String?,
    private val isEmptyFilter: Boolean,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val tab: BrowseTab,
    private val isFocused: Boolean,
    private val items: List<*>,
    private val showDividers: Boolean,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
    private val onItemLongClick: (Int) -> Unit,
    private val selectedId: String?,
    private val categories: List<*>,
    private val channels: List<*>,
    private val subtitleLabel: String,
    private val hideUnavailable: Boolean,
    private val titleOverride: String?
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Yields a pair: first is the height of the body (list, spinner, error or empty area),
        // second is that plus header and footer padding, used for the whole card. It is recomputed
        // only when the available height, showHeader or the density or font scale changes.
        val panelHeight = remember(scope.maxHeight, showHeader, density.density, density.fontScale) {
            val targetHeight = with(density) { minCellHeight.dp.roundToPx() }
            val targetWidth = with(density) { minCellWidth.dp.roundToPx() }
            val headerPaddingPx = if (showHeader) {
                // The header padding counts only when the search bar is shown; the extra 8 is
                // added on top of headerPadding.
                with(density) { (headerPadding + 8f).dp.roundToPx() }
            } else {
                0
            }
            val footerPaddingPx = with(density) { (24f + rowSpacing).dp.roundToPx() }
            val nonVideoHeight = footerPaddingPx + headerPaddingPx
            val maxPanelHeight = with(density) { scope.maxHeight.roundToPx() } - nonVideoHeight
            // If the space left after padding is smaller than one row, the height of one row is
            // used instead, so the row count below never works from a tiny or negative value.
            val targetMaxHeight = if (maxPanelHeight < targetWidth) targetWidth else maxPanelHeight
            // Each row takes minCellWidth of height, followed by a gap of minCellHeight, which
            // matches the spacedBy(minCellHeight) used by the LazyColumn below.
            val rowUnit = targetWidth + targetHeight
            // As many rows as fit in the available height, kept between 6 and 10
            val requestedRows = ((targetMaxHeight + targetHeight) / rowUnit).coerceIn(6, 10)
            // Continuing the example, 60*9 + 8*8 = 604, so the body is 604 dp. With 104 dp of
            // header and footer padding, the card is 708 dp.
            val unclampedPanelHeight = (targetWidth * requestedRows) + ((requestedRows - 1) * targetHeight)
            with(density) { unclampedPanelHeight.toDp() to (unclampedPanelHeight + nonVideoHeight).toDp() }
        }
        val panelHeightDp = panelHeight.second
        val panelCornerRadius = 14.dp

        // The card is fixed at 360 dp wide. The clip and the translucent background come before
        // the border, so the border is drawn around the rounded background. The 12 dp padding
        // applies inside the border.
        Column(
            roundedBorder(
                panelCornerRadius,
                Modifier
                    .width(360.dp)
                    .height(panelHeightDp)
                    .roundedClip(panelCornerRadius)
                    .background(appColors().panelBackground.copy(alpha = 0.82f)),
                1.dp,
                appColors().border.copy(alpha = 0.75f)
            )
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(rowSpacing.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // In the channels tab a non-null titleOverride replaces the default title.
                val headerTitle = when (tab) {
                    BrowseTab.CATEGORIES -> "Categories"
                    BrowseTab.CHANNELS -> titleOverride ?: "Current channel list"
                }

                // The weight lets the title take the leftover width and ellipsize, so the "LIVE
                // GUIDE" label on the right is never pushed out.
                Text(
                    text = headerTitle,
                    modifier = Modifier.weight(1f),
                    color = appColors().textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = "LIVE GUIDE",
                    modifier = Modifier.padding(start = 8.dp),
                    color = appColors().textSecondary,
                    fontSize = 12.sp,
                    fontFamily = appFontFamily(),
                    letterSpacing = 1.sp
                )
            }

            if (showHeader) {
                // The search bar receives a single flag that is true only when there is a
                // selection and categoryMatch also holds.
                SearchBar(
                    searchQuery,
                    searchActive,
                    filterEnabled,
                    columnCount,
                    hasSelection && categoryMatch,
                    onSearchChanged,
                    onCategorySelected,
                    onChannelSelected,
                    onBack
                )
            }

            // Only one body branch renders. Loading wins over an error, and an error wins over an
            // empty filter; each branch fills the same panelHeight.first.
            if (showLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight.first),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = appColors().accent)
                }
            } else if (!errorMessage.isNullOrBlank()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight.first),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = errorMessage,
                        color = appColors().error,
                        fontSize = 13.sp,
                        fontFamily = appFontFamily()
                    )
                    Text(
                        text = "Press OK to retry",
                        color = appColors().textSecondary,
                        fontSize = 12.sp,
                        fontFamily = appFontFamily()
                    )
                }
            } else if (isEmptyFilter) {
                // This branch shows the empty message when isEmptyFilter is true; the list
                // renders only when it is false.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight.first),
                    contentAlignment = Alignment.Center
                ) {
                    // The "no matching" wording is used only in the categories tab with
                    // categoryMatch set. Every other empty case reads "No channels available".
                    Text(
                        text = if (tab == BrowseTab.CATEGORIES && categoryMatch) {
                            "No matching categories or channels"
                        } else {
                            "No channels available"
                        },
                        color = appColors().textSecondary,
                        fontSize = 13.sp,
                        fontFamily = appFontFamily()
                    )
                }
            } else {
                // The list builder is remembered against every input it reads, so the LazyColumn
                // gets the same content lambda across recompositions until one of these values
                // changes.
                val listContent = remember(
                    tab,
                    isFocused,
                    items,
                    showDividers,
                    selectedIndex,
                    onItemClick,
                    onItemLongClick,
                    selectedId,
                    categories,
                    channels,
                    subtitleLabel,
                    hideUnavailable
                ) {
                    LiveGuideListContent(
                        tab,
                        isFocused,
                        items,
                        categories,
                        channels,
                        showDividers,
                        selectedIndex,
                        onItemClick,
                        onItemLongClick,
                        selectedId,
                        subtitleLabel,
                        hideUnavailable
                    )
                }
                // The listState passed in keeps the scroll position with the caller, and the item
                // spacing equals the row gap used in the height calculation above.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight.first),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(minCellHeight.dp),
                    content = listContent
                )
            }
        }
    }
}
