/*
 * Draws one themed, focusable button as a composable body. It reads button colors from the app's
 * color local, gives the button a fixed height and the given focus requester, and attaches a key
 * handler built from the enter action, the item list and three other requesters. The key handler
 * is remembered and rebuilt only when the enter action or the list instance changes. The button's
 * content is the shared scanForMedia lambda.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.unit.Dp;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import app.ui.FocusableButton;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LocalFilesButtonContent implements Function2 {
    public final FocusRequester firstRequester;
    public final Function0 label;
    public final List items;
    public final FocusRequester lastRequester;
    public final Function0 onEnter;
    public final FocusRequester requester;
    public final FocusRequester secondRequester;

    /**
     * The parameter order differs from the field order: function0 becomes onEnter and function02
     * becomes label, which is later passed as the first argument of focusableButton.
     */
    public LocalFilesButtonContent(FocusRequester focusRequester, Function0 function0, List list, Function0 function02, FocusRequester focusRequester2, FocusRequester focusRequester3, FocusRequester focusRequester4) {
        this.requester = focusRequester;
        this.onEnter = function0;
        this.items = list;
        this.label = function02;
        this.firstRequester = focusRequester2;
        this.secondRequester = focusRequester3;
        this.lastRequester = focusRequester4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // Skips the body when the flags report no changed input and the composer allows skipping.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(625531874, changedFlags, -1,
                    "dev.zenrara.kstream.LocalFilesScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:6751)"
                );
            }

            ButtonDefaults defaults = ButtonDefaults.INSTANCE;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1,
                    "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)"
                );
            }
            ProvidableCompositionLocal localColors = ThemeLocals.LocalAppColors;
            // The colors local is read twice, each read inside its own trace pair: once for the
            // container color and once for the content color.
            AppColors appColors = (AppColors) composer.consume(localColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long containerColor = appColors.getButtonContainer();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1,
                    "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)"
                );
            }
            AppColors appColors2 = (AppColors) composer.consume(localColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            ButtonColors colors = ComposeCalls.buttonColors(
				containerColor,
				appColors2.getButtonContent(),
				0L, 0L, composer,
				ButtonDefaults.$stable << 12,
				12
			);
			
			// A height of 42 and the focus requester are chained onto the bare Modifier, and the
			// key handler is added after them.
			Modifier modifier = FocusRequesterModifierKt.focusRequester(
				ComposeCalls.height(Modifier.Companion,
					42.0f),
				this.requester);
			
			Function0 function0 = this.onEnter;
			boolean changed = composer.changed(function0);
			List list = this.items;
			// onEnter is compared by equality and the list by instance. The three requesters are
			// not keys, so the handler keeps the ones read when it was last built.
			boolean changedInstance = changed | composer.changedInstance(list);
			Object rememberedValue = composer.rememberedValue();

			if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                ContentKeyNavigator keyEventHandlerC = new ContentKeyNavigator(function0, this.firstRequester, list, this.secondRequester, this.lastRequester);
                composer.updateRememberedValue(keyEventHandlerC);
                rememberedValue = keyEventHandlerC;
            }
            Modifier modifierOnKeyEvent = KeyInputModifierKt.onKeyEvent(modifier, (Function1) rememberedValue);
            ComposableLambda composableLambdaRememberComposableLambda = ComposableLambdas3.scanForMedia;
            // The remembered handler reacts through onKeyEvent, so it only sees events that the
            // focused element's own handlers have not consumed.
            FocusableButton.focusableButton(this.label, modifierOnKeyEvent, false, colors, false, 0.0f, null, null, null, composableLambdaRememberComposableLambda, composer, 805306368, 500);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
