/*
 * A coroutine body that syncs UI state with the current screen section. When the section is not
 * CATEGORIES, it writes false to the selected-item flag, resets the category state and hides the
 * keyboard through the query state and the InputMethodManager. When the section is CATEGORIES, it
 * clamps the two scroll values. invoke builds a fresh instance with create, copying all seven
 * states and the manager, and then runs the body once with Unit.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.text.Regex;

public final class PlayerStateSyncEffect
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final MutableIntState scrollIndexState;
    public final MutableIntState scrollOffsetState;
    public final MutableState screenState;
    public final MutableState selectedItemState;
    public final MutableState categoryState;
    public final MutableState queryState;
    public final InputMethodManager inputMethodManager;

    /**
     * The two int states come after the InputMethodManager and before the continuation, an order
     * that differs from the field list.
     */
    public PlayerStateSyncEffect(MutableState mutableState, MutableState mutableState2, MutableState mutableState3,
                                 MutableState mutableState4, InputMethodManager inputMethodManager, MutableIntState mutableIntState,
                                 MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.screenState = mutableState;
        this.selectedItemState = mutableState2;
        this.categoryState = mutableState3;
        this.queryState = mutableState4;
        this.inputMethodManager = inputMethodManager;
        this.scrollIndexState = mutableIntState;
        this.scrollOffsetState = mutableIntState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableIntState mutableIntState = this.scrollIndexState;
        MutableIntState mutableIntState2 = this.scrollOffsetState;
        return new PlayerStateSyncEffect(screenState, selectedItemState, categoryState, queryState, inputMethodManager,
                mutableIntState, mutableIntState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerStateSyncEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        Regex leadingCodePattern = CategorySelector.leadingCodePattern;
        ContentSection value = (ContentSection) screenState.getValue();
        // The comparison is by identity, so a null section value takes the reset branch.
        if (value != ContentSection.CATEGORIES) {
            // These three calls run in this order on every non-CATEGORIES pass, even if the states
            // are already reset.
            CategorySelector.writeFlag(selectedItemState, false);
            CategorySelector.resetFlag(categoryState);
            CategorySelector.hideKeyboard(queryState, inputMethodManager);
        } else {
            // Clamp both scroll positions to non-negative values.
            MutableIntState mutableIntState = scrollIndexState;
            int index = mutableIntState.getIntValue();
            // Negative values become 0 and others are written back unchanged. For example, -3
            // becomes 0 and 5 stays 5.
            mutableIntState.setIntValue(index < 0 ? 0 : index);
            MutableIntState mutableIntState2 = scrollOffsetState;
            int offset = mutableIntState2.getIntValue();
            mutableIntState2.setIntValue(offset >= 0 ? offset : 0);
        }
        return Unit.INSTANCE;
    }
}
