/*
 * Builds the detail column for one movie: metadata rows, a description, a row of action buttons,
 * and two lines describing video and audio quality. The caller owns two shared flags.
 * descriptionOverflows is written by whichever description Text is laid out and is read back to
 * choose between a plain four-line text and a three-line text with a "Read more" control.
 * fullDescriptionVisible is only ever set to true here, by that control. The Play button calls
 * either onItemSelect or onPlayClick, depending on runtimeMillis. Each quality label falls back
 * through several sources until one yields a value, ending at "N/A".
 */
package t3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.FocusableButton
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.MovieInfo
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme
import app.ui2.RatingStarsRow

// --- MOVIE INFO BODY COMPOSABLE ---
@Composable
internal fun MovieInfoBodyContent(
    rowScope: RowScope,
    movieInfo: MovieInfo?,
    descriptionOverflows: MutableState<Boolean>,
    releaseDate: String?,
    colors: AppColors,
    fullDescriptionVisible: MutableState<Boolean>,
    runtimeMillis: Long?,
    onPlayClick: (ContentItem, List<ContentItem>, Long) -> Unit,
    contentItem: ContentItem,
    relatedItems: List<ContentItem>,
    onItemSelect: (ContentItem, Long) -> Unit,
    playFocusRequester: FocusRequester,
    onAction: (ContentItem) -> Unit,
    hasSecondaryAction: Boolean,
    secondaryAction: (() -> Unit)?,
    secondaryFocusRequester: FocusRequester,
    highlighted: Boolean,
    resolutionText: String?,
    audioText: String?
) {
    // weight is only available inside a RowScope, so the caller's scope is entered explicitly.
    // This lets the column take the width left over in the parent row while filling its height.
    Column(
        modifier = with(rowScope) { Modifier.fillMaxHeight().weight(1f) }
    ) {
    // A null, empty or whitespace-only description such as "   " is replaced by the placeholder,
    // so the Text below never renders blank.
    val description = movieInfo?.description?.takeIf { it.isNotBlank() } ?: "No description available."
    // The same interaction source is passed to both focusable and clickable on the "Read more"
    // box, so isDescFocused reflects that box's focus and drives its border.
    val descInteractionSource = remember { MutableInteractionSource() }
    val isDescFocused by descInteractionSource.collectIsFocusedAsState()
    val descFocusRequester = remember { FocusRequester() }
    
    // Metadata rows followed by the description
    Column(
        verticalArrangement = Arrangement.spacedBy(CardWidth),
        horizontalAlignment = Alignment.Start
    ) {
        MovieInfoRow("Directed By:", movieInfo?.director)
        MovieInfoRow("Release Date:", releaseDate)
        MovieInfoRow("Duration:", parseDuration(movieInfo?.duration))

        MovieInfoRow("Genre:", movieInfo?.genre)
        MovieInfoRow("Cast:", movieInfo?.cast, maxLines = 2)
        // When no score can be parsed, a plain "Rating:" row with a null value is shown instead of
        // the stars.
        val ratingScore = parseRatingScore(movieInfo?.rating)
        if (ratingScore != null) {
            RatingStarsRow(ratingScore)
        } else {
            MovieInfoRow("Rating:", null)
        }
        Spacer(modifier = Modifier.height(CardHeight))

        // The layout choice feeds back on itself. At first the flag is false, so the four-line
        // Text in the else branch lays out. If a description needs six lines, hasVisualOverflow is
        // true, the flag flips, and the next composition shows the three-line Text with "Read
        // more". That Text keeps writing the flag, so the branch stays stable while it still
        // overflows.
        if (descriptionOverflows.value) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier.fillMaxWidth()
            ) {
            // weight(1f) gives the truncated text whatever width the "Read more" box leaves in
            // this row.
            Text(
                    text = description,
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontFamily = AppTheme.fontFamily,
                    lineHeight = 18.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = { result -> descriptionOverflows.value = result.hasVisualOverflow },
                    modifier = Modifier.weight(1f)
                )
                // "Read more" button, shown when the description is truncated
                Box(
                    modifier = Modifier
                        .focusRequester(descFocusRequester)
                        .focusable(interactionSource = descInteractionSource)
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyDown) {
                                // Only an Enter key-down opens the full description, and returning
                                // true consumes it. Key-up and every other key return false, so
                                // they stay available for focus navigation. The clickable below
                                // does the same for pointer input, with no ripple, so the focus
                                // border is the only visual feedback.
                                fullDescriptionVisible.value = true
                                true
                            } else {
                                false
                            }
                        }
                        .clip(RoundedCornerShape(6.dp))
                        .then(if (isDescFocused) Modifier.border(1.dp, colors.focusBorder, RoundedCornerShape(6.dp)) else Modifier)
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                        .clickable(
                            interactionSource = descInteractionSource,
                            indication = null
                        ) { fullDescriptionVisible.value = true }
                ) {
                    Text(
                        text = "Read more",
                        color = colors.accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppTheme.fontFamily
                    )
                }
            }
        } else {
            // This four-line variant is the one shown first, so its onTextLayout is what first
            // sets descriptionOverflows.
            Text(
                text = description,
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontFamily = AppTheme.fontFamily,
                lineHeight = 18.sp,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { result -> descriptionOverflows.value = result.hasVisualOverflow }
            )
        }
    }

    // Separates the information block from the action block.
    Spacer(modifier = Modifier.height(CardHeight))

    Column(
        verticalArrangement = Arrangement.spacedBy(CardWidth),
        horizontalAlignment = Alignment.Start
    ) {
    // Buttons row - Play/Resume + Menu
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Resume is offered only for a positive position. For example, 120000 shows "Resume",
        // while 0 or null shows "Play".
        val showResume = runtimeMillis != null && runtimeMillis > 0L
        FocusableButton(
            onClick = {
                if (showResume && runtimeMillis != null) {
                    // The explicit null check lets the compiler treat runtimeMillis as a Long
                    // here; showResume alone does not smart-cast it.
                    onItemSelect(contentItem, runtimeMillis)
                } else {
                    // Play always starts from position 0 and passes relatedItems along with the
                    // item.
                    onPlayClick(contentItem, relatedItems, 0L)
                }
            },
            modifier = Modifier.width(180.dp).focusRequester(playFocusRequester),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.accent,
                contentColor = colors.onAccent
            )
        ) {
            // The label follows the same showResume test as the click handler, so the text and the
            // action always agree.
            Text(
                text = if (showResume) "Resume" else "Play",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colors.onAccent
            )
        }
        
        // Menu button
        FocusableButton(
            onClick = { onAction(contentItem) },
            modifier = Modifier.size(48.dp),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.buttonSurface,
                contentColor = colors.textPrimary
            ),
            content = {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = "More options",
                    tint = if (highlighted) colors.accent else colors.textPrimary
                )
            }
        )

        // Optional secondary action button
        if (hasSecondaryAction && secondaryAction != null) {
            // Shown only when the flag is set and a callback is supplied. It carries
            // secondaryFocusRequester so the caller can move focus onto it; the menu button beside
            // it has no requester.
            FocusableButton(
                onClick = secondaryAction,
                modifier = Modifier.height(48.dp)
                    .focusRequester(secondaryFocusRequester),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonSurface,
                    contentColor = colors.textPrimary
                ),
                content = {
                }
            )
        }
    }
    
    // Separates the buttons from the quality lines.
    Spacer(modifier = Modifier.height(10.dp))
    // Video & Audio quality indicators (always shown)
    Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Video: resolution text > VideoResolution > title > N/A
            // The resolution text is matched on its part before "•" first, then as a whole
            fun extractQualityLabel(input: String?): String? {
                // The input is trimmed and empty input is rejected. The pattern is tried first on
                // the text before "•", then on the whole text, and the first match is normalized.
                // If the text has no "•", substringBefore returns the whole string, so both
                // searches scan the same text.
                return input
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { text ->
                        val firstWord = text.substringBefore("•").trim()
                        (VIDEO_RESOLUTION_PATTERN.find(firstWord) ?: VIDEO_RESOLUTION_PATTERN.find(text))
                            ?.value
                            ?.let { normalizeResolution(it) }
                    }
            }

            // Sources are tried in order: resolutionText, then the metadata resolution, then a
            // match in the title, then "N/A". The metadata value is used as stored, while the
            // other two sources go through the pattern and normalizeResolution.
            val videoQuality = extractQualityLabel(resolutionText)
                ?: movieInfo?.videoResolution?.takeIf { it.isNotBlank() }
                ?: contentItem.title
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { text -> VIDEO_RESOLUTION_PATTERN.find(text)?.let { normalizeResolution(it.value) } }
                ?: "N/A"
            // A missing or blank dynamic range is shown as "SDR" rather than "N/A".
            val videoHdr = movieInfo?.videoHdr?.takeIf { it.isNotBlank() } ?: "SDR"
            // Both parts are joined with "•" on a single line.
            val videoLabel = "Video: Resolution: $videoQuality • Dynamic Range: $videoHdr"

            // Audio: audio text > AudioChannels > N/A
            fun extractChannels(input: String?): String? {
                // Returns the first capture group of the first match. A pattern with no match, or
                // a match without group 1, yields null and hands over to the next fallback.
                return input
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { text -> AUDIO_CHANNELS_PATTERN.find(text)?.groupValues?.getOrNull(1) }
            }

            // Sources are tried in order: audioText, then the metadata channel count, then "N/A".
            val channels = extractChannels(audioText)
                ?: movieInfo?.audioChannels?.takeIf { it.isNotBlank() }
                ?: "N/A"
            val audioLabel = "Audio: Channels: $channels"

            // Both quality lines are always rendered, even when every source falls back to "N/A".
            Text(
                text = videoLabel,
                color = colors.textMuted,
                fontFamily = AppTheme.fontFamily,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
            Text(
                text = audioLabel,
                color = colors.textMuted,
                fontFamily = AppTheme.fontFamily,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
    }
    }
}
