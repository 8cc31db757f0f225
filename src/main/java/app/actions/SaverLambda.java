package app.actions;

import app.ui.ComposeCalls;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Two-argument lambda dispatched on i. Id 0 is a composable body. Any other id is handled as a
 * LinkAnnotation.Clickable saver.
 */
public final class SaverLambda implements kotlin.jvm.functions.Function2 {
    public final int i;

    public SaverLambda(int id) {
        this.i = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low bits of the changed flags decide whether this group must run. When the
                // composer reports nothing to do, the group is skipped below instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace key equals the key registered for optionPickerContent in
                        // ComposableSingletons, so trace events line up with that lambda.
                        ComposerKt.traceEventStart(339135932, intValue, -1, "dev.zenrara.kstream.online.ComposableSingletons$OnlineCatalogActivityKt.lambda$339135932.<anonymous> (OnlineCatalogActivity.kt:270)");
                    }
                    // The last three arguments are Compose changed and default flags for this
                    // exact argument list. Adding or removing an argument means updating them
                    // together.
                    ComposeCalls.text("Find an option", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping to the group end keeps the composer's slot positions consistent
                    // when the body is not re-run.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
        // The LinkAnnotation.Clickable saver of the other ids is a library internal, left out.
        return kotlin.Unit.INSTANCE;
    }
}
