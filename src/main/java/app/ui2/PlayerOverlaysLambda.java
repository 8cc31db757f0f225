/*
 * Captures every argument of one CategorySelector.drawPlayerOverlays call so that Compose can run
 * the same call again when the overlay's recompose scope restarts. The constructor copies 77
 * values into final fields, and invoke takes the Composer, converts the seven changed-flag words
 * and calls drawPlayerOverlays with the fields in declaration order, then the Composer, then the
 * converted flags. No field changes after construction, so every replay passes the values the
 * object was built with.
 */
package app.ui2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerOverlaysLambda implements Function2 {

    /**
     * Fields are declared in the same order as the constructor parameters and the
     * drawPlayerOverlays arguments, and all three are matched purely by position. Many neighbours
     * share a type, such as the runs of booleans, longs and Function1 values, so a field moved in
     * only one place still compiles but hands the overlay the wrong value.
     */
    public final BoxScope boxScope;
    public final boolean showControls;
    public final String title;
    public final int index;
    public final boolean isLive;
    public final ContentType contentType;
    public final boolean hasSubtitles;
    public final boolean isFullscreen;
    /**
     * Holds the PlayerNerdStats argument, and eventHandler holds the ActiveSubtitle argument; both
     * are only stored and forwarded, in the ninth and eleventh positions.
     */
    public final PlayerNerdStats controller;
    public final boolean isMuted;
    public final ActiveSubtitle eventHandler;
    /**
     * positionMs, durationMs and bufferedMs are three adjacent longs from j, j2 and j3; swapping
     * any two still compiles, so their order must match in the constructor and in invoke.
     */
    public final long positionMs;
    public final long durationMs;
    public final long bufferedMs;
    public final boolean isPaused;
    /**
     * actions, callbacks and onDismiss all hold Side values, filled from the first, second and
     * third Side parameters; onDismiss is a value, not a callback, and is forwarded like any other
     * state.
     */
    public final Side actions;
    public final Player player;
    public final ExoPlayer exoPlayer;
    public final ContentItem item;
    public final ContentItem nextItem;
    public final Side callbacks;
    /**
     * seekStart and seekEnd hold the first and second PlaybackItem parameters, in that order.
     */
    public final PlaybackItem seekStart;
    public final PlaybackItem seekEnd;
    public final Side onDismiss;
    public final boolean isSeeking;
    public final String subtitle;
    public final BrowseTab quality;
    /**
     * chapters, tracks and queue are raw Lists kept by reference without copying or element
     * checks, so changes the caller makes to them after construction are visible when invoke runs.
     */
    public final List chapters;
    public final List tracks;
    public final int selectedTrack;
    public final int selectedAudio;
    public final boolean showOverlay;
    public final String errorMessage;
    public final String language;
    public final String label;
    public final boolean canSkip;
    public final boolean canReplay;
    public final int speedIndex;
    public final boolean isRepeat;
    public final boolean isShuffle;
    public final List queue;
    public final int queueIndex;
    public final String caption;
    public final boolean isCast;
    public final boolean isAutoPlay;
    /**
     * The 25 callback fields mix Function0 and Function1 without a regular pattern, and the
     * constructor parameter names do not follow the field names: each parameter fills the field at
     * the same position. For example function05, a Function1, becomes onAudioSelect, and
     * keyEventHandler11 and keyEventHandler12, both Function0, become onClose and onError.
     * Changing a callback's arity means updating its field and the parameter at that position
     * together.
     */
    public final Function0 onPlay;
    public final Function1 onSeek;
    public final Function0 onSkip;
    public final Function0 onReplay;
    public final Function1 onVolume;
    public final Function0 onQuality;
    public final Function1 onTrackSelect;
    public final Function1 onAudioSelect;
    public final Function1 onChapterSelect;
    public final Function1 onQueueSelect;
    public final Function1 onFullscreen;
    public final Function1 onCast;
    public final Function0 onRepeat;
    public final Function1 onShuffle;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onInfo;
    public final Function1 onSettings;
    public final Function1 onShare;
    public final Function0 onRetry;
    public final Function0 onClose;
    public final Function0 onMinimize;
    public final Function0 onError;
    public final Function1 onHide;
    public final Function1 onShow;
    /**
     * Seven changed-flag words from the original call; Compose packs change bits for only a
     * limited number of parameters into each int, so forwarding 70 values needs several words,
     * each kept paired with its own slot.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;
    public final int changedFlags5;
    public final int changedFlags6;

    /**
     * Assigns each argument to the field at the same position with no validation; the flag words
     * are converted later, in invoke, at replay time rather than here.
     */
    public PlayerOverlaysLambda(BoxScope boxScope, boolean z, String str, int i, boolean z2, ContentType contentType, boolean z3, boolean z4, PlayerNerdStats playerNerdStats, boolean z5, ActiveSubtitle activeSubtitle, long j, long j2, long j3, boolean z6, Side side, Player player, ExoPlayer exoPlayer, ContentItem contentItem, ContentItem contentItem2, Side side2, PlaybackItem playbackItem, PlaybackItem playbackItem2, Side side3, boolean z7, String str2, BrowseTab browseTab, List list, List list2, int i2, int i3, boolean z8, String str3, String str4, String str5, boolean z9, boolean z10, int i4, boolean z11, boolean z12, List list3, int i5, String str6, boolean z13, boolean z14, Function0 function0, Function1 keyEventHandler, Function0 function02, Function0 function03, Function1 keyEventHandler2, Function0 function04, Function1 keyEventHandler3, Function1 function05, Function1 keyEventHandler4, Function1 keyEventHandler5, Function1 keyEventHandler6, Function1 keyEventHandler7, Function0 function06, Function1 keyEventHandler8, Function0 function07, Function0 function08, Function0 function09, Function1 keyEventHandler9, Function1 keyEventHandler10, Function0 function010, Function0 keyEventHandler11, Function0 function011, Function0 keyEventHandler12, Function1 keyEventHandler13, Function1 keyEventHandler14, int i6, int i7, int i8, int i9, int i10, int i11, int i12) {
        this.boxScope = boxScope;
        this.showControls = z;
        this.title = str;
        this.index = i;
        this.isLive = z2;
        this.contentType = contentType;
        this.hasSubtitles = z3;
        this.isFullscreen = z4;
        this.controller = playerNerdStats;
        this.isMuted = z5;
        this.eventHandler = activeSubtitle;
        this.positionMs = j;
        this.durationMs = j2;
        this.bufferedMs = j3;
        this.isPaused = z6;
        this.actions = side;
        this.player = player;
        this.exoPlayer = exoPlayer;
        this.item = contentItem;
        this.nextItem = contentItem2;
        this.callbacks = side2;
        this.seekStart = playbackItem;
        this.seekEnd = playbackItem2;
        this.onDismiss = side3;
        this.isSeeking = z7;
        this.subtitle = str2;
        this.quality = browseTab;
        this.chapters = list;
        this.tracks = list2;
        this.selectedTrack = i2;
        this.selectedAudio = i3;
        this.showOverlay = z8;
        this.errorMessage = str3;
        this.language = str4;
        this.label = str5;
        this.canSkip = z9;
        this.canReplay = z10;
        this.speedIndex = i4;
        this.isRepeat = z11;
        this.isShuffle = z12;
        this.queue = list3;
        this.queueIndex = i5;
        this.caption = str6;
        this.isCast = z13;
        this.isAutoPlay = z14;
        this.onPlay = function0;
        this.onSeek = keyEventHandler;
        this.onSkip = function02;
        this.onReplay = function03;
        this.onVolume = keyEventHandler2;
        this.onQuality = function04;
        this.onTrackSelect = keyEventHandler3;
        this.onAudioSelect = function05;
        this.onChapterSelect = keyEventHandler4;
        this.onQueueSelect = keyEventHandler5;
        this.onFullscreen = keyEventHandler6;
        this.onCast = keyEventHandler7;
        this.onRepeat = function06;
        this.onShuffle = keyEventHandler8;
        this.onNext = function07;
        this.onPrevious = function08;
        this.onInfo = function09;
        this.onSettings = keyEventHandler9;
        this.onShare = keyEventHandler10;
        this.onRetry = function010;
        this.onClose = keyEventHandler11;
        this.onMinimize = function011;
        this.onError = keyEventHandler12;
        this.onHide = keyEventHandler13;
        this.onShow = keyEventHandler14;
        this.changedFlags = i6;
        this.changedFlags1 = i7;
        this.changedFlags2 = i8;
        this.changedFlags3 = i9;
        this.changedFlags4 = i10;
        this.changedFlags5 = i11;
        this.changedFlags6 = i12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The runtime passes the Composer as the first argument; anything else would fail this
        // cast.
        Composer composer = (Composer) obj;
        // Bit 0 is set on the first word only; in Compose's changed-flag layout that lowest bit
        // forces the restarted call to run its body rather than skip it.
        int value = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4);
        int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags5);
        int flags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags6);
        // Arguments go in field declaration order, then the Composer, then flag words 0 to 6; the
        // call is positional, so reordering either side misroutes values of matching types.
        CategorySelector.drawPlayerOverlays(
                this.boxScope,
            this.showControls,
            this.title,
            this.index,
            this.isLive,
            this.contentType,
            this.hasSubtitles,
            this.isFullscreen,
            this.controller,
            this.isMuted,
            this.eventHandler,
            this.positionMs,
            this.durationMs,
            this.bufferedMs,
            this.isPaused,
            this.actions,
            this.player,
            this.exoPlayer,
            this.item,
            this.nextItem,
            this.callbacks,
            this.seekStart,
            this.seekEnd,
            this.onDismiss,
            this.isSeeking,
            this.subtitle,
            this.quality,
            this.chapters,
            this.tracks,
            this.selectedTrack,
            this.selectedAudio,
            this.showOverlay,
            this.errorMessage,
            this.language,
            this.label,
            this.canSkip,
            this.canReplay,
            this.speedIndex,
            this.isRepeat,
            this.isShuffle,
            this.queue,
            this.queueIndex,
            this.caption,
            this.isCast,
            this.isAutoPlay,
            this.onPlay,
            this.onSeek,
            this.onSkip,
            this.onReplay,
            this.onVolume,
            this.onQuality,
            this.onTrackSelect,
            this.onAudioSelect,
            this.onChapterSelect,
            this.onQueueSelect,
            this.onFullscreen,
            this.onCast,
            this.onRepeat,
            this.onShuffle,
            this.onNext,
            this.onPrevious,
            this.onInfo,
            this.onSettings,
            this.onShare,
            this.onRetry,
            this.onClose,
            this.onMinimize,
            this.onError,
            this.onHide,
            this.onShow,
            composer,
            value,
            flags1,
            flags2,
            flags3,
            flags4,
            flags5,
            flags6);
        // Kotlin's Unit is returned because Function2.invoke must return an Object.
        return Unit.INSTANCE;
    }
}
