/*
 * Combines two callbacks into one no-argument action that runs the stored Function0 first, then
 * hands the stored Side to the stored Function1 and returns Unit.
 */
package app.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChainedActionLambda implements Function0 {
    public final int $variant;
    public final Function0 $before;
    public final Function1 $after;
    public final Side $item;

    /**
     * The variant int is the last constructor argument, after both callbacks and the Side.
     */
    public ChainedActionLambda(Function0 function0, Function1 function1, Side side, int i) {
        this.$variant = i;
        this.$before = function0;
        this.$after = function1;
        this.$item = side;
    }

    @Override
    public final Object invoke() {
        // Each branch, default included, runs the same two calls. An exception from $before stops
        // $after from running.
        switch (this.$variant) {
            case 0:
                this.$before.invoke();
                this.$after.invoke(this.$item);
                return Unit.INSTANCE;
            case 1:
                this.$before.invoke();
                this.$after.invoke(this.$item);
                return Unit.INSTANCE;
            case 2:
                this.$before.invoke();
                this.$after.invoke(this.$item);
                return Unit.INSTANCE;
            default:
                this.$before.invoke();
                this.$after.invoke(this.$item);
                return Unit.INSTANCE;
        }
    }
}
