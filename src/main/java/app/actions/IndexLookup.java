/*
 * Function that takes a list position and reads that element of the stored list, then returns
 * null. Each kind runs identical steps, so kind only selects which copy runs.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class IndexLookup implements Function1 {
    public final int kind;
    public final ArrayList items;

    public IndexLookup(ArrayList arrayList, int i2) {
        this.kind = i2;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    // The element is read but not used, so the only outcome a caller can observe
                    // is an IndexOutOfBoundsException for a position outside 0 to size minus one,
                    // or a ClassCastException when the argument is not a Number.
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
            case 1:
                {
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
            case 2:
                {
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
            case 3:
                {
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
            case 4:
                {
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
            default:
                {
                    int intValue = ((Number) value).intValue();
                    this.items.get(intValue);
                    break;
                }
        }
        // Null for every kind and every in-range position.
        return null;
    }
}
