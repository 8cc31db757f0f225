/*
 * Holds a list, a content lambda and an action. On each call with a Composer it forwards them to
 * one of three ContentColors list builders, picked by a fixed variant.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWrapper implements Function2 {
    public final int variant;
    public final Function2 content;
    public final Function0 action;
    public final int changed;
    public final ArrayList items;

    public RecomposeWrapper(ArrayList arrayList, Function2 content, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.items = arrayList;
        this.content = content;
        this.action = action;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The Number in the second argument is unboxed and discarded; the builders get the stored
        // changed mask, not the caller's.
        switch (this.variant) {
            case 0:
                // In each branch the stored mask, with its low bit set, goes through
                // updateChangedFlags before reaching the builder.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentColors.buildList(this.items, this.content, this.action, composer, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentColors.buildCompactList(this.items, this.content, this.action, composer, updateChangedFlags2);
                break;
            // Variants other than 0 and 1 all build the wide list.
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentColors.buildWideList(this.items, this.content, this.action, composer, updateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
