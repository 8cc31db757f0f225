/*
 * Retries subtitle selection on every track change and refreshes the controller's subtitles once
 * it succeeds, once six updates have failed, or on a playback error.
 */
package app.player

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * A player listener which will be used to load subtitles.
 */
class SubtitleTrackListener(
  private val owner: PlayerController,
  private val trackUpdates: Ref.IntRef,
  private val language: String,
  private val label: String?,
) : Player.Listener {
  override fun onTracksChanged(tracks: Tracks) {
    Timber.d("onTracksChanged: ${tracks.groups.size} groups")
    val success = PlayerController.selectSubtitleTrack(language, label, owner, tracks)
    if (success) {
      // The tracks are read again after selection only to log whether any text track is now
      // selected.
      val reloadedTracks = owner.player.currentTracks
      val hasTextTrack =
        reloadedTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && (0 until it.length).any { i -> it.isTrackSelected(i) } }
      Timber.d("After selection - text track selected: $hasTextTrack")
      owner.updateSubtitles(owner.player)
    } else {
      // Gives up after six track updates without a successful selection.
      trackUpdates.element++
      if (trackUpdates.element >= 6) {
        // The count lives in an IntRef passed in, so it carries over between callbacks; nothing
        // here removes the listener, so each later failure also refreshes.
        Timber.w("Subtitle track selection timed out after ${trackUpdates.element} track updates")
        owner.updateSubtitles(owner.player)
      }
    }
  }

  override fun onPlayerError(error: PlaybackException) {
    Timber.e(error, "Player error during subtitle loading")
    owner.updateSubtitles(owner.player)
  }
}
