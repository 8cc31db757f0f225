/*
 * A coroutine body that filters the list held in queryState down to the items whose name passes
 * SearchNormalizer.matchesTitle against query, and returns them as a new ArrayList. The caller
 * starts it through invoke, which calls create to build a fresh instance bound to the given
 * continuation and then runs invokeSuspend with Unit. The source state is only read, never
 * written. Both kind values run identical code.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.SearchNormalizer;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CategorySearchFilter
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final MutableState queryState;
    public final String query;
    public final int kind;

    public CategorySearchFilter(MutableState state, String str, Continuation continuation, int i) {
        super(2, continuation);
        kind = i;
        this.queryState = state;
        this.query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new CategorySearchFilter(this.queryState, this.query, continuation, 0);
            default:
                return new CategorySearchFilter(this.queryState, this.query, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((CategorySearchFilter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CategorySearchFilter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String query = this.query;
        State queryState = this.queryState;
        switch (kind) {
            case 0: {
                // Rethrows at once if the coroutine was resumed with a failed Result, so filtering
                // runs only on success.
                kotlin.ResultKt.throwOnFailure(obj);
                // The list is read once, when the body runs. Later writes to the state do not
                // change a list that has already been returned. Any value that is not a List
                // throws ClassCastException.
                Iterable value = (List) queryState.getValue();
                ArrayList list = new ArrayList<>();
                for (Object element : value) {
                    CategoryItem item = (CategoryItem) element;
                    // Only elements for which matchesTitle returns true are kept, and they keep
                    // their source order. An empty source list gives an empty result, not null.
                    if (SearchNormalizer.INSTANCE.matchesTitle(item.getName(), query)) {
                        list.add(element);
                    }
                }
                return list;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);
                Iterable value = (List) queryState.getValue();
                ArrayList list = new ArrayList<>();
                for (Object element : value) {
                    CategoryItem item = (CategoryItem) element;
                    if (SearchNormalizer.INSTANCE.matchesTitle(item.getName(), query)) {
                        list.add(element);
                    }
                }
                return list;
            }
        }
    }
}
