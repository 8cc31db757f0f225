/*
 * Re-runs the PlayerScreen composable when Compose restarts its scope. The object stores every
 * argument of the original call plus three changed-bit masks, and invoke passes them back together
 * with the Composer it receives. The second argument of invoke is only checked for null. Both
 * switch arms make the same call, so the stored arguments and masks alone decide what is drawn,
 * whatever variant holds.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.SettingsState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for PlayerScreen composable call. */
public final class ContentScreenRecomposer implements Function2 {
    /**
     * Stored first but taken from the last constructor parameter; any int is accepted, because
     * values other than 0 fall to the default arm.
     */
    public final int variant;
    public final PlaybackQueue queue;
    public final String key;
    public final ContentItem contentItem;
    public final List items;
    public final PlaybackSubtitleState playbackState;
    public final PlayerController playerController;
    public final SubtitleRepository subtitleRepository;
    public final SettingsState settingsState;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onClose;
    public final Function1 onFocusChanged;
    public final Function1 onGoToPrevious;
    public final Function2 onGoToNext;
    public final Function1 onToggleVolume;
    public final boolean showTitle;
    public final Function2 onEpisodeSelected;
    public final Function2 onSeek;
    public final Function1 onItemSelected;
    public final Function2 onKeyAction;
    public final Function2 onContentAction;
    /**
     * The masks are kept exactly as received and transformed only inside invoke, so every restart
     * starts from the same stored values.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The parameter order follows the PlayerScreen argument order, with the three masks and then
     * variant at the end. A new PlayerScreen parameter needs a field, a constructor slot and a
     * place in both calls in invoke.
     */
    public ContentScreenRecomposer(PlaybackQueue queue, String key, ContentItem contentItem, List items, PlaybackSubtitleState playbackState, PlayerController playerController, SubtitleRepository subtitleRepository, SettingsState settingsState, Function0 onBack, Function0 onRetry, Function0 onClose, Function1 onFocusChanged, Function1 onGoToPrevious, Function2 onGoToNext, Function1 onToggleVolume, boolean showTitle, Function2 onEpisodeSelected, Function2 onSeek, Function1 onItemSelected, Function2 onKeyAction, Function2 onContentAction, int changedFlags, int changedFlags1, int changedFlags2, int variant) {
        this.variant = variant;
        this.queue = queue;
        this.key = key;
        this.contentItem = contentItem;
        this.items = items;
        this.playbackState = playbackState;
        this.playerController = playerController;
        this.subtitleRepository = subtitleRepository;
        this.settingsState = settingsState;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.onFocusChanged = onFocusChanged;
        this.onGoToPrevious = onGoToPrevious;
        this.onGoToNext = onGoToNext;
        this.onToggleVolume = onToggleVolume;
        this.showTitle = showTitle;
        this.onEpisodeSelected = onEpisodeSelected;
        this.onSeek = onSeek;
        this.onItemSelected = onItemSelected;
        this.onKeyAction = onKeyAction;
        this.onContentAction = onContentAction;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        switch (this.variant){
            case 0: {
                ((Integer)object2).getClass();
                // Bit 0 of the first mask is set before updateChangedFlags; Compose reads that bit
                // as forcing this call to run instead of being skipped. The other two masks go
                // through updateChangedFlags as they are.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // The Composer goes between the last callback and the three masks, the position
                // PlayerScreen takes it in.
                PlayerScreenKt.PlayerScreen(this.queue, this.key, this.contentItem, this.items, this.playbackState, this.playerController, this.subtitleRepository, this.settingsState, this.onBack, this.onRetry, this.onClose, this.onFocusChanged, this.onGoToPrevious, this.onGoToNext, this.onToggleVolume, this.showTitle, this.onEpisodeSelected, this.onSeek, this.onItemSelected, this.onKeyAction, this.onContentAction, composer, n, n2, n3);
                break;
            }
            default: {
                ((Integer)object2).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // This is the same call as the case 0 arm; a change to one arm has to be copied to
                // the other, or the two variants will start to differ.
                PlayerScreenKt.PlayerScreen(this.queue, this.key, this.contentItem, this.items, this.playbackState, this.playerController, this.subtitleRepository, this.settingsState, this.onBack, this.onRetry, this.onClose, this.onFocusChanged, this.onGoToPrevious, this.onGoToNext, this.onToggleVolume, this.showTitle, this.onEpisodeSelected, this.onSeek, this.onItemSelected, this.onKeyAction, this.onContentAction, composer, n, n2, n3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
