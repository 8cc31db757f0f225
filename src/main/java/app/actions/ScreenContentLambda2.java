/*
 * Supplies the composable content of three activities and a button's inner content, and also
 * forwards throwables to a handler, all as one Function3. The activity branches share one pattern.
 * Each checks whether the composer may skip, opens a trace section when tracing is on, remembers a
 * finish reference keyed on the activity instance, calls the screen with it, and closes the trace.
 * A try block around the whole switch catches any failure, including checked ones from JSONObject,
 * and rethrows the same throwable.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.pairing.DisplaysKt;
import app.runtime.PhoneControlPanelKt;
import c2.ComposeHelpers;
import dev.zenrara.kstream.companion.PhoneControlActivity;
import dev.zenrara.kstream.displays.DisplaysActivity;
import dev.zenrara.kstream.online.OnlineCatalogActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

/**
 * One Function3 shared by several call sites. variant picks the body, and target holds the single
 * captured object, which each branch casts to its own type. Compose branches (0, 1, 5, default)
 * read p1 as the Composer and p2 as the changed flags and ignore p0. Branch 2 reads only p0.
 * Every path returns Unit.
 */
public final class ScreenContentLambda2 implements Function3 {
    public final int variant;
    /**
     * Cast per branch to OnlineCatalogActivity, Function2, ThrowableHandler, PhoneControlActivity
     * or DisplaysActivity. The wrong type for the variant gives ClassCastException.
     */
    public final Object target;

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        try {
            // Stays null in every branch except the default one, and there only when the launching
            // intent carries a token extra.
            JSONObject object = null;
            Object target = this.target;
            switch (this.variant) {
                case 0:
                    {
                        OnlineCatalogActivity activity = (OnlineCatalogActivity) target;
                        Composer composer = (Composer) p1;
                        // Unboxing requires p2 to be a non-null Integer; null throws
                        // NullPointerException.
                        int changed = (Integer) p2;
                        // The first argument is false only when bit 4 is set and bit 0 is clear.
                        // For example, changed 16 gives 16 & 0x11 = 16, while 0 or 17 give true.
                        // When shouldExecute declines, skipToGroupEnd keeps the composer's group
                        // structure in step.
                        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-1056481180, changed, -1,
                                        "dev.zenrara.kstream.online.OnlineCatalogActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (OnlineCatalogActivity.kt:132)");
                            }
                            OnlineCatalogViewModel viewModel = (OnlineCatalogViewModel) activity.viewModel.getValue();
                            boolean changedInstance = composer.changedInstance(activity);
                            Object remembered = composer.rememberedValue();
                            // The reference is rebuilt only when the activity instance differs
                            // from the last composition or nothing is remembered yet.
                            // Recompositions therefore reuse the same object, and the screen's
                            // argument stays equal.
                            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                                // Refers to the activity's finish()V. The cast to Function0 below
                                // succeeds only if ActionReference is one.
                                ActionReference reference = new ActionReference(0, activity, OnlineCatalogActivity.class, "finish", "finish()V", 0, 0);
                                composer.updateRememberedValue(reference);
                                remembered = reference;
                            }
                            OnlineCatalogScreenKt.OnlineCatalogScreen(viewModel, (Function0) remembered, composer, 0);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        Function2 content = (Function2) target;
                        Composer composer = (Composer) p1;
                        int changed = (Integer) p2;
                        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-291919514, changed, -1,
                                        "dev.zenrara.kstream.ui.FocusableButton.<anonymous> (FocusableButton.kt:100)");
                            }
                            // Here traceEventEnd runs only when invokeContent returns true, not on
                            // isTraceInProgress as in the other branches.
                            if (ComposeHelpers.invokeContent(composer, 0, content)) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        ThrowableHandler handler = (ThrowableHandler) target;
                        // A p0 that is not a Throwable throws ClassCastException before the
                        // handler runs.
                        handler.invoke((Throwable) p0);
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        PhoneControlActivity activity = (PhoneControlActivity) target;
                        Composer composer = (Composer) p1;
                        int changed = (Integer) p2;
                        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1343356321, changed, -1,
                                        "dev.zenrara.kstream.companion.PhoneControlActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (PhoneControlActivity.kt:152)");
                            }
                            boolean changedInstance = composer.changedInstance(activity);
                            Object remembered = composer.rememberedValue();
                            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                                // Same remember pattern as branch 0, but with 17 instead of 0 as
                                // the last argument.
                                ActionReference reference = new ActionReference(0, activity, PhoneControlActivity.class, "finish", "finish()V", 0, 17);
                                composer.updateRememberedValue(reference);
                                remembered = reference;
                            }
                            PhoneControlPanelKt.PhoneControlPanel((Function0) remembered, composer, 0);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Every variant without its own case, such as 3 or 4, lands in this branch
                        // and casts target to DisplaysActivity.
                        Activity activity = (DisplaysActivity) target;
                        Composer composer = (Composer) p1;
                        int changed = (Integer) p2;
                        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(103843248, changed, -1,
                                        "dev.zenrara.kstream.displays.DisplaysActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (DisplaysActivity.kt:66)");
                            }
                            Intent intent = activity.getIntent();
                            // The intent is kept only if it has a token extra; without one,
                            // DisplaysScreen receives null.
                            if (!intent.hasExtra("token")) {
                                intent = null;
                            }
                            if (intent != null) {
                                // A missing output or origin extra yields null, and JSONObject.put
                                // with a null value removes the key. In that case the object holds
                                // fewer than three entries.
                                object = new JSONObject().put("token", intent.getStringExtra("token"))
                                        .put("output", intent.getStringExtra("output"))
                                        .put("origin", intent.getStringExtra("origin"));
                            }
                            boolean changedInstance = composer.changedInstance(activity);
                            Object remembered = composer.rememberedValue();
                            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                                ActionReference reference = new ActionReference(0, activity, DisplaysActivity.class, "finish", "finish()V", 0, 18);
                                composer.updateRememberedValue(reference);
                                remembered = reference;
                            }
                            DisplaysKt.DisplaysScreen(object, (Function0) remembered, composer, 0);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. This throw only meets Java's rule that the catch
            // block must end abruptly, and the caught throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Nothing here ties variant to target's type; only the casts in invoke check the pairing.
     */
    public ScreenContentLambda2(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
