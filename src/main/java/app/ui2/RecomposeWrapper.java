/*
 * Restart lambda for the update dialog. When Compose re-runs this scope, it calls
 * ContentScreens.UpdateDialog again with the release, enabled flag, progress and both callbacks
 * captured at the last call, plus the current composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.update.UpdateRelease;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWrapper implements Function2<Object, Object, Unit> {
    public final UpdateRelease release;
    public final boolean enabled;
    public final float progress;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changed;

    public RecomposeWrapper(UpdateRelease release, boolean enabled, float progress, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.release = release;
        this.enabled = enabled;
        this.progress = progress;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).getClass();
        // The second argument is only null-checked. Instead, the saved changed value, with its
        // lowest bit set, passes through updateChangedFlags before the call.
        ContentScreens.UpdateDialog(this.release, this.enabled, this.progress, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
