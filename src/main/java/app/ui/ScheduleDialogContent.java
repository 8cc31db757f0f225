/*
 * Restart callback that runs DialogContentKt.DialogContent again with the flags and callbacks
 * captured from an earlier call. The Composer arrives as the first argument and the second
 * argument is ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScheduleDialogContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 confirmAction;
    public final kotlin.jvm.functions.Function0 dismissAction;
    public final kotlin.jvm.functions.Function0 primaryAction;
    public final kotlin.jvm.functions.Function0 secondaryAction;
    public final boolean showPrimary;
    public final boolean showSecondary;
    public final int changed;

    /**
     * Constructor order differs from field order: the two booleans come first, then the primary,
     * secondary, dismiss and confirm actions, matching DialogContent's parameter order.
     */
    public ScheduleDialogContent(boolean z, boolean z2, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, kotlin.jvm.functions.Function0 function04, int i) {
        this.showPrimary = z;
        this.showSecondary = z2;
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.dismissAction = function03;
        this.confirmAction = function04;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is set on the saved flags before updateChangedFlags adjusts them; in the
        // composables here that bit is the one passed to shouldExecute as $dirty & 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogContentKt.DialogContent(this.showPrimary, this.showSecondary, this.primaryAction, this.secondaryAction, this.dismissAction, this.confirmAction, (Composer) obj, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
