/*
 * Coroutine body that writes a scale into a Compose state holder in one of three ways, picked by a
 * fixed variant. It can store a rounded, clamped percentage, store a clamped float, or copy the
 * current UpdateUiState with this scale. It finishes without suspending and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.ui2.UpdateUiState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScaleUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final float $scale;
    public final MutableState $state;

    public ScaleUpdater(float scale, MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.$scale = scale;
        this.$state = mutableState;
    }

    @Override // BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ScaleUpdater(this.$scale, this.$state, continuation, 0);
            case 1:
                return new ScaleUpdater(this.$scale, this.$state, continuation, 1);
            default:
                return new ScaleUpdater(this.$scale, this.$state, continuation, 2);
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // All branches do the same thing: build a new instance through create and run it with
        // Unit.
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((ScaleUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ScaleUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ScaleUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        float scale = this.$scale;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$state;
        switch (i) {
            // Multiplies the scale by 100, rounds it and clamps it to 70..140, so 1.234 gives 123,
            // 0.5 gives 70 and 1.5 gives 140. The state must be a MutableIntState, and a NaN scale
            // makes roundToInt throw.
            case 0:
                // Rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(obj);
                ((MutableIntState) mutableState).setIntValue(RangesKt.coerceIn(MathKt.roundToInt(scale * 100), 70, 140));
                break;
            // Clamps to 0..12 and stores the result in a MutableFloatState, so 15.0 is stored as
            // 12.0 and -1.0 as 0.0.
            case 1:
                ResultKt.throwOnFailure(obj);
                ((MutableFloatState) mutableState).setFloatValue(RangesKt.coerceIn(scale, 0.0f, 12.0f));
                break;
            default:
                ResultKt.throwOnFailure(obj);
                // Reads the current UpdateUiState and writes back a copy built through
                // copy$default, with $scale as one of its arguments.
                mutableState.setValue(UpdateUiState.copy$default((UpdateUiState) mutableState.getValue(), false, false, this.$scale, null, 11));
                break;
        }
        return unit;
    }
}
