/*
 * Adapts a one-argument callback into a no-argument one by passing it a fixed value chosen by
 * selector: a Long zero, a Side, a Boolean, a MenuSection2 constant or null. The selector is set
 * at construction, so every invocation of one instance passes the same value and returns Unit.
 */
package app.ui;

import app.ui2.MenuSection2;
import app.ui2.Side;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConstantValueAction implements Function0 {
    public final int selector;
    public final Function1 action;

    @Override
    public final Object invoke() {
        // Several selectors share a value: 2 and 3 both pass Side.RIGHT, 4, 5 and 7 to 13 all pass
        // Boolean.FALSE, and only 6 passes TRUE.
        switch (this.selector) {
            case 0:
                // Boxed as a Long, so the callback receives a Long rather than an Integer.
                Long zero = 0L;
                this.action.invoke(zero);
                break;
            case 1:
                this.action.invoke(Side.LEFT);
                break;
            case 2:
                this.action.invoke(Side.RIGHT);
                break;
            case 3:
                this.action.invoke(Side.RIGHT);
                break;
            case 4:
                this.action.invoke(Boolean.FALSE);
                break;
            case 5:
                this.action.invoke(Boolean.FALSE);
                break;
            case 6:
                this.action.invoke(Boolean.TRUE);
                break;
            case 7:
                this.action.invoke(Boolean.FALSE);
                break;
            case 8:
                this.action.invoke(Boolean.FALSE);
                break;
            case 9:
                this.action.invoke(Boolean.FALSE);
                break;
            case 10:
                this.action.invoke(Boolean.FALSE);
                break;
            case 11:
                this.action.invoke(Boolean.FALSE);
                break;
            case 12:
                this.action.invoke(Boolean.FALSE);
                break;
            case 13:
                this.action.invoke(Boolean.FALSE);
                break;
            case 14:
                this.action.invoke(MenuSection2.LIVE);
                break;
            case 15:
                this.action.invoke(MenuSection2.MOVIES);
                break;
            case 16:
                this.action.invoke(MenuSection2.SERIES);
                break;
            case 17:
                // Selector 17 passes null, so the callback must accept a null argument.
                this.action.invoke(null);
                break;
            // Any selector outside 0 to 17, negatives included, falls back to MenuSection2.LIVE,
            // the same value that selector 14 passes.
            default:
                this.action.invoke(MenuSection2.LIVE);
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public ConstantValueAction(Function1 action, int selector) {
        this.selector = selector;
        this.action = action;
    }
}
