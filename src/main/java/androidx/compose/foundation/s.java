package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.LiveBufferDialogKt;
import dev.zenrara.kstream.settings.LiveBufferMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart of LiveBufferDialog: reruns it with the same arguments. */
public final class s implements Function2 {
    public final LiveBufferMode selectedMode;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final int changed;

    public s(LiveBufferMode selectedMode, Function1 onSelect, Function0 onDismiss, int changed) {
        this.selectedMode = selectedMode;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        LiveBufferDialogKt.LiveBufferDialog(selectedMode, onSelect, onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
