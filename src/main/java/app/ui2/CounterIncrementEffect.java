/*
 * Adds one to a MutableIntState when a Boolean MutableState reads true, as a coroutine body with
 * two variants that run identical code. invoke uses create to make a fresh copy bound to the
 * supplied continuation and runs its body at once. The body never suspends, so the whole update
 * happens within invoke. Each run adds at most one, so running it N times while the condition
 * holds raises the counter by N.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.internal.Symbol;

public final class CounterIncrementEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final MutableState $condition;
    public final MutableIntState $counter;

    public CounterIncrementEffect(MutableState mutableState, MutableIntState mutableIntState, Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.$condition = mutableState;
        this.$counter = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The index is normalized on copy: 0 stays 0 and anything else becomes 1, and both
        // branches behave the same.
        switch (this.index) {
            case 0:
                {
                    MutableIntState mutableIntState = this.$counter;
                    return new CounterIncrementEffect(this.$condition, mutableIntState, continuation, 0);
                }
            default:
                {
                    MutableIntState mutableIntState = this.$counter;
                    return new CounterIncrementEffect(this.$condition, mutableIntState, continuation, 1);
                }
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (index) {
            case 0:
                {
                    CounterIncrementEffect counterIncrementEffect = (CounterIncrementEffect) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    counterIncrementEffect.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CounterIncrementEffect counterIncrementEffect = (CounterIncrementEffect) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    counterIncrementEffect.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        State state = this.$condition;
        MutableIntState mutableIntState = this.$counter;
        switch (index) {
            case 0:
                {
                    // If the coroutine was resumed with a failed Result, its exception is rethrown
                    // here and the counter is left untouched.
                    ResultKt.throwOnFailure(obj);
                    if ((Boolean) state.getValue()) {
                        // This is a read-then-write on snapshot state: with the counter at 3 and
                        // the condition true it becomes 4, and at Integer.MAX_VALUE the int
                        // addition wraps to Integer.MIN_VALUE. The condition is read when the body
                        // runs, not when the effect was created, and a null condition value fails
                        // on unboxing.
                        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                    }
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(obj);
                    if ((Boolean) state.getValue()) {
                        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                    }
                    return unit;
                }
        }
    }
}
