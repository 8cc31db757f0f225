/*
 * Runs one catalog view model operation chosen by variant. 0 resets, 1 refreshes choices with
 * true, 2 searches with an empty query, and any other value refreshes choices with false.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateActionInvoker implements Function0 {
    public final int variant;
    public final OnlineCatalogViewModel owner;

    public StateActionInvoker(OnlineCatalogViewModel onlineCatalogViewModel, int i) {
        this.variant = i;
        this.owner = onlineCatalogViewModel;
    }

    @Override
    public final Object invoke() {
        // Every branch acts on the same owner, and the call always returns Unit.
        switch (this.variant) {
            case 0:
                this.owner.reset();
                break;
            case 1:
                this.owner.refreshChoices(true);
                break;
            case 2:
                this.owner.search("");
                break;
            default:
                this.owner.refreshChoices(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
