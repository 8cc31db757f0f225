/*
 * Serves two roles from one captured pair. As a Function1 it backs indexed lists. Cases 10 to 13
 * and the default hand both the index and the item to a ComposableLambdas. Case 14 hands the item
 * to a ContentSelector, and the other listed cases hand only the item to a Function1. Variants 4
 * and 9 have no case, so they take the default path. As an OkHttp Callback it bridges a network
 * call to a suspended coroutine, resuming it with the Response on success or with the wrapped
 * IOException on failure.
 */
package app.actions;

import android.view.KeyEvent;

import androidx.compose.ui.focus.FocusRequester;

import app.ui.FocusRequestAction;
import app.ui2.ComposableLambdas;
import app.ui2.ContentSelector;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * As a Function1, variant picks the mapping. Most branches turn a Number index into the item at
 * that position of second and pass it to first. An index outside the list throws
 * IndexOutOfBoundsException. As a Callback, only second is used, and it must be a CancellableContinuationImpl.
 */
public final class IndexedItemCallback implements Function1, Callback {
    /**
     * Fixed at construction, it chooses the branch on each invoke; the Callback methods never read
     * it.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public IndexedItemCallback(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(index));
                }
            case 1:
                {
                    int index = ((Number) obj).intValue();
                    // Cases 1, 3 and 7 cast second to ArrayList, so a List of any other class
                    // fails here with ClassCastException.
                    return ((Function1) this.first).invoke(((ArrayList) this.second).get(index));
                }
            case 2:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(index));
                }
            case 3:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((ArrayList) this.second).get(index));
                }
            case 5:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(index));
                }
            case 6:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(index));
                }
            case 7:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((ArrayList) this.second).get(index));
                }
            case 8:
                {
                    int index = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(index));
                }
            case 10:
                {
                    int index = ((Number) obj).intValue();
                    // The index is passed along with the item, so index 2 calls first with 2 and
                    // the third element.
                    return ((ComposableLambdas) this.first).invoke(index, ((List) this.second).get(index));
                }
            case 11:
                {
                    int index = ((Number) obj).intValue();
                    return ((ComposableLambdas) this.first).invoke(index, ((List) this.second).get(index));
                }
            case 12:
                {
                    int index = ((Number) obj).intValue();
                    return ((ComposableLambdas) this.first).invoke(index, ((List) this.second).get(index));
                }
            case 13:
                {
                    int index = ((Number) obj).intValue();
                    return ((ComposableLambdas) this.first).invoke(index, ((List) this.second).get(index));
                }
            case 14:
                return ((ContentSelector) this.first).invoke(((List) this.second).get(((Number) obj).intValue()));
            default:
                {
                    int index = ((Number) obj).intValue();
                    return ((ComposableLambdas) this.first).invoke(index, ((List) this.second).get(index));
                }
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // When the call is canceled, the failure is dropped and second is not resumed here.
        if (call.isCanceled()) {
            return;
        }
        ((kotlinx.coroutines.CancellableContinuationImpl) this.second).resumeWith(new Result.Failure(iOException));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((kotlinx.coroutines.CancellableContinuationImpl) this.second).resumeWith(response);
    }
}
