/*
 * Coroutine body for a LaunchedEffect that writes a clamped copy of a seconds value into a shared
 * MutableIntState. create makes a fresh instance for each launch, carrying the same seconds, state
 * and variant. invoke builds that instance and runs invokeSuspend at once, which never suspends,
 * so the write is done before invoke returns.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;

public final class ClampIntStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    public final MutableIntState $valueState;
    public final int $seconds;

    public ClampIntStateEffect(int seconds, MutableIntState valueState, kotlin.coroutines.Continuation continuation, int variant) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.variant = variant;
        this.$seconds = seconds;
        this.$valueState = valueState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        int variant = this.variant;
        MutableIntState valueState = this.$valueState;
        int seconds = this.$seconds;
        // Both branches copy the captured seconds and state, so the clamping range chosen by
        // variant travels into each new instance.
        switch (variant) {
            case 0:
                return new ClampIntStateEffect(seconds, valueState, continuation, 0);
            default:
                return new ClampIntStateEffect(seconds, valueState, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.variant) {
            case 0:
                ((ClampIntStateEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            default:
                ((ClampIntStateEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
    }

    // Variant 0 clamps to 0..300, variant 1 to 5..300
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                // throwOnFailure rethrows when the resumed result carries an exception, so a
                // failed start never writes the state.
                kotlin.ResultKt.throwOnFailure(result);
                // Example: seconds -5 stores 0, 420 stores 300 and 42 stores 42; variant 1 below
                // would store 5 for -5.
                this.$valueState.setIntValue(kotlin.ranges.RangesKt.coerceIn(this.$seconds, 0, 300));
                break;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                this.$valueState.setIntValue(kotlin.ranges.RangesKt.coerceIn(this.$seconds, 5, 300));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
