/*
 * Draws one row of a lazy track list for a given index, showing audio tracks when kind is 0 and
 * video tracks otherwise. The lazy list calls invoke with an index, and invoke forwards to the
 * composable row. The row reads items[index], works out whether the track is enabled, selected and
 * focused, and styles a rounded, bordered Row from those flags. Tapping an enabled row passes the
 * track, onSelect and onItemClick to ActionLambda2. Focus comes from one remembered interaction
 * source per row, shared by the clickable and focusable modifiers.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.ActionLambda2
import app.player.AudioTrackInfo
import app.player.VideoTrackInfo
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * items must hold AudioTrackInfo entries when kind is 0 and VideoTrackInfo entries otherwise,
 * because each row casts by kind and a mismatch throws ClassCastException. readOnly turns off
 * clicks and focus on every row.
 */
class LazyItemRowContent(
    private val items: ArrayList<Any?>,
    private val readOnly: Boolean,
    private val onSelect: Function2<Any?, Any?, Unit>,
    private val onItemClick: () -> Unit,
    private val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // The row is a ComposableLambda; a Kotlin cast to Function4 would check its arity and refuse it.
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (row as ComposableLambda).invoke(scope, index, composer, changed)
    }

    /**
     * This runs once for each visible index, and each call remembers its own interaction source,
     * so focus is tracked per row across recompositions.
     */
    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        if (kind == 0) {
            val item = items[index] as AudioTrackInfo
            // The same source goes to both clickable and focusable below, so keyboard or D-pad
            // focus on the row updates isFocused.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            // A row that is unsupported or read-only can be neither clicked nor focused. For
            // example, a supported track with readOnly true is still drawn but does nothing.
            val enabled = item.isSupported && !readOnly
            // isFocused is checked together with enabled, so a disabled row never shows the focus
            // border.
            val borderColor = if (isFocused && enabled) {
                ContentColors.focusedBorderColor()
            } else {
                ContentColors.borderColor()
            }
            // In the audio branch only the track's own isSelected flag fills the row; read-only
            // mode adds nothing here, unlike the video branch.
            val backgroundColor = if (item.isSelected) {
                AppTheme.colors.primary
            } else {
                ContentColors.backgroundColor()
            }
            // Passing null as the indication turns off the default ripple, so press feedback comes
            // only from the border and background colours.
            val fileToPlay =
                if (enabled) Modifier.clickable(interactionSource, null) {
                    // onSelect gets the track's group and index before onItemClick fires.
                    ActionLambda2(onSelect, item, onItemClick, 2).invoke()
                } else Modifier
            // Modifier order matters here. clip comes before background so the fill is rounded,
            // and clickable comes before padding so the padded area can also be tapped.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(backgroundColor)
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .then(fileToPlay)
                    .padding(16.dp)
                    .then(if (enabled) Modifier.focusable(interactionSource = interactionSource) else Modifier),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot and its 12dp gap appear only on selected rows, which shifts the label to
                // the right.
                if (item.isSelected) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(ContentColors.indicatorColor(), CircleShape)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
                val textColor = if (enabled) {
                    AppTheme.colors.textPrimary
                } else {
                    ContentColors.secondaryTextColor()
                }
                Text(
                    text = item.label,
                    color = textColor,
                    fontSize = 14.sp,
                    fontFamily = AppTheme.fontFamily
                )
                // The suffix appears only when the language adds something. A label "Track 1" with
                // language "en" shows "Track 1 (en)", while a language equal to the label, or
                // "Unknown", is hidden.
                if (item.language != item.label && item.language != "Unknown") {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "(${item.language})",
                        color = ContentColors.secondaryTextColor(),
                        fontSize = 12.sp,
                        fontFamily = AppTheme.fontFamily
                    )
                }
                // An unsupported track gets this marker as well as dimmed text and no click
                // handling.
                if (!item.isSupported) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Unsupported",
                        color = ContentColors.secondaryTextColor(),
                        fontSize = 12.sp,
                        fontFamily = AppTheme.fontFamily
                    )
                }
            }
        } else {
            // Any kind other than 0 lands here, so every other kind value is treated as a list of
            // video tracks.
            val item = items[index] as VideoTrackInfo
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            val enabled = item.isSupported && !readOnly
            // In read-only mode every supported track is marked as active
            val showLeader = item.isSelected || (readOnly && item.isSupported)
            val borderColor = if (isFocused && enabled) {
                ContentColors.focusedBorderColor()
            } else {
                ContentColors.borderColor()
            }
            val backgroundColor = if (showLeader) {
                AppTheme.colors.primary
            } else {
                ContentColors.backgroundColor()
            }
            // The click wiring matches the audio row, except that 3 replaces 2 as the last
            // argument to ActionLambda2.
            val fileToPlay =
                if (enabled) Modifier.clickable(interactionSource, null) {
                    ActionLambda2(onSelect, item, onItemClick, 3).invoke()
                } else Modifier
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(backgroundColor)
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .then(fileToPlay)
                    .padding(16.dp)
                    .then(if (enabled) Modifier.focusable(interactionSource = interactionSource) else Modifier),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This uses showLeader, so in read-only mode every supported video row shows the
                // dot and the primary background.
                if (showLeader) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(ContentColors.indicatorColor(), CircleShape)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // Enabled video labels use plain white, not the theme's textPrimary colour used in
                // the audio branch.
                val textColor = if (enabled) {
                    Color.White
                } else {
                    ContentColors.secondaryTextColor()
                }
                Text(
                    text = item.label,
                    color = textColor,
                    fontSize = 14.sp,
                    fontFamily = AppTheme.fontFamily
                )
                // Video rows have no language suffix; the unsupported marker is the only thing
                // that can follow the label.
                if (!item.isSupported) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Unsupported",
                        color = ContentColors.secondaryTextColor(),
                        fontSize = 12.sp,
                        fontFamily = AppTheme.fontFamily
                    )
                }
            }
        }
    }
}
