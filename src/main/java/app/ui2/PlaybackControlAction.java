/*
 * Implements two playback controls as one zero-argument callback, chosen by the action field:
 * closing playback and skipping to the next queue entry. Both paths first call
 * ContentScreens.savePlaybackProgress with the player controller, repositories and the screen's
 * shared state holders, and only then rewrite those holders. Closing clears the current item,
 * source, queue, entry, pending seek and error. Skipping moves the player forward, either through
 * its own next-item logic or by a direct seek into the VOD queue, and keeps the UI holders in step
 * with the target.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;

import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository;
import dev.zenrara.kstream.content.VodPlaybackStateRepository;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class PlaybackControlAction implements Function0 {
    /**
     * 0 selects closing; every other value selects the skip-to-next path.
     */
    public final int action;

    public final PlayerController playerController;

    public final CoroutineScope scope;

    /**
     * The state holders below are the objects passed in by the caller, so each setValue here is
     * seen by every reader of the same holder.
     */
    public final MutableState queueItems;

    public final MutableState currentItem;

    public final MutableState currentSource;

    public final State sessionState;

    public final MutableState pendingSeek;

    public final MutableState queueState;

    public final ContinueWatchingRepository continueWatchingRepository;

    public final VodPlaybackStateRepository vodPlaybackStateRepository;

    public final MutableState playbackEntry;

    public final LocalPlaybackResumeRepository localPlaybackResumeRepository;

    public final MutableState errorMessage;

    public PlaybackControlAction(
            PlayerController playerController,

            CoroutineScope scope,
            MutableState queueItems,
            MutableState currentItem,

            MutableState currentSource,
            State sessionState,
            MutableState pendingSeek,
            MutableState queueState,

            ContinueWatchingRepository continueWatchingRepository,
            VodPlaybackStateRepository vodPlaybackStateRepository,
            MutableState playbackEntry,
            LocalPlaybackResumeRepository localPlaybackResumeRepository,
            MutableState errorMessage,
            int action) {
        this.action = action;
        this.playerController = playerController;
        this.scope = scope;
        this.queueItems = queueItems;
        this.currentItem = currentItem;
        this.currentSource = currentSource;
        this.sessionState = sessionState;
        this.pendingSeek = pendingSeek;
        this.queueState = queueState;
        this.continueWatchingRepository = continueWatchingRepository;
        this.vodPlaybackStateRepository = vodPlaybackStateRepository;
        this.playbackEntry = playbackEntry;
        this.localPlaybackResumeRepository = localPlaybackResumeRepository;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke() {
        switch(action) {
            case 0: {
                // Progress is saved before the clears below, while the holders still name the
                // item, source and queue being left; saving after them would find only nulls.
                ContentScreens.savePlaybackProgress(playerController, scope, queueItems, currentItem, currentSource, sessionState, pendingSeek, queueState, continueWatchingRepository, vodPlaybackStateRepository, playbackEntry, localPlaybackResumeRepository);
                // Nulls every holder the screen uses to pick what is playing; the player itself is
                // not stopped or released on this path.
                queueState.setValue(null);
                currentSource.setValue(null);
                currentItem.setValue(null);
                playbackEntry.setValue(null);
                pendingSeek.setValue(null);
                errorMessage.setValue(null);
                break;
            }
            default: {
                Player player = playerController.player;
                ContentScreens.savePlaybackProgress(playerController, scope, queueItems, currentItem, currentSource, sessionState, pendingSeek, queueState, continueWatchingRepository, vodPlaybackStateRepository, playbackEntry, localPlaybackResumeRepository);
                // Target is one past the player's position: with a three-item queue at index 1
                // this is 2, while at index 2 it is 3, which fails the range check below and falls
                // back to seekToNextMediaItem.
                int nextIndex = player.getCurrentMediaItemIndex() + 1;
                PlaybackQueue vodQueueState = (PlaybackQueue)queueState.getValue();
                // With no VOD queue the player's own playlist order decides the next item, and no
                // UI holder is touched.
                if(vodQueueState == null) {
                    player.seekToNextMediaItem();
                }
                else if(nextIndex >= 0 && nextIndex < ((Collection)vodQueueState.items).size()) {
                    // getOrNull keeps a shorter queueItems list from throwing: if it has no entry
                    // at nextIndex, currentItem keeps its old value while the source and seek
                    // still move on.
                    ContentItem item = (ContentItem)CollectionsKt.getOrNull((List)queueItems.getValue(), nextIndex);
                    if(item != null) {
                        currentItem.setValue(item);
                    }

                    // The source label comes from the queue entry at the same index the player
                    // will seek to, so label and media stay aligned.
                    currentSource.setValue(((PlaybackQueueItem)((List)vodQueueState.items).get(nextIndex)).title);
                    // A seek pending for the previous item and any old error are dropped so they
                    // don't carry over to the new one.
                    pendingSeek.setValue(null);
                    errorMessage.setValue(null);
                    // Seeks to the start of that exact index instead of letting the player choose,
                    // so the player lands on the entry whose state was just set.
                    player.seekTo(nextIndex, 0L);
                }
                else {
                    player.seekToNextMediaItem();
                }

                // Runs after all three branches, so skipping resumes playback even if the player
                // was paused.
                player.setPlayWhenReady(true);
                break;
            }
        }
        // Unit is returned on both paths, as a Function0 callback with no value.
        return Unit.INSTANCE;
    }
}
