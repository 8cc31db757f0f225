/*
 * Exposes player-screen and live-guide helpers as static methods, so Java code can call them as
 * well as Kotlin. Most members hand their arguments straight to a top-level or extension function
 * of app.ui2 (or PlaybackController) and add no logic of their own. The members that do their own
 * work are backoffDelay, the three boolean setters and liveGuideCategoryRow. The top-level
 * buildCategoryKey below holds the key format that the object's member returns.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import app.player.PlayerController
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings

/** The player screen's helpers under the name their Java and Kotlin callers use (subtitle part). */
object CategorySelector {
    /** The key of a category's cached content and loading state: its type, id and name. */
    @JvmStatic fun buildCategoryKey(category: CategoryItem): String = app.ui2.buildCategoryKey(category)

    /**
     * An extension on String?, so a null file name is passed on to it rather than rejected here.
     */
    @JvmStatic fun isSupportedCategory(fileName: String?): Boolean = fileName.isSupportedCategory()

    @JvmStatic fun getSubtitleMimeType(fileName: String?): String? = fileName.getSubtitleMimeType()

    @JvmStatic fun needsSubtitleFallback(player: Player): Boolean = player.needsSubtitleFallback()

    @JvmStatic fun loadFromUri(uri: Uri): ByteArray? = app.ui2.loadFromUri(uri)

    @JvmStatic fun sanitizeFileName(name: String, fallback: String): String = app.ui2.sanitizeFileName(name, fallback)

    /**
     * Published under a different name from the function it calls, publishSubtitleState, with the
     * same arguments in the same order.
     */
    @JvmStatic
    fun invokeWithMediaInfo(callback: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long) =
        publishSubtitleState(callback, subtitle, offsetMs)

    /**
     * A suspend function: Kotlin callers must call it from a coroutine, and it takes the same
     * arguments as app.ui2.loadSubtitleTrack.
     */
    @JvmStatic
    suspend fun loadSubtitleTrack(
        player: PlayerController, streamId: String, context: Context, active: MutableState<ActiveSubtitle?>,
        position: MutableLongState, onState: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long,
    ) = app.ui2.loadSubtitleTrack(player, streamId, context, active, position, onState, subtitle, offsetMs)

    /** Delay before live retry n: 1 s doubling to at most 30 s. */
    @JvmStatic fun backoffDelay(attempt: Int): Long = (1000L shl attempt.coerceIn(0, 5)).coerceAtMost(30_000L)

    /**
     * Hands the lookup to PlaybackController.
     */
    @JvmStatic fun findActivity(context: Context): Activity? = PlaybackController.findActivity(context)

    /**
     * Delegates to resetState instead of writing the value here.
     */
    @JvmStatic fun resetFlag(state: MutableState<Boolean>) = resetState(state)

    /**
     * This and the next two setters have identical bodies: each writes the given value into the
     * state and nothing else, so they differ only in the name their callers use.
     */
    @JvmStatic fun writeVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun setStateValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun writeExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** A channel row of the live guide (the categories tab's search hits, ContentItemComposable). */
    @JvmStatic @Composable
    fun LiveGuideChannelRow(channel: ContentItem, focused: Boolean, selected: Boolean, nowNext: String?, showNowNext: Boolean) =
        app.ui2.LiveGuideChannelRow(channel, focused, selected, nowNext, showNowNext)

    /** A category row of the live guide: its name, highlighted while focused. */
    @JvmStatic @Composable
    fun liveGuideCategoryRow(category: CategoryItem, index: Int, focused: Boolean, title: String, onItemClick: (Int) -> Unit) =
        TickerLabel(title, TextStyle(color = Color.White, fontSize = 16.sp),
            Modifier.fillMaxWidth().background(if (focused) Color(0xFF2C5AA0) else Color.Transparent).padding(8.dp), 1)

    /** The player screen (PlayerOverlayKt.PlayerOverlay) for its Java callers, which pass the composer. */
    @JvmStatic
    fun PlayerOverlay(
        title: String, currentItem: ContentItem?, items: List<*>, subtitleState: PlaybackSubtitleState?, player: Player,
        controller: PlayerController, subtitleRepository: SubtitleRepository, appearance: SubtitleAppearanceSettings, apiKey: String,
        userAgent: String, streamKey: String, onBack: Function0<*>, onPlayNext: Function0<*>, autoPlayNext: Boolean, matchFrameRate: Boolean,
        threshold: Int, contentType: ContentType?, nextTitle: String?, hasNext: Boolean, onRetry: Function0<*>, onPlayItem: Function1<*, *>,
        onSubtitleState: Function1<*, *>, fetchNowNext: Function2<*, *, *>, onChannels: Function1<*, *>, dualLive: Boolean,
        onDualLive: Function2<*, *, *>, onPlayInList: Function2<*, *, *>, onGuideOpen: Function1<*, *>, onAudioTrack: Function2<*, *, *>,
        onVideoTrack: Function2<*, *, *>, composer: Composer, changed: Int, changed1: Int, changed2: Int,
    ) = PlayerOverlayCall.call(title, currentItem, items, subtitleState, player, controller, subtitleRepository, appearance, apiKey,
        userAgent, streamKey, onBack, onPlayNext, autoPlayNext, matchFrameRate, threshold, contentType, nextTitle, hasNext, onRetry,
        onPlayItem, onSubtitleState, fetchNowNext, onChannels, dualLive, onDualLive, onPlayInList, onGuideOpen, onAudioTrack, onVideoTrack,
        composer, changed, changed1, changed2)
}

/**
 * Trims the id and name but not the type. Example: type LIVE, id " 12 " and name "News " give
 * "LIVE:12:News". Unlike categoryKey, it includes the name, so two categories with the same type
 * and id but different names get different keys.
 */
fun buildCategoryKey(category: CategoryItem): String = "${category.type.name}:${category.id.trim()}:${category.name.trim()}"
