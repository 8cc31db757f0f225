package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for DialogContent. It keeps the arguments so the call can be repeated on
 * recomposition.
 */
public final class ScheduleDialogContent implements x4.e_2 {
    public final x4.a_2 confirmAction;
    public final x4.a_2 dismissAction;
    public final x4.a_2 primaryAction;
    public final x4.a_2 secondaryAction;
    public final boolean showPrimary;
    public final boolean showSecondary;
    public final int changed;

    /**
     * Argument order is primary, secondary, dismiss, confirm. It must match the order
     * DialogContent is called with.
     */
    public ScheduleDialogContent(boolean z, boolean z2, x4.a_2 function0, x4.a_2 function02, x4.a_2 function03, x4.a_2 function04, int i) {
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
        // Setting bit 1 forces the restarted call to run instead of skipping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogContentKt.DialogContent(this.showPrimary, this.showSecondary, this.primaryAction, this.secondaryAction, this.dismissAction, this.confirmAction, (Composer) obj, changedFlags);
        return j4.r.a;
    }
}
