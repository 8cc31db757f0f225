/*
 * Reacts to Media3 player events to keep the shown title in sync and to recover from playback
 * failures. Title sync runs on item transitions, position jumps and every state change. Reaching
 * the ready state clears recovery history, restores a resume position if playback has not started,
 * and resets live reconnect tracking. On error it logs, tries up to three live reconnects, checks
 * for HEVC decoding trouble, then per mediaId tries one network retry, the next fallback URI, a
 * backup-retry job, or gives up with a toast. Per-item counters live in Compose state maps keyed
 * by mediaId and are replaced, never mutated.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.actions.ActionSuspendLambda;
import app.diagnostics.DiagnosticLog;
import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository;
import dev.zenrara.kstream.content.VodPlaybackStateRepository;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.Result.Failure;
import kotlin.Pair;

import kotlin.collections.EmptyList;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerEventListener implements Player.Listener {
    public final MutableState $backupJobState;
    public final MutableIntState $backupRetryCount;
    public final CoroutineScope $coroutineScope;
    public final MutableState $currentContent;
    public final MutableState $currentMediaItem;
    public final MutableState $currentTitle;
    /**
     * Maps mediaId to the index of the fallback URI last switched to; a missing entry counts as 0.
     */
    public final MutableState $fallbackIndices;
    /**
     * Holds a PlaybackQueue whose queue maps mediaId to its list of fallback URIs, or null when
     * there are none.
     */
    public final MutableState $fallbackSources;
    public final MutableState $fallbackRetryJob;
    public final Context $ks;
    public final MutableIntState $liveRetryCount;
    public final PlaybackController $playbackController;
    public final MutableState $backupJob;
    public final MutableState $reconnectJob;
    public final MutableState $playerErrorShown;
    public final PlayerController $playerHolder;
    public final ContinueWatchingRepository $repository;
    public final LocalPlaybackResumeRepository $resumeRepository;
    public final MutableState $resumeState;
    public final MutableState $resumePosition;
    /**
     * Maps mediaId to the network retries used on the current source; a missing entry counts as 0.
     */
    public final MutableState $retryCounts;
    public final PlaybackRecoveryState $retryTracker;
    public final State $uiState;
    public final VodPlaybackStateRepository $vodPlaybackRepository;

    /**
     * Parameters arrive in a different order than the fields: for example the first MutableState
     * is the current media item and the seventh is the reconnect job.
     */
    public PlayerEventListener(PlayerController playerController, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, PlaybackRecoveryState timestampHistory, CoroutineScope coroutineScope, State state, MutableState mutableState4, MutableState mutableState5, ContinueWatchingRepository continueWatchingRepository, VodPlaybackStateRepository vodPlaybackStateRepository, MutableState mutableState6, LocalPlaybackResumeRepository localPlaybackResumeRepository, MutableIntState mutableIntState, MutableState mutableState7, Context context, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, PlaybackController playbackController, MutableIntState mutableIntState2, MutableState mutableState12, MutableState mutableState13) {
        this.$playerHolder = playerController;
        this.$currentMediaItem = mutableState;
        this.$currentContent = mutableState2;
        this.$currentTitle = mutableState3;
        this.$retryTracker = timestampHistory;
        this.$coroutineScope = coroutineScope;
        this.$uiState = state;
        this.$resumeState = mutableState4;
        this.$fallbackSources = mutableState5;
        this.$repository = continueWatchingRepository;
        this.$vodPlaybackRepository = vodPlaybackStateRepository;
        this.$resumePosition = mutableState6;
        this.$resumeRepository = localPlaybackResumeRepository;
        this.$liveRetryCount = mutableIntState;
        this.$reconnectJob = mutableState7;
        this.$ks = context;
        this.$playerErrorShown = mutableState8;
        this.$retryCounts = mutableState9;
        this.$fallbackIndices = mutableState10;
        this.$backupJob = mutableState11;
        this.$playbackController = playbackController;
        this.$backupRetryCount = mutableIntState2;
        this.$backupJobState = mutableState12;
        this.$fallbackRetryJob = mutableState13;
    }

    @Override // androidx.media3.common.Player.Listener
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        ContentScreens.syncTitleFromMedia(this.$playerHolder, this.$currentMediaItem, this.$currentContent, this.$currentTitle, mediaItem);
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlaybackStateChanged(int i) {
        int i2 = i;
        PlayerController playerController = this.$playerHolder;
        MediaItem currentMediaItem = playerController.player.getCurrentMediaItem();
        ContentScreens.syncTitleFromMedia(playerController, this.$currentMediaItem, this.$currentContent, this.$currentTitle, currentMediaItem);
        // State 3 is Player.STATE_READY. A successful load clears the recovery timestamps and
        // latest entry, so later failures start with a fresh history.
        if (i2 == 3) {
            PlaybackRecoveryState retryTracker = this.$retryTracker;
            retryTracker.timestamps.clear();
            retryTracker.latest = null;
        }
        // The resume position is restored only when ready but not yet playing, after re-syncing
        // the title so the restore sees the current item.
        if (i2 == 3 && !playerController.player.isPlaying()) {
            ContentScreens.syncTitleFromMedia(playerController, this.$currentMediaItem, this.$currentContent, this.$currentTitle, playerController.player.getCurrentMediaItem());
            ContentScreens.restoreResumePosition(playerController, this.$coroutineScope, this.$currentMediaItem, this.$currentContent, this.$currentTitle, this.$uiState, this.$resumeState, this.$fallbackSources, this.$repository, this.$vodPlaybackRepository, this.$resumePosition, this.$resumeRepository);
        }
        if (i2 == 3) {
            ContentItem value = (ContentItem) this.$currentContent.getValue();
            // For live content, a successful load resets the reconnect counter and cancels and
            // forgets any pending reconnect job.
            if ((value != null ? value.getContentType() : null) == ContentType.LIVE) {
                this.$liveRetryCount.setIntValue(0);
                Job value2 = (Job) this.$reconnectJob.getValue();
                if (value2 != null) {
                    value2.cancel(null);
                }
                this.$reconnectJob.setValue(null);
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPlayerError(PlaybackException playbackException) {
        PlaybackException playbackException2 = playbackException;
        PlaybackController playbackController = this.$playbackController;
        PlayerController playerController = this.$playerHolder;
        MediaItem currentMediaItem = playerController.player.getCurrentMediaItem();
        String str = "unknown";
        // The log id falls back to "unknown" both when there is no current item and when its
        // mediaId is null.
        if (currentMediaItem != null && (str = currentMediaItem.mediaId) == null) {
            str = "unknown";
        }
        DiagnosticLog.logError("playback_error", playbackException2, MapsKt.mapOf(new Pair[]{new Pair("mediaId", str), new Pair("errorCode", String.valueOf(playbackException2.errorCode))}));
        ContentItem value = (ContentItem) this.$currentContent.getValue();
        if ((value != null ? value.getContentType() : null) == ContentType.LIVE) {
            MutableIntState mutableIntState = this.$liveRetryCount;
            // Live content gets up to three reconnects: counts 0, 1 and 2 each launch one, and the
            // fourth failure falls through to the general path. While a reconnect job is still
            // active, further errors are ignored without showing an error.
            if (mutableIntState.getIntValue() < 3) {
                Job value2 = (Job) this.$reconnectJob.getValue();
                boolean z2 = false;
                if (value2 != null && value2.isActive()) {
                    z2 = true;
                }
                if (!z2) {
                    mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                    Toast.makeText(this.$ks, "Reconnecting...", 0).show();
                    // The job is stored so a later error can see it is still active, and so the
                    // ready state can cancel it.
                    this.$reconnectJob.setValue(BuildersKt.launch(this.$coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionSuspendLambda(playerController, null, 7)));
                }
                return;
            }
        }
        // The error flag is set before any recovery is tried, so it stays true even when a retry
        // or fallback follows.
        this.$playerErrorShown.setValue(true);
        Format videoFormat = playerController.player.getVideoFormat();
        // Decide whether the failure looks HEVC related: first from the video format, then from the error chain
        boolean z4 = true;
        String sampleMimeType;
        String codecs;
        if ((videoFormat == null || (sampleMimeType = videoFormat.sampleMimeType) == null || !sampleMimeType.equalsIgnoreCase("video/hevc"))
                && (videoFormat == null || (codecs = videoFormat.codecs) == null || !StringsKt.contains(codecs, "hvc1", true))
                && (videoFormat == null || (codecs = videoFormat.codecs) == null || !StringsKt.contains(codecs, "hev1", true))) {
            // No match came from the format, so the lower-cased exception message is checked. A
            // null message is treated as empty text.
            String message = playbackException2.getMessage();
            String lowerCase = message != null ? message.toLowerCase(Locale.ROOT) : null;
            if (lowerCase == null) {
                lowerCase = "";
            }
            if (!StringsKt.contains(lowerCase, "video/hevc", false) && !StringsKt.contains(lowerCase, "hvc1", false)
                    && !StringsKt.contains(lowerCase, "hev1", false)) {
                z4 = false;
                // Walks the whole cause chain. A cause matches on an HEVC string in its message or
                // when its class name contains MediaCodecVideoDecoderException.
                for (Throwable cause = playbackException2.getCause(); cause != null; cause = cause.getCause()) {
                    String message2 = cause.getMessage();
                    String lowerCase2 = message2 != null ? message2.toLowerCase(Locale.ROOT) : null;
                    if (lowerCase2 == null) {
                        lowerCase2 = "";
                    }
                    if (StringsKt.contains(lowerCase2, "video/hevc", false) || StringsKt.contains(lowerCase2, "hvc1", false)
                            || StringsKt.contains(lowerCase2, "hev1", false)
                            || StringsKt.contains(cause.getClass().getName(), "MediaCodecVideoDecoderException", false)) {
                        z4 = true;
                        break;
                    }
                }
            }
        }
        if (z4) {
            // Look for any HEVC decoder on the device; a failed lookup counts as unsupported
            Object hevcSupported;
            try {
                // Mode 0 lists the regular codecs. Encoders are skipped, and a decoder matches
                // when any of its types equals video/hevc or video/h265, ignoring case.
                MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
                boolean found = false;
                search:
                for (MediaCodecInfo info : codecInfos) {
                    if (!info.isEncoder()) {
                        for (String supportedType : info.getSupportedTypes()) {
                            if (StringsKt.equals(supportedType, "video/hevc", true) || StringsKt.equals(supportedType, "video/h265", true)) {
                                found = true;
                                break search;
                            }
                        }
                    }
                }
                hevcSupported = found;
            } catch (Throwable th) {
                hevcSupported = new Failure(th);
            }
            Object obj = hevcSupported;
            // Any exception during the lookup is wrapped as a Failure and then treated as "no HEVC
            // decoder".
            if (hevcSupported instanceof Failure) {
                obj = false;
            }
            // The HEVC toast is only a notice; the code still goes on to the retry and fallback
            // steps below.
            if (!((Boolean) obj).booleanValue()) {
                Toast.makeText(this.$ks, "HEVC not supported. Use Next/Previous to continue.", 1).show();
                Timber.Forest forest = Timber.Forest;
                forest.e(playbackException2, "Playback failed: HEVC not supported on this device", new Object[0]);
            }
        }
        MediaItem currentMediaItem2 = playerController.player.getCurrentMediaItem();
        String str3 = currentMediaItem2 != null ? currentMediaItem2.mediaId : null;
        // Without a mediaId the per-item maps cannot be keyed, so no retry or fallback is tried.
        if (str3 == null) {
            Timber.Forest forest2 = Timber.Forest;
            Throwable th = playbackException2;
            forest2.w(th, "Playback error with null mediaId", new Object[0]);
            Toast.makeText(this.$ks, "Playback failed. Use Next/Previous to continue.", 1).show();
            return;
        }
        MutableState mutableState = this.$retryCounts;
        Integer retryCount = (Integer) ((Map) mutableState.getValue()).get(str3);
        int intValue = retryCount != null ? retryCount.intValue() : 0;
        // Each source gets one network retry. Example: the first network error with count 0 stores
        // 1, shows "(1/1)" and relaunches. The next error finds 1, not below 1, and moves on to
        // fallbacks.
        if (ContentScreens.isNetworkError(playbackException2) && intValue < 1) {
            int i = intValue + 1;
            Map retryMap = (Map) mutableState.getValue();
            Map updatedRetries;
            // A new map is always stored instead of editing the current one, so the state holder
            // sees a changed value. An empty map becomes a one-entry singleton map.
            if (retryMap.isEmpty()) {
                updatedRetries = Collections.singletonMap(str3, Integer.valueOf(i));
            } else {
                AbstractMap copy = new LinkedHashMap<>(retryMap);
                copy.put(str3, Integer.valueOf(i));
                updatedRetries = copy;
            }
            mutableState.setValue(updatedRetries);
            DiagnosticLog.log("WARN", "playback_primary_retry", MapsKt.mapOf(new Pair[]{new Pair("mediaId", str3), new Pair("retry", String.valueOf(i))}));
            Toast.makeText(this.$ks, "Connection hiccup, retrying source (" + i + "/1)", 0).show();
            BuildersKt.launch(this.$coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionSuspendLambda(playerController, str3, null, 21));
            return;
        }
        MutableState mutableState4 = this.$fallbackSources;
        List list = null;
        PlaybackQueue value3 = (PlaybackQueue) mutableState4.getValue();
        if (value3 != null) {
            Map queue = value3.queue;
            if (queue != null) {
                list = (List) queue.get(str3);
            }
        }
        List list2 = list;
        // A missing queue or a missing entry for this mediaId gives an empty list, which never
        // passes the size check below.
        if (list2 == null) {
            list2 = EmptyList.INSTANCE;
        }
        List fallbackList = list2;
        MutableState mutableState5 = this.$fallbackIndices;
        Integer num = (Integer) ((Map) mutableState5.getValue()).get(str3);
        int intValue2 = num != null ? num.intValue() : 0;
        int i2 = intValue2 + 1;
        int currentIndex = i2;
        // The next index is the stored index plus one. Example: with no stored index and three
        // URIs it picks index 1, then 2. With 2 stored, 3 is not below 3, so the fallbacks are
        // exhausted.
        if (currentIndex < fallbackList.size()) {
            Map indexMap = (Map) mutableState5.getValue();
            Map updatedIndices;
            if (indexMap.isEmpty()) {
                updatedIndices = Collections.singletonMap(str3, Integer.valueOf(currentIndex));
            } else {
                AbstractMap copy = new LinkedHashMap<>(indexMap);
                copy.put(str3, Integer.valueOf(currentIndex));
                updatedIndices = copy;
            }
            mutableState5.setValue(updatedIndices);
            // The retry count is reset to 0 so the new source gets its own single network retry.
            Map retryMap = (Map) mutableState.getValue();
            Map resetRetries;
            if (retryMap.isEmpty()) {
                resetRetries = Collections.singletonMap(str3, Integer.valueOf(0));
            } else {
                AbstractMap copy = new LinkedHashMap<>(retryMap);
                copy.put(str3, Integer.valueOf(0));
                resetRetries = copy;
            }
            mutableState.setValue(resetRetries);
            Uri nextUri = (Uri) fallbackList.get(currentIndex);
            DiagnosticLog.log("WARN", "playback_fallback_switch", MapsKt.mapOf(new Pair[]{new Pair("mediaId", str3), new Pair("fallbackAttempt", String.valueOf(i2)), new Pair("fallbackCount", String.valueOf(fallbackList.size()))}));
            Timber.Forest forest3 = Timber.Forest;
            // The message counts from one. Index 1 of three URIs logs "fallback 2/3", while the
            // diagnostic entry above logs fallbackAttempt 1.
            Object[] objArr = {str3, Integer.valueOf(currentIndex + 1), Integer.valueOf(fallbackList.size()), nextUri};
            Throwable th2 = playbackException2;
            forest3.w(th2, "Playback failed for " + objArr[0] + ", retrying with fallback " + objArr[1] + "/" + objArr[2] + ": " + objArr[3], new Object[0]);
            Toast.makeText(this.$ks, "Source unstable, switching to backup stream...", 0).show();
            MediaItem currentMediaItem3 = playerController.player.getCurrentMediaItem();
            if (currentMediaItem3 != null) {
                // The current item is rebuilt with the new URI. Its MIME type is set to HLS when
                // the lower-cased URI contains ".m3u8", and to null otherwise. The player is then
                // prepared and set to play.
                playerController.player.setMediaItem(currentMediaItem3.buildUpon().setUri(nextUri).setMimeType(StringsKt.contains(nextUri.toString().toLowerCase(Locale.ROOT), ".m3u8", false) ? MimeTypes.APPLICATION_M3U8 : null).build());
                playerController.player.prepare();
                playerController.player.setPlayWhenReady(true);
            } else {
                Timber.Forest forest4 = Timber.Forest;
                forest4.w("Current item is null during fallback retry", new Object[0]);
            }
        } else if (ContentScreens.isNetworkError(playbackException2)) {
            MutableState mutableState8 = this.$backupJob;
            Job value4 = (Job) mutableState8.getValue();
            if (value4 == null || !value4.isActive()) {
                mutableState8.setValue(BuildersKt.launch(this.$coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupSourceRetry(str3, playbackException2, this.$ks, this.$retryTracker, playerController, playbackController, this.$backupRetryCount, this.$playerErrorShown, this.$fallbackSources, this.$backupJobState, this.$currentContent, this.$fallbackRetryJob, null)));
            }
        } else {
            // Non-network errors with no fallbacks left end recovery for this item and leave the
            // user to skip with Next/Previous.
            DiagnosticLog.logError("playback_fallback_exhausted", playbackException2, Collections.singletonMap("mediaId", str3));
            Timber.Forest forest5 = Timber.Forest;
            String format = "Playback failed for " + str3 + "; no more fallbacks";
            forest5.e(playbackException2, format, new Object[0]);
            Toast.makeText(this.$ks, "Stream is unstable right now. Use Next/Previous to continue.", 1).show();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        // The title follows the media item at the new position, not the old one.
        ContentScreens.syncTitleFromMedia(this.$playerHolder, this.$currentMediaItem, this.$currentContent, this.$currentTitle, positionInfo2.mediaItem);
    }
}
