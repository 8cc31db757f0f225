/*
 * Restart lambda that a dialog registers on its restart scope; Compose calls it to run that dialog
 * again with the arguments captured at its last composition. The fields are positional slots whose
 * meaning depends on which constructor filled them.
 */
package app.ui;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Shared restart/item lambda. Variants 0 and 1 re-run a dialog composable; the pager-provider
 * variant's library-internal case is left out. The same fields carry different meanings per variant.
 */
public final class DialogWrapperLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final int $flags;
    public final Object $onDismiss;
    public final Object $onKeyEvent;
    public final int $seconds;

    public DialogWrapperLambda(int seconds, kotlin.jvm.functions.Function1 onKeyEvent, kotlin.jvm.functions.Function0 onDismiss, int flags, int variant) {
        this.variant = variant;
        this.$seconds = seconds;
        this.$onKeyEvent = onKeyEvent;
        this.$onDismiss = onDismiss;
        this.$flags = flags;
    }

    // Pager item variant: holds the item provider, the item index and its key
    public DialogWrapperLambda(PagerLazyLayoutItemProvider itemProvider, int index, Object key, int flags) {
        this.variant = 2;
        this.$onKeyEvent = itemProvider;
        this.$seconds = index;
        this.$onDismiss = key;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // Setting bit 0 of the flags marks the call as forced: in
                // showNextEpisodeThresholdDialog that bit makes (dirty & 147) differ from 146, so
                // the body runs even when no argument changed. $onKeyEvent goes into the parameter
                // that function names onValueChange.
                NextEpisodeThresholdDialogKt.showNextEpisodeThresholdDialog((kotlin.jvm.functions.Function0) this.$onDismiss, (kotlin.jvm.functions.Function1) this.$onKeyEvent, (Composer) composerArg, this.$seconds, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
            default:
                // Variant 1 restarts VodBufferDialog with the same argument order and the same
                // forced-flag handling.
                VodBufferDialogKt.VodBufferDialog((kotlin.jvm.functions.Function0) this.$onDismiss, (kotlin.jvm.functions.Function1) this.$onKeyEvent, (Composer) composerArg, this.$seconds, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
