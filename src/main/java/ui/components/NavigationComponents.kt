/*
 * Draws the left sidebar: SideNav lays out a header, a scrolling column of NavItem rows and a
 * footer, and NavItem draws one focusable row. SideNav reads an order list from the store's state
 * and shows, in that order, each entry of allNavItems whose filter appears in it, followed by
 * three fixed action rows. Each row shares one interaction source between focusable and clickable,
 * so its focus state drives the animated colors and, through a launched effect, scrolls the row
 * into view inside the scrolling column. On any row, Left or Right calls the caller's exit
 * callback, while Enter or the D-pad centre selects.
 */
package ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.browser.BrowserLauncher
import app.menu.MenuStore
import app.menu.showMenuOrderDialog
import app.ui2.ContentFilter
import dev.zenrara.kstream.R
import dev.zenrara.kstream.ui.theme.AppAnimations
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * NavigationComponents.kt
 * 
 * Left sidebar navigation with focus-driven scrolling support.
 */

// ============================================================================
// CONSTANTS
// ============================================================================

internal val sideNavWidth = 168.dp

// ============================================================================
// NAVIGATION ITEM
// ============================================================================

@Composable
fun NavItem(
    label: String,
    selected: Boolean = false,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
    onKey: () -> Unit,
) {
    // One interaction source is passed to both focusable and clickable below, so the focus flag
    // read here belongs to the same node that handles clicks; focused is true only while this row
    // holds focus.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val shape = RoundedCornerShape(10.dp)
    
    /** Bring item into view when focused */
    val bringRequester = remember { BringIntoViewRequester() }
    
    val colors = AppTheme.colors
    
    /** Animated ink color for icon and label */
    val inkAnim by animateColorAsState(
        targetValue = if (selected || focused) colors.ink else colors.muted,
        animationSpec = tween(durationMillis = 120, easing = AppAnimations.standard),
        label = "navInk",
    )
    
    // Focus wins over selection: a row that is both focused and selected shows focusFill, only an
    // unfocused selected row shows selectedFill, and a row that is neither is transparent.
    val fillAnim by animateColorAsState(
        targetValue = when {
            focused -> colors.focusFill
            selected -> colors.selectedFill
            else -> Color.Transparent
        },
        animationSpec = tween(durationMillis = 120, easing = AppAnimations.standard),
        label = "navFill",
    )
    
    // The border is always applied; only its color animates between transparent and focusRing, so
    // focus appears as a ring fading in over 120 ms rather than a modifier being added.
    val ringAnim by animateColorAsState(
        targetValue = if (focused) colors.focusRing else Color.Transparent,
        animationSpec = tween(durationMillis = 120, easing = AppAnimations.standard),
        label = "navRing",
    )
    
    // Keyed on focused, so the effect restarts on every focus change but acts only on gaining
    // focus; bringIntoView then asks the enclosing verticalScroll in SideNav to scroll until this
    // row is visible, which keeps D-pad movement past the visible rows on screen.
    LaunchedEffect(focused) { if (focused) bringRequester.bringIntoView() }
    
    // focusRequester and bringIntoViewRequester come before focusable so requests reach this row's
    // focus target, and onKeyEvent follows so it receives key events while the row is focused.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 40.dp)
            .focusRequester(focusRequester)
            .bringIntoViewRequester(bringRequester)
            .focusable(interactionSource = source)
            .onKeyEvent {
                // Only KeyDown is handled; returning false for KeyUp and other types lets them
                // pass on, so a single press triggers one action rather than two.
                if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (it.key) {
                    // Left and Right both leave the sidebar through onKey and consume the event,
                    // so horizontal focus search never starts from a nav row; Up and Down reach
                    // the else branch and use default focus movement between rows.
                    Key.DirectionRight, Key.DirectionLeft -> { onKey(); true }
                    // Enter and the D-pad centre call onClick here and return true to consume the
                    // key; pointer and touch clicks go through clickable below.
                    Key.Enter, Key.DirectionCenter -> { onClick(); true }
                    else -> false
                }
            }
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = onClick,
            )
            .background(fillAnim, shape)
            .border(
                width = 2.dp,
                color = ringAnim,
                shape = shape,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        /** Selected-item indicator */
        if (selected) {
            // Drawn before the Row as a 2dp by 18dp bar starting 2dp from the left edge, so it
            // ends at 4dp, inside the Row's 12dp start padding, and never overlaps the icon.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 2.dp)
                    .width(2.dp)
                    .height(18.dp)
                    .background(colors.dot, RoundedCornerShape(1.dp)),
            )
        }
        
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            /** Get appropriate icon for nav item */
            val iconRes = when (label) {
                "Home" -> R.drawable.ic_nav_home
                "Live TV" -> R.drawable.ic_nav_live
                "Movies", "Online" -> R.drawable.ic_nav_movies
                "Series" -> R.drawable.ic_nav_series
                "Local Files" -> R.drawable.ic_nav_files
                "Favorites" -> R.drawable.ic_nav_saved
                "Continue Watching" -> R.drawable.ic_nav_resume
                "Settings" -> R.drawable.ic_nav_settings
                "Arrange menu" -> R.drawable.ic_nav_arrange
                "Web browser" -> R.drawable.ic_nav_browser
                "Phone control" -> R.drawable.ic_nav_phone
                "Categories" -> R.drawable.ic_nav_categories
                "k-hole Displays" -> R.drawable.ic_nav_displays
                else -> R.drawable.ic_nav_panel
            }
            
            // The icon is chosen by exact label text, and "Movies" and "Online" share one icon;
            // any label not listed, including one that differs only in case, falls back to
            // ic_nav_panel, so renaming a label in SideNav changes its icon unless this mapping
            // changes too.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(19.dp),
                tint = inkAnim,
            )
            
            // weight(1f) gives the label the width left after icon and gap: 168dp sidebar minus
            // 24dp column padding, 20dp Row padding, 19dp icon and 10dp gap leaves 95dp, so longer
            // labels wrap to a second line and then end in an ellipsis.
            Text(
                text = label,
                color = inkAnim,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                fontFamily = AppTheme.fontFamily,
                lineHeight = 17.sp,
                textAlign = TextAlign.Start,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

// ============================================================================
// SIDE NAVIGATION
// ============================================================================

@Composable
fun SideNav(
    selected: ContentFilter,
    onSelect: (ContentFilter) -> Unit,
    onExit: () -> Unit,
    /** Focus requesters for nav items */
    homeFocus: FocusRequester,
    continueWatchingFocus: FocusRequester,
    favoritesFocus: FocusRequester,
    moviesFocus: FocusRequester,
    seriesFocus: FocusRequester,
    liveFocus: FocusRequester,
    categoriesFocus: FocusRequester,
    localFilesFocus: FocusRequester,
    kholeDisplaysFocus: FocusRequester,
    moviesOnlineFocus: FocusRequester,
    settingsFocus: FocusRequester,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    // One scroll state for the item column; the bringIntoView requests from focused rows scroll
    // this state.
    val scroll = rememberScrollState()
    val ctx = LocalContext.current
    // remember has no keys, so the store is fetched once and kept across recompositions of
    // SideNav.
    val store = remember { MenuStore.get(ctx) }
    // collectAsState recomposes SideNav whenever the store's state changes, so a new ui.order
    // reorders or hides rows on the next frame.
    val ui by store.state.collectAsState()
    
    /** Menu order dialog state */
    var menuOrderDialogVisible by remember { mutableStateOf(false) }
    
    /** Focus requester of the "Arrange menu" item */
    val menuOrderDialogFocusRequester = remember { FocusRequester() }
    
    // The dialog is in composition only while menuOrderDialogVisible is true; its onDismiss resets
    // the flag, so the next recomposition drops the call.
    if (menuOrderDialogVisible) {
        showMenuOrderDialog(
            onDismiss = { menuOrderDialogVisible = false },
        )
    }

    /** All available nav items */
    val allNavItems = remember(
        homeFocus,
        continueWatchingFocus,
        favoritesFocus,
        moviesFocus,
        seriesFocus,
        liveFocus,
        categoriesFocus,
        localFilesFocus,
        kholeDisplaysFocus,
        moviesOnlineFocus,
        settingsFocus,
    ) {
        // Keyed on every focus requester, so the list is rebuilt only when a caller passes a
        // different requester; each filter appears once here, and the lookup below takes the first
        // match by filter. The "Online" row uses moviesOnlineFocus.
        listOf(
            NavItemData("Home", ContentFilter.ALL, homeFocus),
            NavItemData("Continue Watching", ContentFilter.CONTINUE_WATCHING, continueWatchingFocus),
            NavItemData("Favorites", ContentFilter.FAVORITES, favoritesFocus),
            NavItemData("Movies", ContentFilter.MOVIES, moviesFocus),
            NavItemData("Series", ContentFilter.SERIES, seriesFocus),
            NavItemData("Live TV", ContentFilter.LIVE, liveFocus),
            NavItemData("Categories", ContentFilter.CATEGORIES, categoriesFocus),
            NavItemData("Local Files", ContentFilter.LOCAL_FILES, localFilesFocus),
            NavItemData("k-hole Displays", ContentFilter.DISPLAYS, kholeDisplaysFocus),
            NavItemData("Online", ContentFilter.ONLINE, moviesOnlineFocus),
            NavItemData("Settings", ContentFilter.SETTINGS, settingsFocus),
        )
    }
    
    // clipToBounds limits drawing to the 168dp box; the divider below is centred on the right
    // edge, so the half of its stroke outside the box is cut off.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(sideNavWidth)
            .clipToBounds(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(sideNavWidth)
                .background(colors.sideBackground)
                .drawBehind {
                    // drawBehind is applied before padding, so size is the full column size and
                    // the 1dp line runs from the top to the bottom of the right edge, not just the
                    // padded content area.
                    drawLine(
                        color = colors.divider,
                        start = Offset(size.width, 0f),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
                .padding(horizontal = 12.dp, vertical = 18.dp),
        ) {
            // The header sits outside the scrolling column, so it stays visible while the items
            // scroll.
            Row(
                modifier = Modifier.padding(start = 6.dp, bottom = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_kstream_mark),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                )
                Text(
                    text = "k-stream",
                    color = colors.ink,
                    fontSize = 19.sp,
                    fontFamily = AppTheme.fontFamily,
                    letterSpacing = (-0.3).sp,
                )
            }

            // weight(1f) bounds the list to the height left between header and footer, giving
            // verticalScroll a finite viewport and keeping the footer at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scroll),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Render nav items in the order defined by menu order
                val orderedNavItems = ui.order.mapNotNull { category ->
                    allNavItems.find { it.filter == category }
                }
                // mapNotNull above drops order entries with no matching item, and items whose
                // filter is absent from ui.order are not shown; key(item.filter) ties each row's
                // remembered interaction source and animations to its filter, so reordering moves
                // that state with the row.
                orderedNavItems.forEach { item ->
                    key(item.filter) {
                        // A row is selected when its filter equals the current selection; every
                        // row exits the sidebar through the same onExit on Left or Right.
                        NavItem(
                            label = item.label,
                            selected = selected == item.filter,
                            onClick = { onSelect(item.filter) },
                            focusRequester = item.focusRequester,
                            onKey = onExit,
                        )
                    }
                }
                // The action rows below always follow the ordered items, are never looked up in
                // ui.order and use the default selected = false, so they never show the selected
                // fill or bar.
                Spacer(Modifier.height(10.dp))
                // Clicking only sets the flag; the dialog call near the top of SideNav appears on
                // the next recomposition.
                NavItem(
                    label = "Arrange menu",
                    onClick = { menuOrderDialogVisible = true },
                    focusRequester = menuOrderDialogFocusRequester,
                    onKey = onExit,
                )
                // remember inside the argument gives this row its own FocusRequester that survives
                // recomposition; nothing outside holds it, so the row is reached only by moving
                // focus, not by a request.
                NavItem(
                    label = "Web browser",
                    onClick = {
                        BrowserLauncher.open(ctx, "")
                    },
                    focusRequester = remember { FocusRequester() },
                    onKey = onExit,
                )
                // Like the browser row, this one keeps a private remembered FocusRequester and
                // passes the current context to openScreen with a class name string.
                NavItem(
                    label = "Phone control",
                    onClick = {
                        openScreen(ctx, "dev.zenrara.kstream.companion.PhoneControlActivity")
                    },
                    focusRequester = remember { FocusRequester() },
                    onKey = onExit,
                )
            }
            
            /** Footer */
            Row(
                modifier = Modifier.padding(start = 4.dp, top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The footer follows the weighted list, so it stays pinned at the bottom; the
                // monochrome mark is tinted with colors.text to match the label beside it.
                Image(
                    painter = painterResource(R.drawable.ic_kstream_monochrome),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    colorFilter = ColorFilter.tint(colors.text),
                )
                // maxLines = 1 keeps the footer to one line at the sidebar's width, and
                // brandFontFamily is used here in place of AppTheme.fontFamily.
                Text(
                    text = "THE K FAMILY",
                    color = colors.text,
                    fontSize = 12.sp,
                    fontFamily = brandFontFamily,
                    letterSpacing = 1.4.sp,
                    maxLines = 1,
                )
            }
        }
    }
}
