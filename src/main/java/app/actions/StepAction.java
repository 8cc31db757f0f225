/*
 * Click action that moves the row selection one step back for kind 0 or forward otherwise, by
 * passing the neighboring index to the view model.
 */
package app.actions;

import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StepAction implements Function0 {
    public final int kind;
    public final OnlineCatalogViewModel owner;
    public final State state;

    public StepAction(int i2, OnlineCatalogViewModel onlineCatalogViewModel, State state) {
        this.kind = i2;
        this.owner = onlineCatalogViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // selectedIndex is read at click time; from 0 this passes -1, so keeping the
                    // index in range rests with selectIndex.
                    int index = ((CategoryRow) state.getValue()).selectedIndex - 1;
                    owner.selectIndex(index);
                    break;
                }
            default:
                {
                    int index = ((CategoryRow) state.getValue()).selectedIndex + 1;
                    owner.selectIndex(index);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
