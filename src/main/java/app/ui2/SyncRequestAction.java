/*
 * Callback that starts a library sync through ContentScreens.runLibrarySync. It tags the sync
 * SyncTrigger.MANUAL when stage is 0 and SyncTrigger.STARTUP for every other value. Both branches
 * pass the same scope, state holders, HTTP client and context, so only the trigger differs.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SyncRequestAction implements Function0 {
    public SyncRequestAction(CoroutineScope scope, MutableState isSyncing, okhttp3.OkHttpClient syncRunner, Context context, MutableState lastSyncState, MutableState errorState, MutableState progressState, int stage) {
        this.stage = stage;
        this.scope = scope;
        this.isSyncing = isSyncing;
        this.syncRunner = syncRunner;
        this.context = context;
        this.lastSyncState = lastSyncState;
        this.errorState = errorState;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke() {
        // stage is never range-checked; negatives and values above 1 all count as startup.
        switch (stage) {
            case 0: {
                SyncTrigger trigger = SyncTrigger.MANUAL;
                ContentScreens.runLibrarySync(scope, isSyncing, syncRunner, context, lastSyncState, errorState, progressState, trigger);
                break;
            }
            default: {
                SyncTrigger trigger = SyncTrigger.STARTUP;
                ContentScreens.runLibrarySync(scope, isSyncing, syncRunner, context, lastSyncState, errorState, progressState, trigger);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public final int stage;

    public final CoroutineScope scope;

    /**
     * The same holders go to runLibrarySync on every call, so repeated invokes share their state.
     */
    public final MutableState isSyncing;

    /**
     * Only handed on to runLibrarySync; this class makes no request with it.
     */
    public final okhttp3.OkHttpClient syncRunner;

    public final Context context;

    public final MutableState lastSyncState;

    public final MutableState errorState;

    public final MutableState progressState;
}
