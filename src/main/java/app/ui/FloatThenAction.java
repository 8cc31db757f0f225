/*
 * On invoke, passes the fixed amount to the callback and then runs the second function, in that
 * order, so the second function runs after the callback has received the value.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FloatThenAction implements Function0 {
    public final Function1 callback;
    public final Function0 value;
    public final float amount;

    public FloatThenAction(Function1 keyEventHandler, float f, Function0 function0) {
        this.callback = keyEventHandler;
        this.amount = f;
        this.value = function0;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Float.valueOf(this.amount));
        this.value.invoke();
        return Unit.INSTANCE;
    }
}
