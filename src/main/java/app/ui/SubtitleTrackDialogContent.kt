/*
 * Draws a subtitle-track picker: a half-width, rounded, bordered panel with a title, then either
 * an empty message or a scrollable track list with optional notices, and a Close button at the
 * bottom. The instance is itself a (Composer, Int) function, so it can be handed to code that
 * expects composable content, and invoke forwards to the stored content lambda. List items come
 * from e_2, remembered against the inputs that shape them, while the caller keeps ownership of
 * scroll state and focus through listState and focusRequester.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.input.internal.selection.e_2
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.SubtitleTrackInfo
import ui.util.ModifierUtils
import dev.zenrara.kstream.ui.theme.AppTheme
import dev.zenrara.kstream.ui.theme.ThemeLocals

class SubtitleTrackDialogContent(private val tracks: ArrayList<SubtitleTrackInfo>, private val singleTrack: Boolean, private val listState: LazyListState, private val onTrackSelected: Function2<Any?, Any?, Unit>, private val onDismiss: Function0<Unit>, private val trackItems: List<Any?>, private val focusRequester: FocusRequester) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) = (content as (Composer, Int) -> Unit).invoke(composer, i)

    private val content: @Composable () -> Unit = {
        val composer = currentComposer
        val outerMod = ModifierUtils.roundedBorder(
            12.0f,
            ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.5f), 12.0f).background(ContentColors.surfaceColor(composer)),
            1.dp,
            ContentColors.borderColor(composer)
        ).padding(24.dp)
        Box(modifier = outerMod, contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = "Subtitle Tracks", color = AppTheme.colors(composer).textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily(composer))
                Spacer(Modifier.height(16.dp))
                // With no tracks only the message shows and no list is composed, but the Close
                // button below is still drawn.
                if (tracks.isEmpty()) {
                    Text(
                        text = "No subtitle tracks available",
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
                        color = ContentColors.secondaryTextColor(composer),
                        fontSize = 14.sp,
                        fontFamily = AppTheme.fontFamily(composer)
                    )
                } else {
                    // When tracks exist but none is supported, a notice appears above the list,
                    // and the list is still shown.
                    val hasSupportedTrack = tracks.any { it.isSupported }
                    if (!hasSupportedTrack) {
                        Text(
                            text = "No supported subtitle tracks available",
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = ContentColors.secondaryTextColor(composer),
                            fontSize = 12.sp,
                            fontFamily = ThemeLocals.LocalFontFamily.current
                        )
                    }
                    // This row follows the singleTrack flag, not tracks.size, so it shows whenever
                    // the caller passes true.
                    if (singleTrack) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(bottom = 12.dp)
                        ) {
                            Box(
                                Modifier
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(ThemeLocals.LocalColors.current.indicatorColor)
                            )
                            Text(
                                text = "Only one subtitle track available",
                                color = ContentColors.secondaryTextColor(composer),
                                fontSize = 12.sp,
                                fontFamily = ThemeLocals.LocalFontFamily.current
                            )
                        }
                    }
                    // A weight with fill set to false lets the list take at most the Column's
                    // leftover height, so a long list scrolls instead of pushing the Close button
                    // out.
                    val listMod = Modifier.weight(1f, false)
                    val vertArrangement = Arrangement.spacedBy(8.dp)
                    // The items lambda is rebuilt only when one of these five keys changes;
                    // listState and focusRequester are used directly and are not keys.
                    val content = remember(tracks, singleTrack, onTrackSelected, onDismiss, trackItems) {
                        // builds the list items of the LazyColumn
                        e_2(tracks, singleTrack, onTrackSelected, onDismiss, trackItems)
                    }
                    LazyColumn(
                        modifier = listMod,
                        state = listState,
                        verticalArrangement = vertArrangement,
                        content = content
                    )
                }
                ModifierUtils.verticalSpacer(16.dp, Modifier)
                val close = onDismiss
                val focus = focusRequester
                // Button colors come from the theme's accent and text colors, read through
                // ThemeLocals.
                val colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeLocals.LocalColors.current.accentColor,
                    contentColor = ThemeLocals.LocalColors.current.textColor
                )
                // Attaching focusRequester lets the caller move focus to Close; onDismiss is
                // passed as the button's first argument.
                FocusableButton(close, Modifier.fillMaxWidth().height(44.dp).focusRequester(focus), colors) { Text("Close") }
            }
        }
    }
}
