/*
 * Supplies the body of a lazy column by adding one row per element of the captured list. The two
 * kinds differ only in which IndexLookup variant gives each row's content type (4 or 2) and which
 * LazyItemRowContent variant draws the row (1 or 0). The enabled flag, item content and onItem
 * action are handed to every row unchanged.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.IndexLookup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ItemListContent implements Function1 {
    public final int kind;
    public final boolean enabled;
    public final Function2 itemContent;
    public final ArrayList items;
    public final Function0 onItem;

    public ItemListContent(ArrayList arrayList, boolean z, Function2 function2, Function0 function0, int i) {
        this.kind = i;
        this.items = arrayList;
        this.enabled = z;
        this.itemContent = function2;
        this.onItem = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        LazyListScope TvLazyColumn = (LazyListScope) obj;
        switch (kind) {
            case 0:
                // getClass() only forces a null check on the scope, so a null scope throws before
                // any rows are added.
                TvLazyColumn.getClass();
                ArrayList arrayList = this.items;
                // No key function is given, so rows are identified by position, and an empty list
                // adds no rows.
                TvLazyColumn.items(arrayList.size(), null, new IndexLookup(arrayList, 4), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true, new LazyItemRowContent(arrayList, this.enabled, this.itemContent, this.onItem, 1)));
                break;
            default:
                TvLazyColumn.getClass();
                ArrayList arrayList2 = this.items;
                TvLazyColumn.items(arrayList2.size(), null, new IndexLookup(arrayList2, 2), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true, new LazyItemRowContent(arrayList2, this.enabled, this.itemContent, this.onItem, 0)));
                break;
        }
        return Unit.INSTANCE;
    }
}
