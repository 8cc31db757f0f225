/*
 * Restart lambda that runs a selection dialog composable again with the arguments captured at
 * construction whenever Compose recomposes its scope. kind 0 calls
 * ContentColors.SelectDialogFzxnriE, and any other kind calls ContentColors.SelectDialogMqB9_uY,
 * each with the same value, callbacks and flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DialogRecomposeLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public final long selectedValue;

    public final kotlin.jvm.functions.Function1 onSelect;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * Holds the caller's parameter change flags from the first call, which are passed on at each
     * restart.
     */
    public final int changed;

    public DialogRecomposeLambda(long selectedValue, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int changed, int kind) {
        this.kind = kind;
        this.selectedValue = selectedValue;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Or-ing in 1 sets the force bit, so the restarted call runs its body instead of
                // skipping even when every argument reports unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentColors.SelectDialogFzxnriE(this.selectedValue, this.onSelect, this.onConfirm, this.onDismiss, composer, updatedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentColors.SelectDialogMqB9_uY(this.selectedValue, this.onSelect, this.onConfirm, this.onDismiss, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
