/*
 * A no-argument callback that moves a selection by one step through
 * CategorySelector.advanceSelection. It passes along every state it holds plus a signed step, then
 * asks the PlayerView currently held in viewRef to take focus. The states are passed by reference,
 * so advanceSelection can read and update the caller's selection, text, cursor, scroll, length,
 * keyboard and pending values directly. Only the direction of the step depends on mode.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import androidx.media3.ui.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusRequestAction3
        implements Function0 {

    public final int index;
    public final MutableState focusedIndexState;
    public final MutableState textState;
    public final MutableState viewRef;
    public final MutableState focusState;
    public final MutableState keyboardState;
    public final boolean isFocusable;
    public final MutableIntState cursorState;
    public final MutableIntState scrollState;
    public final MutableIntState lengthState;
    public final MutableState selectionState;
    public final MutableState pendingState;
    public final InputMethodManager inputMethodManager;
    public final MutableIntState pendingIndexState;
    /**
     * Set from the last constructor argument. It picks only the sign of the step passed to
     * advanceSelection.
     */
    public final int mode;

    /**
     * The parameter order differs from the field order. inputMethodManager comes before
     * pendingState, and mode comes last after pendingIndexState, so callers must follow this
     * signature rather than the field list.
     */
    public FocusRequestAction3(
            int i, MutableState mutableState, MutableState mutableState2, MutableState mutableState3,
            MutableState mutableState4, MutableState mutableState5, boolean z, MutableIntState mutableIntState,
            MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableState mutableState6,
            InputMethodManager inputMethodManager, MutableState mutableState7, MutableIntState mutableIntState4, int i2) {
        mode = i2;
        this.index = i;
        this.focusedIndexState = mutableState;
        this.textState = mutableState2;
        this.viewRef = mutableState3;
        this.focusState = mutableState4;
        this.keyboardState = mutableState5;
        this.isFocusable = z;
        this.cursorState = mutableIntState;
        this.scrollState = mutableIntState2;
        this.lengthState = mutableIntState3;
        this.selectionState = mutableState6;
        this.inputMethodManager = inputMethodManager;
        this.pendingState = mutableState7;
        this.pendingIndexState = mutableIntState4;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MutableIntState pendingIndexState = this.pendingIndexState;
        // Mode 0 moves the selection by -1, every other mode by +1, then the controller view is refocused.
        switch (mode) {
            case 0: {
                int index = this.index;
                MutableState focusedIndexState = this.focusedIndexState;
                MutableState textState = this.textState;
                MutableState viewRef = this.viewRef;
                // The step is the last argument. Every stored state goes in unchanged, so any
                // updates that advanceSelection makes land in the states the caller shares.
                CategorySelector.advanceSelection(index, focusedIndexState, textState, viewRef, focusState, keyboardState,
                        isFocusable, cursorState, scrollState, lengthState, selectionState, inputMethodManager,
                        pendingState, pendingIndexState, -1);
                // viewRef is read only after advanceSelection returns, so whatever view it holds
                // at that moment gets the focus request. A null value skips the request, and a
                // value that is not a PlayerView throws ClassCastException.
                View value = (PlayerView) viewRef.getValue();
                if (value != null) {
                    value.requestFocus();
                }
                return Unit.INSTANCE;
            }
            default: {
                int index = this.index;
                MutableState focusedIndexState = this.focusedIndexState;
                MutableState textState = this.textState;
                MutableState viewRef = this.viewRef;
                CategorySelector.advanceSelection(index, focusedIndexState, textState, viewRef, focusState, keyboardState,
                        isFocusable, cursorState, scrollState, lengthState, selectionState, inputMethodManager,
                        pendingState, pendingIndexState, 1);
                View value = (PlayerView) viewRef.getValue();
                if (value != null) {
                    value.requestFocus();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
