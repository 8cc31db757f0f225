/*
 * Holds the value, two callbacks and caller flags of one settings composable so that the Compose
 * runtime can run that composable again through invoke. invoke pairs these stored arguments with
 * the Composer it receives and forwards them to the composable that variant selects.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Recompose callback that re-invokes one of four settings composables, chosen by variant.
public final class ComposeSettingsAction implements Function2 {
    /**
     * 0 calls FontScaleDialog, 1 contentColorSection and 2 contentColorField; 3 and every other
     * value fall to settingsPanel.
     */
    public final int variant;
    public final float value;
    public final Function1 onValueChange;
    public final Function0 onAction;
    /**
     * Flags from the original call; invoke never passes them on raw, only after setting the lowest
     * bit and running them through updateChangedFlags.
     */
    public final int changedFlags;

    public ComposeSettingsAction(float value, Function1 onValueChange, Function0 onAction, int changedFlags, int variant) {
        this.variant = variant;
        this.value = value;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed above only to be dropped; each branch builds its flags
        // from the stored changedFlags instead.
        switch (i) {
            case 0:
                float f = this.value;
                Function1 keyEventHandler = this.onValueChange;
                Function0 action = this.onAction;
                // Each branch ORs 1 into the stored flags before updateChangedFlags, so stored 4
                // becomes 5, and hands the result to the callee.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                FontScaleDialogs.FontScaleDialog(f, keyEventHandler, action, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                float f2 = this.value;
                Function1 keyEventHandler2 = this.onValueChange;
                Function0 action2 = this.onAction;
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContentColors.contentColorSection(f2, keyEventHandler2, action2, composer, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                float f3 = this.value;
                Function1 keyEventHandler3 = this.onValueChange;
                Function0 action3 = this.onAction;
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContentColors.contentColorField(f3, keyEventHandler3, action3, composer, updatedFlags3);
                return Unit.INSTANCE;
            default:
                float f4 = this.value;
                Function1 keyEventHandler4 = this.onValueChange;
                Function0 action4 = this.onAction;
                int updatedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SettingsPanel.settingsPanel(f4, keyEventHandler4, action4, composer, updatedFlags4);
                return Unit.INSTANCE;
        }
    }
}
