/*
 * A coroutine body that, when run, passes the captured InputModeManager to
 * ComposeCalls.requestKeyboardMode and completes.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.ui.input.InputMode;
import androidx.compose.ui.input.InputModeManager;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class KeyboardInputModeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InputModeManager $inputModeManager;

    public KeyboardInputModeRequest(InputModeManager inputModeManager, Continuation continuation) {
        super(2, continuation);
        this.$inputModeManager = inputModeManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyboardInputModeRequest(this.$inputModeManager, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy bound to the given continuation runs the body at once; because the body
        // never suspends, the request is made before invoke returns Unit.
        KeyboardInputModeRequest request = (KeyboardInputModeRequest) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failed Result, its exception is rethrown and no
        // request is made.
        ResultKt.throwOnFailure(obj);
        ComposeCalls.requestKeyboardMode(this.$inputModeManager);
        return Unit.INSTANCE;
    }
}
