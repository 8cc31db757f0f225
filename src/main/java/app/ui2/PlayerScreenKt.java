/*
 * A composable that derives the playback values for the player overlay and hands them to
 * CategorySelector.PlayerOverlay. It first null-checks the required parameters and records, in
 * three dirty masks, which parameters changed. It skips its body when nothing did. Otherwise it
 * remembers a current-index state tied to the queue and player, starts a DisposableEffect for
 * them, and computes the next-episode flag, the next title, the content type and the string
 * defaults. Every path ends the restart group and registers a ContentScreenRecomposer, so Compose
 * can call it again with the same arguments.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.SettingsState;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public abstract class PlayerScreenKt {
    public static final void PlayerScreen(PlaybackQueue queue, String title, ContentItem currentItem, List items, PlaybackSubtitleState subtitleState, PlayerController controller, SubtitleRepository subtitleRepository, SettingsState settings, Function0 onBack, Function0 onClose, Function0 onRetry, Function1 onItemSelected, Function1 onFocusChanged, Function2 onSeek, Function1 onKeyEvent, boolean isLocked, Function2 onVolume, Function2 onSubtitleSelected, Function1 onMenuDismiss, Function2 onTrack, Function2 onSelect, Composer composer, int changedFlags0, int changedFlags1, int changedFlags2) {
        int mask1;
        // Each getClass call throws NullPointerException on a null argument. queue, title,
        // currentItem, subtitleState and controller are not checked here. controller is
        // dereferenced further down only once queue is non-null.
        items.getClass();
        subtitleRepository.getClass();
        settings.getClass();
        onBack.getClass();
        onClose.getClass();
        onRetry.getClass();
        onItemSelected.getClass();
        onFocusChanged.getClass();
        onSeek.getClass();
        onKeyEvent.getClass();
        onVolume.getClass();
        onSubtitleSelected.getClass();
        onMenuDismiss.getClass();
        onTrack.getClass();
        onSelect.getClass();
        // This group must be closed by endRestartGroup on every path. Both the early return for a
        // null queue and the normal end do so.
        Composer $composer1 = composer.startRestartGroup(-1928654197);
        int $dirty0 = changedFlags0;
        // Each parameter has a 3-bit slot, which is filled only when the caller left it blank. The
        // value 4 means changed and 2 means the same, shifted by 3 per slot: queue uses 4 or 2,
        // title uses 32 or 16, currentItem uses 256 or 128, and so on up to onClose.
        if ((changedFlags0 & 6) == 0) {
            // changedInstance compares by reference, while changed, used for title, currentItem,
            // subtitleState and settings, compares with equals.
            mask1 = $dirty0 | ($composer1.changedInstance(queue) ? 4 : 2);
        } else {
            mask1 = $dirty0;
        }
        if ((mask1 & 48) == 0) {
            mask1 |= $composer1.changed(title) ? 32 : 16;
        }
        if ((mask1 & 384) == 0) {
            mask1 |= $composer1.changed(currentItem) ? 256 : 128;
        }
        if ((mask1 & 3072) == 0) {
            mask1 |= $composer1.changedInstance(items) ? 2048 : 1024;
        }
        if ((mask1 & 24576) == 0) {
            mask1 |= $composer1.changed(subtitleState) ? 16384 : 8192;
        }
        if ((mask1 & 196608) == 0) {
            mask1 |= $composer1.changedInstance(controller) ? 131072 : 65536;
        }
        if ((mask1 & 1572864) == 0) {
            mask1 |= $composer1.changedInstance(subtitleRepository) ? 1048576 : 524288;
        }
        if ((mask1 & 12582912) == 0) {
            mask1 |= $composer1.changed(settings) ? 8388608 : 4194304;
        }
        if ((mask1 & 100663296) == 0) {
            mask1 |= $composer1.changedInstance(onBack) ? 67108864 : 33554432;
        }
        if ((mask1 & 805306368) == 0) {
            mask1 |= $composer1.changedInstance(onClose) ? 536870912 : 268435456;
        }
        // The second mask covers the next ten parameters, onRetry through onTrack, using the same
        // slot layout starting again at 4 or 2.
        int $dirty1 = changedFlags1;
        if (($dirty1 & 6) == 0) {
            $dirty1 |= $composer1.changedInstance(onRetry) ? 4 : 2;
        }
        if (($dirty1 & 48) == 0) {
            $dirty1 |= $composer1.changedInstance(onItemSelected) ? 32 : 16;
        }
        if (($dirty1 & 384) == 0) {
            $dirty1 |= $composer1.changedInstance(onFocusChanged) ? 256 : 128;
        }
        if (($dirty1 & 3072) == 0) {
            $dirty1 |= $composer1.changedInstance(onSeek) ? 2048 : 1024;
        }
        if (($dirty1 & 24576) == 0) {
            $dirty1 |= $composer1.changedInstance(onKeyEvent) ? 16384 : 8192;
        }
        if (($dirty1 & 196608) == 0) {
            $dirty1 |= $composer1.changed(isLocked) ? 131072 : 65536;
        }
        if (($dirty1 & 1572864) == 0) {
            $dirty1 |= $composer1.changedInstance(onVolume) ? 1048576 : 524288;
        }
        if (($dirty1 & 12582912) == 0) {
            $dirty1 |= $composer1.changedInstance(onSubtitleSelected) ? 8388608 : 4194304;
        }
        if (($dirty1 & 100663296) == 0) {
            $dirty1 |= $composer1.changedInstance(onMenuDismiss) ? 67108864 : 33554432;
        }
        if (($dirty1 & 805306368) == 0) {
            $dirty1 |= $composer1.changedInstance(onTrack) ? 536870912 : 268435456;
        }
        // The third mask holds only onSelect, in its first slot.
        int $dirty2 = changedFlags2;
        if (($dirty2 & 6) == 0) {
            $dirty2 |= $composer1.changedInstance(onSelect) ? 4 : 2;
        }
        // 306783379 selects bit 0 and the "same" bit of each of the ten slots (2, 16, 128, and so
        // on), and 306783378 is that pattern without bit 0. The body is skipped only when every
        // parameter in all three masks reported "same" and, through mask1 & 1, bit 0 of mask1 is
        // clear.
        if (($composer1.shouldExecute(((306783379 & mask1) != 306783378) || (306783379 & $dirty1) != 306783378 || ($dirty2 & 3) != 2, mask1 & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1928654197, mask1, $dirty1, "dev.zenrara.kstream.PlayerScreen (PlayerScreen.kt:41)");
            }
            // With no queue, nothing is drawn. The group is still closed, and a kind 0 recomposer
            // is registered so that the screen can draw once a queue arrives.
            if (queue == null) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope scopeUpdateScope = $composer1.endRestartGroup();
                if (scopeUpdateScope == null) {
                    return;
                }
                scopeUpdateScope.updateScope(new ContentScreenRecomposer(queue, title, currentItem, items, subtitleState, controller, subtitleRepository, settings, onBack, onClose, onRetry, onItemSelected, onFocusChanged, onSeek, onKeyEvent, isLocked, onVolume, onSubtitleSelected, onMenuDismiss, onTrack, onSelect, changedFlags0, changedFlags1, changedFlags2, 0));
                return;
            }
            Player player = controller.player;
            // The index state is rebuilt, seeded from the player's current media item index, only
            // when queue or player changes by equals or when nothing is remembered yet. Otherwise
            // the same state object survives recomposition.
            boolean invalid$iv$iv = $composer1.changed(queue) | $composer1.changed(player);
            Object value$iv$iv = $composer1.rememberedValue();
            if (invalid$iv$iv || value$iv$iv == Composer.Companion.getEmpty()) {
                int it = player.getCurrentMediaItemIndex();
                Object mutableIntStateOf$iv$iv = SnapshotIntStateKt.mutableIntStateOf(it);
                $composer1.updateRememberedValue(mutableIntStateOf$iv$iv);
                value$iv$iv = mutableIntStateOf$iv$iv;
            }
            MutableIntState mutableIntState = (MutableIntState) value$iv$iv;
            // The effect callback is rebuilt whenever the index state or the player instance
            // changes, so it always holds the current pair.
            boolean invalid$iv$iv2 = $composer1.changed(mutableIntState) | $composer1.changedInstance(player);
            Object value$iv$iv2 = $composer1.rememberedValue();
            if (invalid$iv$iv2 || value$iv$iv2 == Composer.Companion.getEmpty()) {
                value$iv$iv2 = new PlayerEffectCallback(1, player, mutableIntState);
                $composer1.updateRememberedValue(value$iv$iv2);
            }
            // The effect is keyed on queue and player. It is disposed and restarted when either
            // one changes, with kind 1 of PlayerEffectCallback holding the player and the index
            // state.
            EffectsKt.DisposableEffect(queue, player, (Function1) value$iv$iv2, $composer1, 0);
            Object items2 = queue.items;
            boolean hasNextEpisode = true;
            // A next item exists only when 0 <= index < size - 1. With 5 items, index 3 gives true
            // and index 4 gives false. An empty queue gives a bound of -1, and an index of -1
            // fails the first test.
            if (mutableIntState.getIntValue() < 0 || mutableIntState.getIntValue() >= ((List) items2).size() - 1) {
                hasNextEpisode = false;
            }
            // getOrNull returns null past the end, so on the last item (index 4 of 5 reads slot 5)
            // nextEpisodeTitle is null.
            PlaybackQueueItem next = (PlaybackQueueItem) CollectionsKt.getOrNull((List) items2, mutableIntState.getIntValue() + 1);
            String nextEpisodeTitle = next != null ? next.title : null;
            // currentItem's type comes first. If it is missing, the queue entry at the current
            // index supplies the type, and if both are missing the type stays null.
            ContentType currentContentType = currentItem != null ? currentItem.getContentType() : null;
            ContentType contentType = currentContentType;
            if (currentContentType == null) {
                PlaybackQueueItem current = (PlaybackQueueItem) CollectionsKt.getOrNull((List) items2, mutableIntState.getIntValue());
                if (current != null) {
                    contentType = current.type;
                }
            }
            // A null title becomes an empty string. A missing currentItem or stream id likewise
            // makes streamKey empty rather than null.
            String contentTitle = title == null ? "" : title;
            ExoPlayer exoPlayer = controller.player;
            SubtitleAppearanceSettings subtitleAppearance = settings.getSubtitleAppearance();
            String openSubtitlesKey = settings.getOpenSubtitlesApiKey();
            String openSubtitlesUserAgent = settings.getOpenSubtitlesUserAgent();
            String result = currentItem != null ? currentItem.getStreamId() : null;
            String streamId = result != null ? result.toString() : null;
            String streamKey = streamId != null ? streamId : "";
            // The masks are repacked into PlayerOverlay's slot order. mask1 >> 3 & 0x1ff0 moves
            // currentItem, items and subtitleState down one slot and drops title, because
            // contentTitle is derived. Controller and subtitleRepository keep their bits. onBack's
            // bits 25 to 27 land on bits 4 to 6 of the second mask. onRetry moves to its top slot.
            // $dirty1 >> 3 shifts onItemSelected through onTrack down one slot, and onSelect fills
            // the top slot of the third mask. exoPlayer's slot is left at 0.
            CategorySelector.PlayerOverlay(contentTitle, currentItem, items, subtitleState, exoPlayer, controller, subtitleRepository, subtitleAppearance, openSubtitlesKey, openSubtitlesUserAgent, streamKey, onBack, onClose, settings.getAutoPlayNext(), settings.getMatchFrameRateEnabled(), settings.getNextEpisodeThresholdSeconds(), contentType, nextEpisodeTitle, hasNextEpisode, onRetry, onItemSelected, onFocusChanged, onSeek, onKeyEvent, isLocked, onVolume, onSubtitleSelected, onMenuDismiss, onTrack, onSelect, $composer1, (mask1 >> 3 & 0x1ff0) | (mask1 & 0x70000) | (mask1 & 0x380000), (mask1 >> 21 & 0x3f0) | ($dirty1 << 27 & 0x70000000), ($dirty1 >> 3 & 0xffffffe) | ($dirty2 << 27 & 0x70000000));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer1.skipToGroupEnd();
        }
        // The normal path registers a kind 1 recomposer. It passes the original flags rather than
        // the computed masks, so a rerun recomputes them.
        ScopeUpdateScope endRestartGroup = $composer1.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ContentScreenRecomposer(queue, title, currentItem, items, subtitleState, controller, subtitleRepository, settings, onBack, onClose, onRetry, onItemSelected, onFocusChanged, onSeek, onKeyEvent, isLocked, onVolume, onSubtitleSelected, onMenuDismiss, onTrack, onSelect, changedFlags0, changedFlags1, changedFlags2, 1));
        }
    }
}
