package app.ui;

/**
 * Runs the wrapped action. Only kinds 6 and 8 tolerate a null action.
 */
public final class ActionInvoker implements x4.a_2 {
    public final int kind;
    public final x4.a_2 action;

    public ActionInvoker(int i, x4.a_2 action) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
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
                x4.a_2 nullableAction = this.action;
                j4.r unit;
                // Kind 6 returns null when there is no action, and Unit otherwise.
                if (nullableAction != null) {
                    nullableAction.invoke();
                    unit = j4.r.a;
                } else {
                    unit = null;
                }
                return unit;
            case 7:
                this.action.invoke();
                break;
            case 8:
                x4.a_2 optionalAction = this.action;
                // Kind 8 quietly does nothing when action is null.
                if (optionalAction != null) {
                    optionalAction.invoke();
                }
                break;
            // Unknown kinds behave like the plain kinds.
            default:
                this.action.invoke();
                break;
        }
        return j4.r.a;
    }
}
