/*
 * The continuation frame used by ContentScreens.recoverStuckPlayback, with fields for a
 * controller, several Compose states, a stream URL, timing and playback flags. On resume,
 * invokeSuspend stores the result, sets the sign bit of resumeBits, and calls recoverStuckPlayback
 * again. That call passes null for each leading argument and this frame as the last one.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.player.PlayerController;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerController controller;
    public long expectedTime;
    public MutableIntState indexState;
    public MutableState loadingState;
    public MutableState errorState;
    public MutableState itemsState;
    public int resumeBits;
    public MutableState selectionState;
    public String streamUrl;
    public boolean wasPlaying;
    public int lastKnownWindow;
    public Object result;

    public StateContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of resumeBits are kept as they were.
        this.resumeBits |= Integer.MIN_VALUE;
        return ContentScreens.recoverStuckPlayback(null, null, null, null, null, null, null, null, null, null, null, this);
    }
}
