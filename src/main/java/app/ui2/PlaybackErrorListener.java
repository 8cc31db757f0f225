/*
 * Keeps LIVE streams playing by retrying after failures. A player error or the ENDED state
 * schedules a delayed retry task on the Handler, and reaching READY resets the attempt count and
 * writes BrowseViewModel.INSTANCE into errorState. Both retry triggers require autoRetryEnabled to
 * be true and the content type to be LIVE.
 */
package app.ui2;

import android.os.Handler;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import dev.zenrara.kstream.content.ContentType;

/** Player.Listener that retries LIVE playback on errors and when the stream ends. */
public final class PlaybackErrorListener implements Player.Listener {
    public final MutableIntHolder retryCounter;
    public final Handler handler;
    public final MutableState errorState;
    public final ContentType contentType;
    public final Player player;
    public final MutableState autoRetryEnabled;

    public PlaybackErrorListener(MutableIntHolder retryCounter, Handler handler, MutableState errorState, ContentType contentType, Player player, MutableState autoRetryEnabled) {
        this.retryCounter = retryCounter;
        this.handler = handler;
        this.errorState = errorState;
        this.contentType = contentType;
        this.player = player;
        this.autoRetryEnabled = autoRetryEnabled;
    }

    /** Schedule a retry after the backoff delay or surface an error after max attempts. */
    public final void scheduleRetry() {
        MutableIntHolder mutableState = this.retryCounter;
        // The count before incrementing chooses the delay, so the first retry uses backoffDelay(0)
        // and leaves the count at 1. Once ten retries have been scheduled without reaching READY,
        // the next trigger writes an ErrorResult and schedules nothing.
        int n = mutableState.value;
        if (n >= 10) {
            ErrorResult errorResult = new ErrorResult("Stream unavailable after 10 retries");
            this.errorState.setValue(errorResult);
            return;
        }
        mutableState.value = n + 1;
        androidx.media3.common.util.e_2 retryTask = new androidx.media3.common.util.e_2(this.contentType, this.player, this.autoRetryEnabled, 11);
        long delay = CategorySelector.backoffDelay(n);
        this.handler.postDelayed(retryTask, delay);
    }

    @Override
    public final void onPlaybackStateChanged(int n) {
        // 3 and 4 are Player.STATE_READY and Player.STATE_ENDED; every other state is ignored.
        if (n != 3) {
            if (n != 4 || !(Boolean)this.autoRetryEnabled.getValue() || this.contentType != ContentType.LIVE) {
                return;
            }
            this.scheduleRetry();
            return;
        }
        // Within this class only READY resets the counter, so all errors and stream ends in
        // between share one budget of ten.
        this.retryCounter.value = 0;
        this.errorState.setValue(BrowseViewModel.INSTANCE);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        playbackException.getClass();
        if (!(Boolean)this.autoRetryEnabled.getValue() || this.contentType != ContentType.LIVE) {
            return;
        }
        this.scheduleRetry();
    }
}
