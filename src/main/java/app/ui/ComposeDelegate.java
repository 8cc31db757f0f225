/*
 * Adapts one of three composable calls to the two-argument Composer lambda shape. A fixed variant
 * chooses the target, and the captured action and changed mask are replayed on every invocation.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.menu.MenuOrderDialogs;
import app.runtime.PhoneControlPanelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeDelegate implements Function2 {
    public final int variant;
    public final Function0 action;
    public final int changed;

    public ComposeDelegate(int changed, int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int passed as the second argument is unboxed but ignored; a value that is not a
        // Number still fails the cast.
        switch (this.variant) {
            case 0:
                // Each branch sets the low bit of the stored mask and runs it through
                // updateChangedFlags, then forwards it with the action and the caller's composer.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AutoSyncInfoDialogKt.AutoSyncInfoDialog(this.action, composer, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PhoneControlPanelKt.PhoneControlPanel(this.action, composer, updateChangedFlags2);
                break;
            // Any variant other than 0 or 1 lands here, so an unexpected value still renders the
            // menu-order dialog.
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MenuOrderDialogs.showMenuOrderDialog(this.action, composer, updateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
