/*
 * Keeps the locals of a suspended CategorySelector.loadSubtitleTrack call between resumptions;
 * invokeSuspend stores the result and re-enters that function with this object.
 */
package app.ui2;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import app.player.PlayerController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class PlayerStateContinuation extends ContinuationImpl {

    public Object result;
    public int resumeLabel;
    public PlayerController scope;
    public MutableState state;
    public MutableLongState positionState;
    public ActiveSubtitle registry;
    public long startTime;
    public Function1 onResult;

    public PlayerStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so the re-entered function reads its state from
        // this object, which is why the other arguments can be null or zero.
        this.resumeLabel |= Integer.MIN_VALUE;
        return CategorySelector.loadSubtitleTrack(null, null, null, null, null, null, null, 0L, this);
    }
}
