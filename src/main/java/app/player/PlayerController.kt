/*
 * Owns the main ExoPlayer and rebuilds it when the LoadControl must change: applyBufferProfile
 * builds a replacement with newMainPlayer and then releases the old one. applySettings derives the
 * next buffer profile from the new settings and the current profile, and updates the subtitle and
 * frame-rate options on the existing player. applySubtitle re-sets the queue with a subtitle added
 * and registers a SubtitleTrackListener. updateSubtitles removes that listener and enables or
 * disables text tracks from subtitlesEnabled and subtitleActive. The audio boost is a
 * LoudnessEnhancer tied to audioSessionId and is re-created by applyAudioSessionId.
 */
package app.player

import android.content.Context
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.ui2.PlaybackQueueItem
import dev.zenrara.kstream.settings.SettingsState
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import player.PlayerHost
import timber.log.Timber

/**
 * The playback engine: holds the main ExoPlayer, built with the LoadControl of the current
 * buffer profile, streams over the app's OkHttp client (local content and file uris through
 * DefaultDataSource), and applies tracks and subtitles.
 */
class PlayerController(private val context: Context, private val okHttpClient: OkHttpClient) : PlayerHost {
    /**
     * Starts at VOD. In applySettings only the three live profiles move among each other, and any
     * other profile is kept.
     */
    @JvmField var bufferProfile: BufferProfile = BufferProfile.VOD
    @JvmField var bufferSettings: SettingsState = SettingsState()
    @JvmField var playbackSpeed: Float = 1f
    @JvmField var audioSessionId: Int = C.AUDIO_SESSION_ID_UNSET
    @JvmField var audioBoostMb: Int = 0
    private var loudness: LoudnessEnhancer? = null
    /**
     * This initializer must stay below bufferSettings, because it reads that property's default.
     */
    private var subtitlesEnabled = bufferSettings.subtitlesEnabled
    private var subtitleActive = false
    private var subtitleListener: SubtitleTrackListener? = null

    /**
     * Built during construction. newMainPlayer reads bufferProfile and bufferSettings, so those
     * must be declared above this line. Reassigning this field leaves anyone holding the old
     * instance with a released player.
     */
    @JvmField var player: ExoPlayer = newMainPlayer()
    val exoPlayer: ExoPlayer get() = player

