/*
 * Gathers single-method callbacks for media playback, HTML traversal and SQLite setup into one
 * class, so one instance can serve as any of the implemented interfaces. Each override casts
 * target to the type its use needs and forwards the call. kind is read only by invoke(listener)
 * and accept(), and the other overrides ignore it. The target must match the interface through
 * which the instance is used, or the cast fails with ClassCastException.
 */
package app.actions

import android.content.Context
import android.view.View
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.ui.PlayerView
import dev.zenrara.kstream.online.OnlinePlayerActivity
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.Node
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.google.common.base.Function
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.common.collect.ImmutableList
import org.jsoup.select.NodeVisitor

class ListenerAdapter(
    val target: Any?,
    val kind: Int,
) : PlayerView.ControllerVisibilityListener,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    Function<Any?, Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    Player.Listener,
    Consumer<Any>,
    SupportSQLiteOpenHelper.Factory,
    NodeVisitor {
    override fun onVisibilityChanged(visibility: Int) {
        // The value 0 tested below is View.VISIBLE.
        val activity =
            target as
                OnlinePlayerActivity
        // The toolbar follows the controller, but stays visible while the status view is shown
        activity.toolbar.visibility =
            if (visibility == 0) 0
            else if (activity.status.visibility != View.VISIBLE) View.GONE
            else View.VISIBLE
    }

    override fun invoke(listener: Any) {
        when (kind) {
        }
    }

    /**
     * Forwards each listener event, together with its flags, to the SimpleBasePlayer held in
     * target.
     */
    override fun invoke(
        listener: Any,
        flags: FlagSet,
    ) = (target as SimpleBasePlayer).`lambda$new$0`(listener as Player.Listener, flags)

    /**
     * Every kind adds the cues to an ImmutableList.Builder (SubtitleParser's cuesWithTimingList::add).
     */
    override fun accept(cues: Any) {
        when (kind) {
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cues as CuesWithTiming)
        }
    }

    /**
     * Passes each parsed track, which may be null, through the extractor's modifyTrack and returns
     * its result.
     */
    override fun apply(track: Any?): Any? = (target as FragmentedMp4Extractor).modifyTrack(track as Track?)

    /**
     * Builds the track info list for image track selection from the selector parameters held in
     * target.
     */
    override fun create(
        rendererIndex: Int,
        trackGroup: TrackGroup,
        formatSupports: IntArray,
    ): List<Nothing> = DefaultTrackSelector.`lambda$selectImageTrack$5`(target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, formatSupports) as List<Nothing>

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        (target as RandomTrackSelection.Factory).`lambda$createTrackSelections$0`(definition)

    /**
     * Converts a seek time in microseconds to a FLAC sample number, which the binary search seeker
     * then uses as its target.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun head(
        node: Node,
        depth: Int,
    ) {
        // Collects the raw text of comments, data nodes and CDATA sections into the StringBuilder
        // in target. Elements and plain text nodes add nothing, and nothing is appended on leaving
        // a node.
        val sb = target as StringBuilder
        when (node) {
            is Comment ->
                sb.append(node.data)
            is DataNode ->
                sb.append(node.wholeData)
            is CDataNode ->
                sb.append(node.wholeText)
        }
    }

    /**
     * A null or empty database name is rejected with IllegalArgumentException.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper? {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        // An empty string is rejected like null, so only a name with at least one character
        // reaches the helper, together with the configuration's callback.
        if (!name.isNullOrEmpty()) {
            return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
        }
        throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        return null
    }
}
