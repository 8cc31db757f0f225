/*
 * Coroutine body that clears two flags when a visibility state is false. If visibleState holds
 * FALSE, openState and pressedState are both set to FALSE; otherwise nothing changes. Every
 * selector runs the same check. Because it is a two-argument SuspendLambda, invoke(scope,
 * continuation) makes a fresh copy through create and runs that copy's body directly. The body
 * never suspends, so it completes within that call.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResetFlagsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int selector;
    /**
     * Only read, and its value is cast and unboxed, so it must hold a non-null Boolean.
     */
    public final State visibleState;
    public final MutableState openState;
    public final MutableState pressedState;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each branch copies the three state references into a new instance bound to the given
        // continuation; the value argument (the scope) is not stored. Selectors 0, 1 and 2 keep
        // their value, and any other selector becomes 3 in the copy, which behaves the same.
        switch (this.selector) {
            case 0: {
                MutableState pressed = this.pressedState;
                return new ResetFlagsCoroutine(this.visibleState, this.openState, pressed, continuation, 0);
            }
            case 1: {
                MutableState pressed = this.pressedState;
                return new ResetFlagsCoroutine(this.visibleState, this.openState, pressed, continuation, 1);
            }
            case 2: {
                MutableState pressed = this.pressedState;
                return new ResetFlagsCoroutine(this.visibleState, this.openState, pressed, continuation, 2);
            }
            default: {
                MutableState pressed = this.pressedState;
                return new ResetFlagsCoroutine(this.visibleState, this.openState, pressed, continuation, 3);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        switch (this.selector) {
            case 0: {
                Object instance = DialogSingleton.INSTANCE;
                // Example: visibleState FALSE with openState and pressedState TRUE leaves both
                // FALSE; with visibleState TRUE both keep their values.
                if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
                    // openState is cleared before pressedState, and both writes happen in one step
                    // with no suspension between them.
                    this.openState.setValue(Boolean.FALSE);
                    this.pressedState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 1:
                if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
                    this.openState.setValue(Boolean.FALSE);
                    this.pressedState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 2:
                if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
                    this.openState.setValue(Boolean.FALSE);
                    this.pressedState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
                    this.openState.setValue(Boolean.FALSE);
                    this.pressedState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        switch (this.selector) {
            case 0: {
                // A new instance is built for each invocation, so separate launches never share
                // this instance's continuation.
                ResetFlagsCoroutine coroutine = (ResetFlagsCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The body's return value is discarded and Unit is returned; since the body never
                // suspends, its work is already done at this point.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ResetFlagsCoroutine coroutine = (ResetFlagsCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ResetFlagsCoroutine coroutine = (ResetFlagsCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ResetFlagsCoroutine coroutine = (ResetFlagsCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    public ResetFlagsCoroutine(State visibleState, MutableState openState, MutableState pressedState, Continuation continuation, int selector) {
        // Arity 2 matches the Function2 shape of scope plus continuation that invoke receives.
        super(2, continuation);
        this.selector = selector;
        this.visibleState = visibleState;
        this.openState = openState;
        this.pressedState = pressedState;
    }
}
