/*
 * Builds a player UI in code: a PlayerView with a status text, a retry button and a top toolbar
 * stacked over it in a FrameLayout. openStream drives each start: it releases any player, shows
 * the loading status and launches PlayerStarter in the activity's main scope. onDestroy cancels
 * that scope. releasePlayer copies position, play-when-ready and track parameters into fields
 * before each release. onStop releases the player, and onStart reopens the stream when there is no
 * player and no start is running.
 */
package dev.zenrara.kstream.online

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.actions.OnlinePlayerAction
import app.actions.OnlineScraper
import app.actions.PlayerStarter
import app.actions.TrackSelectionClickListener
import app.actions.ViewClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Plays a catalogue title or episode (extras page, title) in a View-based ExoPlayer screen. */
class OnlinePlayerActivity : Activity() {
    val scraper = OnlineScraper()
    @JvmField var player: ExoPlayer? = null
    lateinit var view: PlayerView
    lateinit var status: TextView
    lateinit var retry: Button
    lateinit var toolbar: LinearLayout
    @JvmField var trackDialog: Dialog? = null
    var trackParams: TrackSelectionParameters? = null
    var showControls = true
    /**
     * These three hold the values releasePlayer copied just before the last release; they outlive
     * the player while it is null.
     */
    var savedPosition = 0L
    var savedPlayWhenReady = true
    @JvmField var lastTimestamp = 0L
    private val scope = MainScope()
    private var startJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = PlayerView(this).apply { setBackgroundColor(Color.BLACK) }
        status = TextView(this).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
        // The retry button calls OnlinePlayerAction with id 4, next to the toolbar's ids 0 to 3.
        // It starts hidden, and openStream hides it again on each start.
        retry = Button(this).apply { text = "Retry"; visibility = View.GONE; setOnClickListener(ViewClickListener(0, OnlinePlayerAction(this@OnlinePlayerActivity, 4))) }
        toolbar = LinearLayout(this)
        // Ids of OnlinePlayerAction: 0 close, 1 audio, 2 subtitles, 3 quality.
        listOf("Back", "Audio", "Subtitles", "Quality").forEachIndexed { id, label ->
            toolbar.addView(Button(this).apply { text = label; setOnClickListener(ViewClickListener(0, OnlinePlayerAction(this@OnlinePlayerActivity, id))) })
        }
        // The toolbar follows the controller, but stays while the status text is shown.
        view.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            toolbar.visibility = if (visibility == View.VISIBLE || status.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        })
        // Children draw in the order they are added, so status, retry and toolbar sit over the
        // video; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setContentView(FrameLayout(this).apply {
            addView(view)
            addView(status, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
            addView(retry, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
            addView(toolbar, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
        })
        // The first start happens here; the onStart that follows sees startJob active and does not
        // launch a second one.
        openStream()
    }

    /** Releases the current player, keeping position and track choices, and starts the stream again. */
    fun openStream() {
        // Releasing first saves the current position and track choices and leaves player null.
        releasePlayer()
        status.text = "Loading…"
        status.visibility = View.VISIBLE
        retry.visibility = View.GONE
        // Cancelling the previous start keeps two starters from running at once, for example when
        // retry is pressed during loading.
        startJob?.cancel()
        startJob = scope.launch { PlayerStarter(this@OnlinePlayerActivity).start() }
    }

    /** Track picker for type 1 (audio, first entry "Auto") or 3 (text, first entry "Off"). */
    fun showTrackDialog(type: Int) {
        // No dialog while there is no player, as during loading or after onStop.
        val player = player ?: return
        val choices = ArrayList<Pair<androidx.media3.common.Tracks.Group, Int>>()
        for (group in player.currentTracks.groups) {
            if (group.type != type) continue
            // Only supported tracks are listed. Entry 0 of the dialog is Auto or Off, and the
            // entries after it follow choices in order.
            for (index in 0 until group.length) if (group.isTrackSupported(index)) choices.add(group to index)
        }
        // The label falls back to the language, then to a 1-based number within its group; index 0
        // shows "Track 1".
        val labels = choices.map { (group, index) ->
            group.getTrackFormat(index).run { label ?: language ?: "Track ${index + 1}" }
        }
        // Dismissing any open picker first keeps only one track dialog on screen.
        trackDialog?.dismiss()
        // Types 1 and 3 are media3's audio and text track types.
        trackDialog = AlertDialog.Builder(this).setTitle(if (type == 1) "Audio" else "Subtitles")
            .setItems((listOf(if (type == 1) "Auto" else "Off") + labels).toTypedArray(), TrackSelectionClickListener(player, type, choices))
            .setNegativeButton("Close", null).show()
    }

    private fun releasePlayer() {
        val player = player ?: return
        savedPosition = player.currentPosition
        savedPlayWhenReady = player.playWhenReady
        trackParams = player.trackSelectionParameters
        player.release()
        this.player = null
    }

    override fun onStart() {
        super.onStart()
        // A start still in progress counts as opening, so returning during loading does not
        // restart it.
        if (player == null && startJob?.isActive != true) openStream()
    }

    override fun onStop() {
        super.onStop()
        // The player is dropped whenever the activity is hidden; its state stays in the saved
        // fields for the next start.
        releasePlayer()
    }

    override fun onDestroy() {
        // Cancelling the scope stops a pending start, and dismissing the dialog keeps it from
        // outliving the window.
        scope.cancel()
        trackDialog?.dismiss()
        super.onDestroy()
    }
}
