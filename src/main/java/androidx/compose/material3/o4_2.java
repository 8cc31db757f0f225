/*
 * Captures SubtitleCacheAutoClearDialog's arguments so the Compose runtime can call the dialog
 * again when its scope is invalidated; invoke casts its first argument to the Composer and ignores
 * the second.
 */
package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.SubtitleCacheAutoClearDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart of SubtitleCacheAutoClearDialog (kind 2): reruns it with the same arguments. */
public final class o4_2 implements Function2 {
    public final long selectedIntervalMs;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final int changed;

    /**
     * kind is accepted but not stored, so every instance reruns the same dialog.
     */
    public o4_2(long selectedIntervalMs, Function1 onSelect, Function0 onDismiss, int changed, int kind) {
        this.selectedIntervalMs = selectedIntervalMs;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        // Setting the low bit forces the rerun to execute its body rather than skip it.
        SubtitleCacheAutoClearDialogKt.SubtitleCacheAutoClearDialog(selectedIntervalMs, onSelect, onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
