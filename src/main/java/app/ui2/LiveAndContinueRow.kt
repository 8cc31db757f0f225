/*
 * Draws a fixed-height row of two rounded panels: a live TV banner on the left and a
 * continue-watching rail on the right. The banner reads the watchingLive item and the shared
 * liveLoading, liveChannelError and liveNowNext states to pick its title, subtitle and button. Its
 * button opens the current channel, retries, or opens Live TV with lastLiveChannel. The rail shows
 * a capped count and at most two entries, or an empty-state message. The only state this code
 * writes is liveRetryKey, which it increments on retry.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.R
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.ui.theme.AppColors
import ui.components.TvKit.FocusCard
import ui.components.TvKit.FocusableButton
import ui.components.TvKit.SectionLabel
import ui.components.TvKit.monoFont

/**
 * Both panels use fillMaxHeight, so this one value sets the height of the banner and of the rail.
 */
private val LiveHeight = 184.dp

@Composable
internal fun LiveAndContinueRow(
    palette: AppColors,
    watchingLive: ContentItem?,
    liveLoading: MutableState<Boolean>,
    liveChannelError: MutableState<Boolean>,
    liveNowNext: MutableState<LiveNowNextEpg?>,
    onOpenLiveItem: (ContentItem, ContentItem?) -> Unit,
    lastLiveChannel: MutableState<ContentItem?>,
    onOpenLiveTv: (ContentItem?) -> Unit,
    liveRetryKey: MutableIntState,
    continueItems: List<ContinueWatchingEntry>,
    onContinueClick: (ContinueWatchingEntry) -> Unit,
) {
    Row(
        modifier = Modifier.height(LiveHeight),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // ── LIVE BANNER (left) ──
        val liveShape = RoundedCornerShape(14.dp)
        // With weights 1.55 and 1, the banner gets 1.55 / 2.55, about 61%, of the width left after
        // the 16dp gap, and the rail gets the rest.
        Box(
            modifier = Modifier.weight(1.55f).fillMaxHeight()
                .clip(liveShape)
                .background(palette.surface)
                .border(1.dp, palette.outline, liveShape),
            contentAlignment = Alignment.TopStart,
        ) {
            // live art (the program artwork)
            if (watchingLive != null && !watchingLive.imageUrl.isNullOrBlank()) {
                // Artwork is drawn only for a live item with a non-blank imageUrl. Otherwise the
                // surface colour shows under the scrim.
                Artwork(watchingLive, Modifier.fillMaxSize(), true)
            }
            // scrim wash over art for legibility
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.horizontalGradient(
                        listOf(
                            palette.background.copy(alpha = 0.94f),
                            palette.background.copy(alpha = 0.72f),
                            palette.background.copy(alpha = 0.35f),
                        )
                    )
                )
            )
            // banner content
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    start = 20.dp, end = 20.dp, top = 16.dp, bottom = 12.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Weight 1f makes the label take the free width, which pushes the channel chip
                    // to the row's right end. The accent is null when nothing is playing.
                    SectionLabel(
                        text = if (watchingLive != null) "On now" else "Live TV",
                        modifier = Modifier.weight(1f),
                        color = palette.textPrimary,
                        accent = if (watchingLive != null) palette.accent else null,
                    )
                    if (watchingLive != null) {
                        // static channel chip
                        SectionLabel(
                            text = "Live / 01",
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The live channel's name, or a status prompt when none is selected.
                val heroTitle = watchingLive?.title
                    ?: when {
                        // Loading is checked before error, so when both flags are true the title
                        // shows the loading prompt. These prompts appear only when no live item
                        // supplies a title.
                        liveLoading.value -> "Finding your channels…"
                        liveChannelError.value -> "Your channels are out of reach."
                        else -> "Your channels, one press away."
                    }
                Text(
                    text = heroTitle,
                    color = palette.textPrimary,
                    fontSize = 26.sp,
                    letterSpacing = (-0.3).sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The EPG's current programme title takes priority even when watchingLive is null.
                // Unlike the title above, this fallback chain never checks liveLoading.
                Text(
                    text = liveNowNext.value?.now?.title
                        ?: if (watchingLive != null) "Live from your provider."
                        else if (liveChannelError.value) "Check the connection, then try again."
                        else "Open Live TV to pick a channel.",
                    color = palette.textSecondary,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // This weighted spacer absorbs the Column's spare height, which pins the button
                // row to the bottom of the banner.
                Spacer(Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label checks the same conditions in the same order as the onClick below,
                    // so the text always matches the action taken. For example, with no live item
                    // and an error set, the label is "Try again" and the click retries.
                    val liveLabel = when {
                        watchingLive != null -> "Watch live"
                        liveChannelError.value -> "Try again"
                        else -> "Open Live TV"
                    }
                    FocusableButton(
                        text = liveLabel,
                        icon = if (watchingLive != null) R.drawable.ic_action_play else null,
                        primary = true,
                        onClick = {
                            when {
                                // The current item is passed together with the last remembered
                                // channel.
                                watchingLive != null -> onOpenLiveItem(watchingLive, lastLiveChannel.value)
                                // Retry only bumps the counter. Because it is a MutableIntState,
                                // anything reading liveRetryKey sees the new value.
                                liveChannelError.value -> liveRetryKey.intValue++
                                else -> onOpenLiveTv(lastLiveChannel.value)
                            }
                        },
                    )
                    // The summary takes whatever width the button leaves in the row.
                    NowNextSummary(liveNowNext.value, Modifier.weight(1f))
                }
            }
        }

        // ── CONTINUE WATCHING rail (right) ──
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight()
                .clip(liveShape)
                .background(palette.surface)
                .border(1.dp, palette.outline, liveShape)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Continue watching",
                    color = palette.textPrimary,
                    fontSize = 17.sp,
                    modifier = Modifier.weight(1f),
                )
                // The badge appears only when there are entries. coerceAtMost(99) keeps it to two
                // digits: 7 entries show "07", and 150 show "99".
                if (continueItems.isNotEmpty()) {
                    Text(
                        text = String.format("%02d", continueItems.size.coerceAtMost(99)),
                        color = palette.textMuted,
                        fontSize = 12.sp,
                        fontFamily = monoFont,
                    )
                }
            }

            // The weighted spacer pushes the two empty-state lines to the bottom of the rail.
            if (continueItems.isEmpty()) {
                Spacer(Modifier.weight(1f))
                Text(
                    text = "Your place, kept for you.",
                    color = palette.textPrimary,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
                Text(
                    text = "Start a movie or an episode and it waits here.",
                    color = palette.textMuted,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
            }

            // Only the first two entries get cards, while the badge counts all of them. With 5
            // entries, the badge reads "05" and two cards show. When the list is empty, this loop
            // adds nothing.
            continueItems.take(2).forEach { entry ->
                FocusCard(
                    onClick = { onContinueClick(entry) },
                    modifier = Modifier.fillMaxWidth(),
                    scaleOnFocus = true,
                    contentPadding = 10.dp,
                ) {
                    // FocusCard handles focus, scaling and the click, and ContinueCard only draws
                    // the entry's contents.
                    ContinueCard(palette, entry)
                }
            }
        }
    }
}
