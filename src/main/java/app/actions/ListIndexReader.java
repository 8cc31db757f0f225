/*
 * Checks that an index falls inside a list. Each variant runs the same step: it converts the
 * Number argument to int, reads that element, discards it and returns null.
 */
package app.actions;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexReader implements Function1 {
    public final int variant;
    /**
     * Only read through get; its items are never changed or returned here.
     */
    public final List items;

    public ListIndexReader(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case, the default included, behaves alike, so variant has no effect on the
        // outcome. An index of -1, or one equal to the size, throws IndexOutOfBoundsException;
        // size 3 accepts only 0 to 2. A non-Number argument throws ClassCastException.
        switch (this.variant) {
            case 0:
                this.items.get(((Number) obj).intValue());
                break;
            case 1:
                this.items.get(((Number) obj).intValue());
                break;
            case 2:
                this.items.get(((Number) obj).intValue());
                break;
            case 3:
                this.items.get(((Number) obj).intValue());
                break;
            case 4:
                this.items.get(((Number) obj).intValue());
                break;
            case 5:
                this.items.get(((Number) obj).intValue());
                break;
            case 6:
                this.items.get(((Number) obj).intValue());
                break;
            case 7:
                this.items.get(((Number) obj).intValue());
                break;
            case 8:
                this.items.get(((Number) obj).intValue());
                break;
            case 9:
                this.items.get(((Number) obj).intValue());
                break;
            case 10:
                this.items.get(((Number) obj).intValue());
                break;
            case 11:
                this.items.get(((Number) obj).intValue());
                break;
            case 12:
                this.items.get(((Number) obj).intValue());
                break;
            case 13:
                this.items.get(((Number) obj).intValue());
                break;
            case 14:
                this.items.get(((Number) obj).intValue());
                break;
            case 15:
                this.items.get(((Number) obj).intValue());
                break;
            case 16:
                this.items.get(((Number) obj).intValue());
                break;
            case 17:
                this.items.get(((Number) obj).intValue());
                break;
            default:
                this.items.get(((Number) obj).intValue());
                break;
        }
        // On success the caller gets null, not the element and not Unit.
        return null;
    }
}
