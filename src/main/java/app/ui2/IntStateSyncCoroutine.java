/*
 * A suspend lambda that reads the current item count of a LazyPagingItems, stores it in a
 * MutableIntState, and then finishes without ever suspending. invoke builds a fresh copy through
 * create, bound to the caller's continuation, and runs invokeSuspend on that copy directly. Each
 * launch therefore works on its own instance, while all copies share the same paging items and
 * state objects.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.paging.compose.LazyPagingItems;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.Symbol;

/**
 * One-shot coroutine that copies the count from contentState.getItemCount() into an int state. Both
 * variants behave the same.
 */
public final class IntStateSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only zero versus non-zero matters here. create rebuilds the copy with exactly 0 or 1.
     */
    public final int variant;
    public final MutableIntState state;
    /**
     * Holds the LazyPagingItems whose getItemCount is read; the field is named repository but is
     * set from the contentState argument.
     */
    public final LazyPagingItems repository;

    public IntStateSyncCoroutine(LazyPagingItems contentState, MutableIntState mutableIntState, Continuation continuation, int i) {
        // Arity 2 matches the Function2 shape: a coroutine scope and a continuation.
        super(2, continuation);
        this.variant = i;
        this.repository = contentState;
        this.state = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A non-zero variant other than 1, for example 7, becomes 1 in the copy. Behavior does not
        // change, because both branches do the same work.
        switch (this.variant) {
            case 0:
                IntStateSyncCoroutine intStateSyncCoroutine = new IntStateSyncCoroutine(this.repository, this.state, continuation, 0);
                return intStateSyncCoroutine;
            default:
                IntStateSyncCoroutine intStateSyncCoroutine2 = new IntStateSyncCoroutine(this.repository, this.state, continuation, 1);
                return intStateSyncCoroutine2;
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The casts require a CoroutineScope and a Continuation; anything else throws
                // ClassCastException. The copy's result is ignored because its body always returns
                // Unit without suspending.
                IntStateSyncCoroutine intStateSyncCoroutine = (IntStateSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                intStateSyncCoroutine.invokeSuspend(unit);
                return unit;
            default:
                IntStateSyncCoroutine intStateSyncCoroutine2 = (IntStateSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                intStateSyncCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        LazyPagingItems contentState = this.repository;
        MutableIntState mutableIntState = this.state;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if the resume value is a failed Result, so an exception
                // delivered on resume surfaces before the count is read.
                ResultKt.throwOnFailure(obj);
                // The count is read once per run. Later changes to the paging items reach the int
                // state only when this coroutine runs again.
                int count = contentState.getItemCount();
                mutableIntState.setIntValue(count);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                int count2 = contentState.getItemCount();
                mutableIntState.setIntValue(count2);
                return unit;
        }
    }
}
