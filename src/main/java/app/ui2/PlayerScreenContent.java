/*
 * Function2 that replays one call to BrowseScreenComposables.Content. It keeps every argument of
 * that call and, when invoked with a Composer, passes them back in the same order with that
 * composer. Only the three change-flag words differ, each run through
 * RecomposeScopeImplKt.updateChangedFlags. The first also gets its lowest bit set, which the
 * Compose runtime reads as a request to run the call rather than skip it. The second invoke
 * argument is ignored, and the result is always Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenContent
  implements Function2 {
    /**
     * Arguments follow Content's parameters in order; the last three are the change-flag words
     * saved from the original call.
     */
    public PlayerScreenContent(Player player, Player secondaryPlayer, ContentItem currentItem, ContentItem relatedItem, CancelHandler playbackState, OverlayPage onPlay, OverlayPage onPause, CancelHandler overlayState, Function1 onSeek, Function0 onDismiss, Function1 onQualityChange, Function1 onSubtitleChange, Function1 onSpeedChange, Function1 onVolumeChange, Function1 onAudioChange, Function1 onRatingChange, Function0 onFullscreenToggle, boolean isFullscreen, Function1 onNextEpisode, Function0 onPrevious, Function0 onRetry, Function0 onShare, Function1 onClose, Modifier modifier, int changedFlags, int changedFlags1, int changedFlags2) {
      this.player = player;
      this.secondaryPlayer = secondaryPlayer;
      this.currentItem = currentItem;
      this.relatedItem = relatedItem;
      this.playbackState = playbackState;
      this.onPlay = onPlay;
      this.onPause = onPause;
      this.overlayState = overlayState;
      this.onSeek = onSeek;
      this.onDismiss = onDismiss;
      this.onQualityChange = onQualityChange;
      this.onSubtitleChange = onSubtitleChange;
      this.onSpeedChange = onSpeedChange;
      this.onVolumeChange = onVolumeChange;
      this.onAudioChange = onAudioChange;
      this.onRatingChange = onRatingChange;
      this.onFullscreenToggle = onFullscreenToggle;
      this.isFullscreen = isFullscreen;
      this.onNextEpisode = onNextEpisode;
      this.onPrevious = onPrevious;
      this.onRetry = onRetry;
      this.onShare = onShare;
      this.onClose = onClose;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
    }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      // Only the first word gets bit 1 set; changedFlags1 and changedFlags2 go through
      // updateChangedFlags as they are.
      int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
      int j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
      int k = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
      BrowseScreenComposables.Content(player, secondaryPlayer, currentItem, relatedItem, playbackState, onPlay, onPause, overlayState, onSeek, onDismiss, onQualityChange, onSubtitleChange, onSpeedChange, onVolumeChange, onAudioChange, onRatingChange, onFullscreenToggle, isFullscreen, onNextEpisode, onPrevious, onRetry, onShare, onClose, modifier, composer, i, j, k);
      return Unit.INSTANCE;
   }

   public final Player player;

   public final Player secondaryPlayer;

   public final CancelHandler playbackState;

   public final CancelHandler overlayState;

   public final Function1 onSeek;

   public final Function0 onDismiss;

   public final Function1 onQualityChange;

   public final Function1 onSubtitleChange;

   public final Function1 onSpeedChange;

   public final Function0 onFullscreenToggle;

   /**
    * A primitive copied at construction, so a later change by the caller reaches a replay only
    * through a new instance.
    */
   public final boolean isFullscreen;

   public final Function1 onNextEpisode;

   public final Function0 onPrevious;

   public final Function0 onRetry;

   public final Function1 onClose;

   public final Modifier modifier;

   /**
    * The saved flags are read on every invoke and never changed, so repeated replays pass the same
    * adjusted values.
    */
   public final int changedFlags;

   public final int changedFlags1;

   public final int changedFlags2;

   public final Function1 onRatingChange;

   public final Function1 onVolumeChange;

   public final Function0 onShare;

   public final OverlayPage onPause;

   public final Function1 onAudioChange;

   /**
    * Both items and both players are passed through untouched; this class reads none of their
    * state.
    */
   public final ContentItem currentItem;

   public final OverlayPage onPlay;

   public final ContentItem relatedItem;
}
