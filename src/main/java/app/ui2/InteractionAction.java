/*
 * Wraps a LazyPagingItems so that a paging retry can be fired from a no-argument callback. invoke
 * asks the paging items to retry and returns Unit, and it returns nothing else.
 */
package app.ui2;

import kotlin.Unit;
import androidx.paging.compose.LazyPagingItems;
import kotlin.jvm.functions.Function0;

/**
 * Callback whose every kind calls controller.retry(). Kind does not change behaviour.
 */
public final class InteractionAction
        implements Function0 {

    public final LazyPagingItems controller;
    public final int kind;

    public InteractionAction(LazyPagingItems contentScreenPagingItems, int i) {
        kind = i;
        this.controller = contentScreenPagingItems;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.controller.retry();
                return Unit.INSTANCE;
            case 1:
                this.controller.retry();
                return Unit.INSTANCE;
            default:
                this.controller.retry();
                return Unit.INSTANCE;
        }
    }
}
