/*
 * Runs on the controller's handler while a seek key is held, reposting itself every 65 ms and
 * seeking further the longer the hold lasts.
 */
package app.player

import android.os.SystemClock
import android.view.KeyEvent
import androidx.media3.common.Player

/**
 * Repeatedly seeks the player while a seek key is held, with steps that grow with the hold time.
 */
class SeekRepeater(
  private val controller: ControllerView,
  private val keyCode: Int?,
  private val repeat: Boolean,
  private val event: KeyEvent,
) : Runnable {
  override fun run() {
    val player: Player = controller.player ?: run {
      controller.stopSeeking()
      return
    }

    // Returning here skips the repost, so a change in the held key ends this loop.
    if (controller.repeatKeyCode != keyCode) {
      return
    }

    val currentTime = SystemClock.uptimeMillis()
    val holdDuration = currentTime - controller.repeatStartTime

    // A 4000 ms hold falls in the 3500 tier, giving a 30 s step; DPAD_LEFT negates it to seek
    // backward.
    val seekIncrement = when {
      holdDuration >= 14000 -> 90000L
      holdDuration >= 10000 -> 60000L
      holdDuration >= 6500 -> 45000L
      holdDuration >= 3500 -> 30000L
      holdDuration >= 1500 -> 20000L
      else -> 10000L
    }

    val delta = if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -seekIncrement else seekIncrement

    val duration = player.duration
    val targetPosition = player.currentPosition + delta
    when {
      // With a known positive duration both bounds apply; otherwise only zero is enforced as the
      // lower bound.
      duration > 0 -> {
        val clamped = targetPosition.coerceIn(0L, duration)
        player.seekTo(clamped)
      }

      targetPosition < 0 -> {
        player.seekTo(0)
      }

      else -> {
        player.seekTo(targetPosition)
      }
    }

    if (repeat) {
      controller.onSeekKey(keyCode ?: event.keyCode)
    }

    controller.handler.postDelayed(this, 65)
  }
}