    /** Builds a player on the app's OkHttp client; a secondary player passes false twice. */
    fun createPlayer(loadControl: LoadControl, handleFocus: Boolean, retainFocus: Boolean): ExoPlayer =
        ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, OkHttpDataSource.Factory(okHttpClient))))
            .setAudioAttributes(AudioAttributes.DEFAULT, handleFocus)
            .setHandleAudioBecomingNoisy(retainFocus)
            .build()

    /**
     * Every main player gets the audio session listener, a speed tracker and the frame-rate
     * strategy of the current settings.
     */
    private fun newMainPlayer(): ExoPlayer =
        createPlayer(LoadControlFactory.createLoadControl(bufferProfile, bufferSettings), true, true).also {
            it.addListener(PlayerAudioSessionListener(this))
            it.addListener(object : Player.Listener {
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    // Keeps playbackSpeed in step with speed changes made on the player, from any
                    // caller.
                    playbackSpeed = playbackParameters.speed
                }
            })
            it.videoChangeFrameRateStrategy = frameRateStrategy()
        }

    /**
     * With matching on, the display refresh rate is changed only where that can happen seamlessly.
     * With matching off, it is never changed.
     */
    private fun frameRateStrategy() = if (bufferSettings.matchFrameRateEnabled) {
        C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_ONLY_IF_SEAMLESS
    } else {
        C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF
    }

    /** A LoadControl is fixed for a player's life, so a new profile needs a new main player. */
    fun applyBufferProfile() {
        val old = player
        // The new player is built before the old one is released, so the field never refers to a
        // released player.
        player = newMainPlayer()
        old.release()
    }

    fun applySettings(settings: SettingsState) {
        val previous = bufferSettings
        bufferSettings = settings
        // The subtitle state changes only when the flag flips, so a user's subtitle choice
        // survives an unrelated settings change.
        if (settings.subtitlesEnabled != previous.subtitlesEnabled) setSubtitlesEnabled(settings.subtitlesEnabled)
        // The frame-rate strategy is applied to the existing player without rebuilding it.
        player.videoChangeFrameRateStrategy = frameRateStrategy()
        val profile = when (bufferProfile) {
            BufferProfile.LIVE, BufferProfile.LIVE_HIGH, BufferProfile.LIVE_VERY_HIGH ->
                when (LiveBufferModeMapping.`$SwitchMap$dev$zenrara$kstream$settings$LiveBufferMode`[settings.liveBufferMode.ordinal]) {
                    2 -> BufferProfile.LIVE_HIGH
                    3 -> BufferProfile.LIVE_VERY_HIGH
                    else -> BufferProfile.LIVE
                }
            else -> bufferProfile
        }
        // For VOD, turning the buffer on or off rebuilds, and so does changing 30 to 60 seconds
        // while it is on. Changing the seconds while it is off does not.
        val vodChanged = profile == BufferProfile.VOD && (settings.vodBufferEnabled != previous.vodBufferEnabled ||
            settings.vodBufferEnabled && settings.vodBufferSeconds != previous.vodBufferSeconds)
        // A profile that is unchanged, and an unchanged VOD buffer, keeps the current player.
        if (profile != bufferProfile || vodChanged) {
            bufferProfile = profile
            applyBufferProfile()
        }
    }

    /** Queues the items (a ".m3u8" URI plays as HLS) and prepares from startIndex. */
    fun play(items: List<PlaybackQueueItem>, startIndex: Int, startPositionMs: Long?) {
        // A URI such as /live/index.M3U8?t=1 is lowercased before the check, so it plays as HLS.
        // Other URIs leave the MIME type to Media3.
        val mediaItems = items.map {
            MediaItem.Builder()
                .setMediaId(it.mediaId)
                .setUri(it.uri)
                .setMimeType(if (it.uri.toString().lowercase().contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.title).build())
                .build()
        }
        // A new queue clears subtitleActive so a subtitle added to the earlier item no longer
        // counts. Track selection is left unchanged.
        subtitleActive = false
        // A null start position becomes C.TIME_UNSET, which starts the item at its default
        // position.
        player.setMediaItems(mediaItems, startIndex, startPositionMs ?: C.TIME_UNSET)
        player.prepare()
    }

    fun retry() {
        // Only an idle player, for example after an error, is prepared again. Playback is then
        // requested in every case.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.playWhenReady = true
    }

    /** Re-attaches the audio boost (a LoudnessEnhancer of audioBoostMb millibels) to the current audio session. */
    fun applyAudioSessionId() {
        Timber.d("Audio session id: $audioSessionId")
        // The old enhancer is always released first. A boost of zero or less, or an unset session,
        // leaves no enhancer.
        loudness?.release()
        loudness = null
        if (audioBoostMb > 0 && audioSessionId != C.AUDIO_SESSION_ID_UNSET) {
            loudness = LoudnessEnhancer(audioSessionId).apply { setTargetGain(audioBoostMb); enabled = true }
        }
    }

    fun setAudioBoost(gainMb: Int) {
        audioBoostMb = gainMb
        applyAudioSessionId()
    }

    fun selectTrack(groupIndex: Int, trackIndex: Int) {
        val groups = player.currentTracks.groups
        // Out-of-range group or track indices, and unsupported tracks, are ignored without any
        // change.
        if (groupIndex !in groups.indices) return
        val group = groups[groupIndex]
        if (trackIndex !in 0 until group.length || !group.isTrackSupported(trackIndex)) return
        // Enables the group's track type in case it was disabled, then overrides that type with
        // the chosen track.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(group.type, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
            .build()
    }

    fun selectAudioTrack(groupIndex: Int, trackIndex: Int) = selectTrack(groupIndex, trackIndex)

    /** Adds the subtitle file to the current item, keeping the position, and selects it once loaded. */
    fun applySubtitle(uri: Uri, language: String, label: String?, mimeType: String?) {
        // Without a current item there is nothing to attach the subtitle to, and nothing changes.
        val item = player.currentMediaItem ?: return
        val subtitle = MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(mimeType)
            .setLanguage(language)
            .setLabel(label)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        subtitleActive = true
        // Only one subtitle listener is kept. The listener of an earlier subtitle is removed
        // first.
        subtitleListener?.let { player.removeListener(it) }
        subtitleListener = SubtitleTrackListener(this, Ref.IntRef(), language, label).also { player.addListener(it) }
        // The index and position are captured before the queue is replaced, because setMediaItems
        // can move them.
        val index = player.currentMediaItemIndex
        val position = player.currentPosition
        // Not replaceMediaItem: Media3 updates the item in place when only its subtitles differ, and no text track is built.
        val withSubtitle = item.buildUpon().setSubtitleConfigurations(listOf(subtitle)).build()
        // Every other item is reused as it is. Passing false keeps the position, and the seek
        // below restores it exactly.
        player.setMediaItems(List(player.mediaItemCount) { if (it == index) withSubtitle else player.getMediaItemAt(it) }, false)
        player.seekTo(index, position)
    }

    /** Ends subtitle loading and shows or hides text tracks as the flags say. */
    fun updateSubtitles(player: Player) {
        // Ends the wait for a subtitle's track. The listener is removed from the player that is
        // passed in.
        subtitleListener?.let { player.removeListener(it) }
        subtitleListener = null
        // Text tracks stay enabled if either subtitles are enabled in the settings or a downloaded
        // subtitle is active.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !(subtitlesEnabled || subtitleActive))
            .build()
    }

    fun setSubtitlesEnabled(enabled: Boolean) {
        subtitlesEnabled = enabled
        // Turning subtitles off also drops an active downloaded subtitle, so text tracks end up
        // disabled.
        if (!enabled) subtitleActive = false
        updateSubtitles(player)
    }

    fun setSubtitleActive(active: Boolean) {
        subtitleActive = active
        updateSubtitles(player)
    }

    fun recordSubtitle(uri: Uri, language: String, fileName: String?, label: String?) {
        // This only logs the saved subtitle and stores nothing.
        Timber.i("Subtitle saved: $fileName ($language, $label) at $uri")
    }

    companion object {
        /** Audio description tracks: flagged as describing the video, or labelled so. */
        @JvmStatic
        fun isAccessibilityFormat(format: Format): Boolean =
            format.roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0 ||
                format.label?.contains("description", ignoreCase = true) == true

        /** The first supported audio track that is not audio description, in the language if given. */
        @JvmStatic
        fun findAudioTrack(tracks: Tracks, language: String?): AudioTrackCandidate? {
            // Groups are scanned in order, and the first match is returned. With a null language,
            // this is the first supported track that is not audio description.
            tracks.groups.forEachIndexed { groupIndex, group ->
                if (group.type != C.TRACK_TYPE_AUDIO) return@forEachIndexed
                for (trackIndex in 0 until group.length) {
                    val format = group.getTrackFormat(trackIndex)
                    if (!group.isTrackSupported(trackIndex) || isAccessibilityFormat(format)) continue
                    // Languages are compared ignoring case, so "EN" matches "en". A track with a
                    // null language matches only when language is null.
                    if (language == null || format.language.equals(language, ignoreCase = true)) {
                        return AudioTrackCandidate(groupIndex, trackIndex, format, false)
                    }
                }
            }
            return null
        }

        /** Selects the text track that best matches the language (2) and label (1); false if none does. */
        @JvmStatic
        fun selectSubtitleTrack(language: String, label: String?, owner: PlayerController, tracks: Tracks): Boolean {
            // Each supported text track is scored: 2 for a language match plus 1 for the same
            // label. For example, "en" with the label "SDH" scores 3, and "en" with another label
            // scores 2.
            val candidates = tracks.groups.flatMapIndexed { groupIndex, group ->
                if (group.type != C.TRACK_TYPE_TEXT) return@flatMapIndexed emptyList()
                (0 until group.length).filter { group.isTrackSupported(it) }.map { trackIndex ->
                    val format = group.getTrackFormat(trackIndex)
                    val score = (if (format.language.equals(language, ignoreCase = true)) 2 else 0) +
                        (if (label != null && format.label == label) 1 else 0)
                    TrackCandidate(groupIndex, trackIndex, group, format, score)
                }
            }
            // Tracks that score 0 are dropped. On a tie, the first candidate wins. If nothing
            // scores, the method returns false and leaves the text selection unchanged.
            val best = candidates.filter { it.score > 0 }.maxByOrNull { it.score } ?: return false
            // Enables text tracks and overrides them with the best candidate on the owner's
            // current player.
            owner.player.trackSelectionParameters = owner.player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(TrackSelectionOverride(best.trackGroup.mediaTrackGroup, best.trackIndex))
                .build()
            return true
        }
    }
}
