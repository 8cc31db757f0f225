/*
 * Keeps the arguments of one composable call so the Compose runtime can run that call again when
 * its scope is invalidated. The first constructor fills the live-buffer fields and fixes kind at
 * 0; the second fills title, body and colors with the kind its caller gives. invoke branches on
 * kind alone and reads only the fields of the chosen branch.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AutoSyncInfoDialogKt;
import app.ui.LiveBufferDialogKt;
import dev.zenrara.kstream.settings.LiveBufferMode;
import dev.zenrara.kstream.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart of LiveBufferDialog, or (kind 9) of AutoSyncInfoDialog's InfoLine: reruns it with the same arguments. */
public final class s implements Function2 {
    public final LiveBufferMode selectedMode;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final String title;
    public final String body;
    public final AppColors colors;
    public final int changed;
    public final int kind;

    public s(LiveBufferMode selectedMode, Function1 onSelect, Function0 onDismiss, int changed) {
        this.selectedMode = selectedMode;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.title = null;
        this.body = null;
        this.colors = null;
        this.changed = changed;
        this.kind = 0;
    }

    /**
     * Meant for kind 9, the only value for which invoke reads title, body and colors.
     */
    public s(String title, String body, AppColors colors, int changed, int kind) {
        this.selectedMode = null;
        this.onSelect = null;
        this.onDismiss = null;
        this.title = title;
        this.body = body;
        this.colors = colors;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        if (kind == 9) {
            // In the Compose calling convention the lowest bit of changed forces the call to run
            // instead of skipping; updateChangedFlags adapts the other recorded bits for a
            // restarted call.
            AutoSyncInfoDialogKt.InfoLine(title, body, colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        } else {
            LiveBufferDialogKt.LiveBufferDialog(selectedMode, onSelect, onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        }
        return Unit.INSTANCE;
    }
}
