/*
 * Replays one CategorySelector.showPlayerDialogs call with forty-two captured arguments and a new
 * Composer. The fields carry the player screen's flags, labels, playback speed and content type.
 * They also hold the Player, PlayerController, SubtitleRepository and CoroutineScope it works
 * with, the event callbacks, and five stored change-flag words. invoke null-checks the boxed int,
 * re-encodes all five words through updateChangedFlags (setting bit 0 only on the first), and
 * passes everything on in declared order.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.Player;

import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.SubtitleRepository;

import app.player.PlayerController;
import app.ui.ControlState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerScreenComposable implements Function2 {
    /**
     * Eight leading booleans, with four more further down. All share one type, so their position
     * in the call is the only thing that tells them apart.
     */
    public final boolean hasSubtitles;
    public final boolean isLive;
    public final boolean showControls;
    public final boolean showProgress;
    public final boolean isMuted;
    public final boolean isFullscreen;
    public final boolean isBuffering;
    public final boolean isPlaying;
    public final String title;
    public final ControlState playerState;
    public final boolean isSeeking;
    public final boolean isLocked;
    public final String subtitleLabel;
    public final String audioLabel;
    /**
     * playbackSpeed and contentType sit between the labels and the next/previous flags. Any change
     * to the field order needs the same change in both the constructor and the invoke call.
     */
    public final float playbackSpeed;
    public final ContentType contentType;
    public final boolean hasNext;
    public final boolean hasPrevious;
    /**
     * player is the media3 Player and playbackItem is the PlayerController. Both are handed over
     * as the same instances that were captured.
     */
    public final Player player;
    public final PlayerController playbackItem;
    public final SubtitleRepository subtitleRepository;
    /**
     * scope is handed to showPlayerDialogs as captured; this class never launches work in it.
     */
    public final CoroutineScope scope;
    public final String subtitlePath;
    /**
     * The callbacks follow: four Function0, fourteen Function1 and the Function2 content. As with
     * the booleans, only position keeps same-typed callbacks apart in the call.
     */
    public final Function0 onPlayPause;
    public final Function2 content;
    public final Function0 onSeekBack;
    public final Function1 onSeekForward;
    public final Function1 onNext;
    public final Function1 onPrevious;
    public final Function1 onSubtitleSelect;
    public final Function1 onAudioSelect;
    public final Function0 onSpeedSelect;
    public final Function0 onFullscreenToggle;
    public final Function1 onLockToggle;
    public final Function1 onControlsToggle;
    public final Function1 onProgressChange;
    public final Function1 onVolumeChange;
    public final Function1 onBrightnessChange;
    public final Function1 onError;
    public final Function1 onRetry;
    public final Function1 onDismiss;
    public final Function1 onClose;
    /**
     * There are five flag words because Compose packs three bits per parameter and ten parameters
     * per int, so the forty-two parameters fill words of 10, 10, 10, 10 and 2.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;
    public final int changedFlags5;
    public PlayerScreenComposable(
            boolean hasSubtitles,
            boolean isLive,
            boolean showControls,
            boolean showProgress,
            boolean isMuted,
            boolean isFullscreen,
            boolean isBuffering,
            boolean isPlaying,
            String title,
            ControlState playerState,
            boolean isSeeking,
            boolean isLocked,
            String subtitleLabel,
            String audioLabel,
            float playbackSpeed,
            ContentType contentType,
            boolean hasNext,
            boolean hasPrevious,
            Player player,
            PlayerController playbackItem,
            SubtitleRepository subtitleRepository,
            CoroutineScope scope,
            String subtitlePath,
            Function0 onPlayPause,
            Function2 content,
            Function0 onSeekBack,
            Function1 onSeekForward,
            Function1 onNext,
            Function1 onPrevious,
            Function1 onSubtitleSelect,
            Function1 onAudioSelect,
            Function0 onSpeedSelect,
            Function0 onFullscreenToggle,
            Function1 onLockToggle,
            Function1 onControlsToggle,
            Function1 onProgressChange,
            Function1 onVolumeChange,
            Function1 onBrightnessChange,
            Function1 onError,
            Function1 onRetry,
            Function1 onDismiss,
            Function1 onClose,
            int changedFlags,
            int changedFlags2,
            int changedFlags3,
            int changedFlags4,
            int changedFlags5) {
        this.hasSubtitles = hasSubtitles;
        this.isLive = isLive;
        this.showControls = showControls;
        this.showProgress = showProgress;
        this.isMuted = isMuted;
        this.isFullscreen = isFullscreen;
        this.isBuffering = isBuffering;
        this.isPlaying = isPlaying;
        this.title = title;
        this.playerState = playerState;
        this.isSeeking = isSeeking;
        this.isLocked = isLocked;
        this.subtitleLabel = subtitleLabel;
        this.audioLabel = audioLabel;
        this.playbackSpeed = playbackSpeed;
        this.contentType = contentType;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
        this.player = player;
        this.playbackItem = playbackItem;
        this.subtitleRepository = subtitleRepository;
        this.scope = scope;
        this.subtitlePath = subtitlePath;
        this.onPlayPause = onPlayPause;
        this.content = content;
        this.onSeekBack = onSeekBack;
        this.onSeekForward = onSeekForward;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onSubtitleSelect = onSubtitleSelect;
        this.onAudioSelect = onAudioSelect;
        this.onSpeedSelect = onSpeedSelect;
        this.onFullscreenToggle = onFullscreenToggle;
        this.onLockToggle = onLockToggle;
        this.onControlsToggle = onControlsToggle;
        this.onProgressChange = onProgressChange;
        this.onVolumeChange = onVolumeChange;
        this.onBrightnessChange = onBrightnessChange;
        this.onError = onError;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
        this.changedFlags5 = changedFlags5;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        Integer int_ = (Integer) changed;
        // The boxed int is not read. getClass() only makes a null value throw before any flag
        // work.
        int_.getClass();
        // Bit 0 is set on the first word alone, the slot Compose reads as a forced update. The
        // other four words are re-encoded as stored.
        int _changed = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags | 1);
        int _changed2 = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags2);
        int _changed3 = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags3);
        int _changed4 = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags4);
        int _changed5 = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags5);
        // Argument order must match showPlayerDialogs exactly, followed by the Composer and the
        // five words in the order they were stored. A swap among same-typed values would still
        // compile.
        CategorySelector
									  .showPlayerDialogs(
											  hasSubtitles,
											  isLive,
											  showControls,
											  showProgress,
											  isMuted,
											  isFullscreen,
											  isBuffering,
											  isPlaying,
											  title,
											  playerState,
											  isSeeking,
											  isLocked,
											  subtitleLabel,
											  audioLabel,
											  playbackSpeed,
											  contentType,
											  hasNext,
											  hasPrevious,
											  player,
											  playbackItem,
											  subtitleRepository,
											  scope,
											  subtitlePath,
											  onPlayPause,
											  content,
											  onSeekBack,
											  onSeekForward,
											  onNext,
											  onPrevious,
											  onSubtitleSelect,
											  onAudioSelect,
											  onSpeedSelect,
											  onFullscreenToggle,
											  onLockToggle,
											  onControlsToggle,
											  onProgressChange,
											  onVolumeChange,
											  onBrightnessChange,
											  onError,
											  onRetry,
											  onDismiss,
											  onClose,
											  $composer,
											  _changed,
											  _changed2,
											  _changed3,
											  _changed4,
											  _changed5);
        return Unit.INSTANCE;
    }
}
