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
import dom.DataLeaf
import dom.RawTextLeaf
import dom.TextLeaf
import dom.TreeNode
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import mapping.ValueMapper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import subtitles.CueSink
import traversal.TreeVisitor

/**
 * One adapter for many callback interfaces. Each method casts target to the type its interface
 * needs, and kind only picks the branch where one interface has more than one use.
 */
class ListenerAdapter(
    val target: Any?,
    val kind: Int,
) : PlayerView.ControllerVisibilityListener,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    ValueMapper,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    Player.Listener,
    Consumer<Any>,
    SupportSQLiteOpenHelper.Factory,
    TreeVisitor {
    /**
     * A visibility of 0 equals View.VISIBLE, so a shown controller always shows the toolbar.
     */
    override fun onVisibilityChanged(visibility: Int) {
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

    override fun invoke(
        listener: Any,
        flags: FlagSet,
    ) = SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, flags)

    /**
     * Every kind hands the cues to a CueSink.
     */
    override fun accept(cues: Any) {
        when (kind) {
            else -> (target as CueSink).onCues(cues as CuesWithTiming)
        }
    }

    override fun apply(track: Any?): Any? = (target as FragmentedMp4Extractor).modifyTrack(track as Track?)

    override fun create(
        rendererIndex: Int,
        trackGroup: TrackGroup,
        formatSupports: IntArray,
    ): List<Nothing> = DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, formatSupports) as List<Nothing>

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun visit(
        node: TreeNode?,
        depth: Int,
    ) {
        // Only text, data and raw-text leaves add content, and other nodes append nothing. The
        // builder ends up with the concatenated text of the visited leaves.
        val sb = target as StringBuilder
        when (node) {
            is TextLeaf ->
                sb.append(node.content())
            is DataLeaf ->
                sb.append(node.content())
            is RawTextLeaf ->
                sb.append(node.content())
        }
    }

    /**
     * A null or empty database name is rejected with IllegalArgumentException.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper? {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        if (!name.isNullOrEmpty()) {
            return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
        }
        throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        return null
    }
}
