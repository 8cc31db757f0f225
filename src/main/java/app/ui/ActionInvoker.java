/*
 * Wraps a no-argument callback so it can be passed wherever a Function0 is expected, with an
 * integer kind choosing how the call is made. Every kind runs the wrapped action and returns Unit,
 * except kind 6, which returns null when the action is null.
 */
package app.ui;

public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public ActionInvoker(int i, kotlin.jvm.functions.Function0 action) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Only kinds 6 and 8 accept a null action; every other value, including any outside 0 to
        // 8, calls it directly and so needs it non-null.
        switch (kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                // The result is Unit only if an action ran, so a null action yields null here,
                // while kind 8 below skips a null action but still returns Unit.
                kotlin.jvm.functions.Function0 nullableAction = this.action;
                kotlin.Unit unit;
                if (nullableAction != null) {
                    nullableAction.invoke();
                    unit = kotlin.Unit.INSTANCE;
                } else {
                    unit = null;
                }
                return unit;
            case 7:
                this.action.invoke();
                break;
            case 8:
                kotlin.jvm.functions.Function0 optionalAction = this.action;
                if (optionalAction != null) {
                    optionalAction.invoke();
                }
                break;
            default:
                this.action.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
