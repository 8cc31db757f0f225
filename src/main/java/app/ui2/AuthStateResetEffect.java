/*
 * Runs as a coroutine body that reads the current auth state once and adjusts screen state to
 * match. When signed in, it shows content and resets the filter to ALL and the sort flag to false.
 * When signed out, it bumps two counters, cancels and forgets the load and refresh jobs, and
 * empties the loaded items, status, error, selection and pending values. create() copies every
 * captured state holder into a new instance with a fresh continuation, and invoke() runs that copy
 * straight through; the body has no suspension point, so each run finishes in one pass.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.auth.AuthUiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class AuthStateResetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State authState;
    public final MutableIntState retryCount;
    public final MutableIntState reloadCount;
    public final MutableState loadJob;
    public final MutableState refreshJob;
    public final MutableState loadingState;
    public final SnapshotStateMap loadedItems;
    public final MutableState statusState;
    public final MutableState errorState;
    public final MutableState pendingState;
    public final MutableState selectedItemState;
    public final MutableState signedInState;
    public final MutableState showContentState;
    public final MutableState filterState;
    public final MutableState sortState;

    /**
     * The constructor's parameter order differs from the field order, and create() must pass
     * values in this parameter order. Many parameters share the type MutableState, so a swapped
     * argument would still compile.
     */
    public AuthStateResetEffect(SnapshotStateMap loadedItems, State authState, MutableState signedInState, MutableState showContentState, MutableState filterState, MutableState sortState, MutableIntState retryCount, MutableIntState reloadCount, MutableState loadJob, MutableState refreshJob, MutableState loadingState, MutableState statusState, MutableState errorState, MutableState selectedItemState, MutableState pendingState, Continuation continuation) {
        super(2, continuation);
        this.loadedItems = loadedItems;
        this.authState = authState;
        this.signedInState = signedInState;
        this.showContentState = showContentState;
        this.filterState = filterState;
        this.sortState = sortState;
        this.retryCount = retryCount;
        this.reloadCount = reloadCount;
        this.loadJob = loadJob;
        this.refreshJob = refreshJob;
        this.loadingState = loadingState;
        this.statusState = statusState;
        this.errorState = errorState;
        this.selectedItemState = selectedItemState;
        this.pendingState = pendingState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AuthStateResetEffect(this.loadedItems, this.authState, this.signedInState, this.showContentState, this.filterState, this.sortState, this.retryCount, this.reloadCount, this.loadJob, this.refreshJob, this.loadingState, this.statusState, this.errorState, this.selectedItemState, this.pendingState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke() builds a new instance through create() and runs invokeSuspend on that instance,
        // so this one only serves as a template holding the captured state holders.
        AuthStateResetEffect authStateResetEffect = (AuthStateResetEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        authStateResetEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine is resumed with a failure result, before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        // The auth state is read only at this moment; a later change reaches this code only if the
        // effect is run again.
        AuthUiState authUiState = (AuthUiState) this.authState.getValue();
        if (authUiState.isSignedIn()) {
            Boolean bool = Boolean.TRUE;
            this.signedInState.setValue(bool);
            this.showContentState.setValue(bool);
            this.filterState.setValue(MenuSection2.ALL);
            this.sortState.setValue(Boolean.FALSE);
        } else {
            // Signed out: bump the counters, cancel running jobs and clear loaded content
            MutableIntState retryCount = this.retryCount;
            // Each counter moves up by one per signed-out run, for example 2 becomes 3, so its
            // value always differs from the one before the run.
            retryCount.setIntValue(retryCount.getIntValue() + 1);
            MutableIntState reloadCount = this.reloadCount;
            reloadCount.setIntValue(reloadCount.getIntValue() + 1);
            MutableState loadJobState = this.loadJob;
            // Jobs are read and cancelled before their state holders are set to null; clearing
            // first would lose the reference and leave the job running.
            Job job = (Job) loadJobState.getValue();
            if (job != null) {
                job.cancel(null);
            }
            MutableState refreshJobState = this.refreshJob;
            Job job2 = (Job) refreshJobState.getValue();
            if (job2 != null) {
                job2.cancel(null);
            }
            loadJobState.setValue(null);
            refreshJobState.setValue(null);
            this.loadingState.setValue(Boolean.FALSE);
            this.loadedItems.clear();
            this.statusState.setValue(kotlin.collections.EmptySet.INSTANCE);
            this.errorState.setValue(null);
            this.selectedItemState.setValue(null);
            this.pendingState.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
