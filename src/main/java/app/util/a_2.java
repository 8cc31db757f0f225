/*
 * Composes the first row of a category list, labelled "All categories", which shows as selected
 * when no category is chosen. The captured values are the selected category, a FocusRequester
 * attached to the row and a handler wrapped into the row's click action. The three call arguments
 * are the lazy item scope, the Composer and the change flags. Every kind takes the same branch.
 */
package app.util;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.ui.ConstantValueAction;

import app.ui2.PremiumBrowseKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;

/**
 * Callback with three captured values whose meaning depends on b. It renders the "All
 * categories" row.
 */
public final class a_2 implements Function3 {
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    public a_2(Object primary, Object secondary, Object tertiary, int kind) {
        this.b = kind;
        this.c = primary;
        this.d = secondary;
        this.e = tertiary;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        int kind = this.b;
        Object tertiary = this.e;
        Object secondary = this.d;
        Object primary = this.c;
        switch (kind) {
            default:
                String selectedCategory = (String) primary;
                FocusRequester focusRequester = (FocusRequester) secondary;
                Function1 keyEventHandler = (Function1) tertiary;
                LazyItemScope lazyItemScope = (LazyItemScope) arg1;
                Composer composer = (Composer) arg2;
                int flags = ((Integer) arg3).intValue();
                // getClass throws NullPointerException on a null scope, so this call works as a
                // null check.
                lazyItemScope.getClass();
                // With flags 16 the first argument is false and the composer may skip the body;
                // flags 0 or 17 make it true, so the row is composed again.
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1682170296, flags, -1, "dev.zenrara.kstream.CategoryPicker.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PremiumBrowse.kt:420)");
                    }
                    boolean allSelected = selectedCategory == null;
                    Modifier.Companion companion = Modifier.Companion;
                    // Attaching the shared FocusRequester lets other code move focus onto this
                    // row.
                    Modifier modifier = FocusRequesterModifierKt.focusRequester(TestTagKt.testTag(companion, "category-option-all"), focusRequester);
                    // The click action is cached in the composition: it is rebuilt only when the
                    // handler instance changed or nothing is stored yet, so recomposing with the
                    // same handler reuses the same object.
                    boolean changed = composer.changed(keyEventHandler);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ConstantValueAction(keyEventHandler, 17);
                        composer.updateRememberedValue(onClick);
                    }
                    PremiumBrowseKt.CategoryRow("All categories", allSelected, modifier, (Function0) onClick, composer, 6, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the row from the previous composition stays as it was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
