@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.focus.focusRequester
import app.ui.FocusableButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.MovieInfo
import dev.zenrara.kstream.ui.theme.AppTheme
import t3.MovieInfoBodyContent

/**
 * The movie info dialog over the screen: title, the details body (rows, rating stars, description
 * with "Read more" opening the plot dialog, Play or Resume, the ⋮ menu, the optional secondary
 * button, video and audio lines). Back closes the plot first, then the dialog.
 */
@Composable
fun MovieInfoDialog(
    item: ContentItem, movieInfo: MovieInfo?, resolutionText: String?, audioText: String?, relatedItems: List<ContentItem>,
    highlighted: Boolean, onAction: (ContentItem) -> Unit, onResume: (ContentItem, Long) -> Unit,
    onPlay: (ContentItem, List<ContentItem>, Long) -> Unit, resumePositionMs: Long?, hasSecondaryAction: Boolean,
    secondaryAction: () -> Unit, onDismiss: () -> Unit,
) {
    val colors = AppTheme.colors
    val overflows = remember(item) { mutableStateOf(false) }
    val plotVisible = remember(item) { mutableStateOf(false) }
    val playFocus = remember { FocusRequester() }
    val plotFocus = remember { FocusRequester() }
    val secondaryFocus = remember { FocusRequester() }
    BackHandler { if (plotVisible.value) plotVisible.value = false else onDismiss() }
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.fillMaxWidth(0.7f).clip(RoundedCornerShape(12.dp)).background(colors.panelBackground).padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(item.title, color = colors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
            Row(Modifier.fillMaxWidth().height(330.dp)) {
                MovieInfoBodyContent(
                    this, movieInfo, overflows, movieInfo?.releaseDate, colors, plotVisible, resumePositionMs, onPlay, item, relatedItems,
                    onResume, playFocus, onAction, hasSecondaryAction, secondaryAction, secondaryFocus, highlighted,
                    resolutionText, audioText,
                )
            }
        }
        if (plotVisible.value) {
            PlotDialog(item.title, movieInfo?.description ?: "No description available.", plotFocus) { plotVisible.value = false }
            LaunchedEffect(Unit) { requestFocusWithRetry(plotFocus, 3) }
        } else {
            LaunchedEffect(Unit) { requestFocusWithRetry(playFocus, 3) }
        }
    }
}

/** The plot dialog "Read more" opens: title, "Plot", the whole description scrolling within 360 dp, "Close". */
@Composable
fun PlotDialog(title: String, plot: String, focusRequester: FocusRequester, onClose: () -> Unit) {
    val colors = AppTheme.colors
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.fillMaxWidth(0.6f).clip(RoundedCornerShape(12.dp)).background(colors.background)
                .border(1.dp, colors.outline, RoundedCornerShape(12.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
            Text("Plot", color = colors.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.fontFamily)
            Box(Modifier.fillMaxWidth().heightIn(min = 140.dp, max = 360.dp).clip(RoundedCornerShape(10.dp))
                .background(colors.surface).verticalScroll(rememberScrollState()).padding(14.dp)) {
                Text(plot, color = colors.textPrimary, fontSize = 14.sp, fontFamily = AppTheme.fontFamily, lineHeight = 20.sp)
            }
            FocusableButton(onClick = onClose, modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                colors = ButtonDefaults.buttonColors(containerColor = colors.primaryButton, contentColor = colors.onPrimaryButton)) {
                Text("Close", fontFamily = AppTheme.fontFamily)
            }
        }
    }
}
