/*
 * Runs a callback once when a Boolean Compose State reads true, as a coroutine body with two
 * variants picked by index. invoke uses create to build a fresh copy bound to the given
 * continuation, then runs invokeSuspend on that copy at once. The body never suspends, so the
 * whole call finishes inside invoke. Variant 0 calls the action with no null check; any other
 * index skips a null action.
 */
package app.ui2;

import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalActionRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the variant that needs a non-null action, and every other value behaves as variant
     * 1.
     */
    public final int index;
    public final Function0 $action;
    public final State $condition;

    public ConditionalActionRunner(Function0 function0, State state, Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.$action = function0;
        this.$condition = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps action and condition but normalizes the index: 0 stays 0, and any other
        // value, say 5, becomes 1, which runs the same branch.
        switch (this.index) {
            case 0:
                {
                    State state = this.$condition;
                    return new ConditionalActionRunner(this.$action, state, continuation, 0);
                }
            default:
                {
                    State state = this.$condition;
                    return new ConditionalActionRunner(this.$action, state, continuation, 1);
                }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (index) {
            case 0:
                {
                    ConditionalActionRunner conditionalActionRunner = (ConditionalActionRunner) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    // The result of invokeSuspend is dropped and Unit is returned, which holds
                    // because the body completes without suspending.
                    conditionalActionRunner.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ConditionalActionRunner conditionalActionRunner = (ConditionalActionRunner) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    conditionalActionRunner.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.$action;
        State state = this.$condition;
        switch (index) {
            case 0:
                {
                    // If the coroutine was resumed with a failed Result, its exception is rethrown
                    // here, before the state is read.
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The state is read when the body runs, not when the runner was built, so a
                    // change in between decides the outcome; a null value fails on unboxing.
                    if ((Boolean) state.getValue()) {
                        function0.invoke();
                    }
                    return unit;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(obj);
                    if ((Boolean) state.getValue() && function0 != null) {
                        function0.invoke();
                    }
                    return unit;
                }
        }
    }
}
