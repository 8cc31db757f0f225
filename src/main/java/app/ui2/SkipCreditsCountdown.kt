/*
 * Polls the player every 500 ms to drive a credits countdown for series episodes, writing
 * visibility, the expanded flag and the seconds left into Compose state, and calling onSkip once
 * the countdown runs out. For other content, or with auto-advance off, it clears both flags and
 * returns at once; otherwise it loops until the coroutine is cancelled at delay.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.skipCreditsCountdown(contentType: ContentType, autoAdvanceEnabled: Boolean, player: Player, windowMs: Long, offsetSeconds: Int, showNextEpisode: Boolean, onSkip: () -> Unit, visible: MutableState<Boolean>, dismissed: MutableState<Boolean>, playingState: State<Boolean>, countdownSeconds: MutableIntState, autoPlayTriggered: MutableState<Boolean>) {
    if (contentType != ContentType.SERIES || !autoAdvanceEnabled) {
        CategorySelector.writeVisible(visible, false)
        CategorySelector.writeExpanded(dismissed, false)
        return
    }
    while (true) {
        val duration = player.duration
        val position = player.currentPosition
        // A non-positive duration or a negative position gives no usable timeline, so both flags
        // are cleared.
        if (duration <= 0L || position < 0L) {
            CategorySelector.writeVisible(visible, false)
            CategorySelector.writeExpanded(dismissed, false)
        } else {
            val remainingMs = (duration - position).coerceAtLeast(0L)
            // the countdown runs during the 15 s before the skip window
            val leadMs = windowMs + 15_000L
            // Example: windowMs 10000 with 20000 ms left gives leadMs 25000, so this is inside the
            // window; an offset of 3 s gives 20 − 3 = 17, which is clamped to 15.
            val inLeadWindow = remainingMs in (windowMs + 1)..leadMs
            val remainingSeconds = (remainingMs / 1_000L).toInt().coerceAtLeast(0)
            val safeOffset = offsetSeconds.coerceAtLeast(0)
            val adjustedSeconds = (remainingSeconds - safeOffset).coerceIn(0, 15)
            val showAutoAdvance = showNextEpisode
            if (inLeadWindow && !playingState.value) {
                CategorySelector.writeVisible(visible, true)
                countdownSeconds.intValue = adjustedSeconds
                if (showAutoAdvance) {
                    CategorySelector.writeExpanded(dismissed, true)
                }
            } else {
                CategorySelector.writeVisible(visible, false)
                countdownSeconds.intValue = adjustedSeconds
                // Expanded is kept once remainingMs falls to windowMs or below while playingState
                // is false and auto-advance is shown, and this is what lets the check below fire.
                if (playingState.value || remainingMs > leadMs || !showAutoAdvance) {
                    CategorySelector.writeExpanded(dismissed, false)
                }
            }
            if (showAutoAdvance && dismissed.value && !playingState.value) {
                // autoPlayTriggered is never reset in this function, so onSkip runs at most once
                // while the flag stays true.
                if (!autoPlayTriggered.value && player.playWhenReady && remainingMs <= windowMs) {
                    autoPlayTriggered.value = true
                    CategorySelector.writeVisible(visible, false)
                    dismissed.value = false
                    onSkip()
                }
            }
        }
        delay(500L)
    }
}
