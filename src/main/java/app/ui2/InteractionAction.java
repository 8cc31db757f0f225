package app.ui2;

import j4.Unit;

/**
 * Callback whose every kind calls controller.f(). Kind does not change behaviour.
 */
public final class InteractionAction
        implements x4.Function0 {

    public final i1.b_2 controller;
    public final int kind;

    public InteractionAction(i1.b_2 contentScreenPagingItems, int i) {
        kind = i;
        this.controller = contentScreenPagingItems;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.controller.f();
                return Unit.INSTANCE;
            case 1:
                this.controller.f();
                return Unit.INSTANCE;
            default:
                this.controller.f();
                return Unit.INSTANCE;
        }
    }
}
