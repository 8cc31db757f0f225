/*
 * Captures every argument of one ContentScreens.ContinueWatchingCard call so it can be run again
 * with a new Composer. invoke casts its two arguments and recomputes both flag masks. It then
 * forwards the captured entry, focus requester, three booleans, item count, scroll fraction and
 * six actions in the order they were stored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetFocusLambda implements Function2 {
    public final ContinueWatchingDisplayEntry $sheetState;
    public final FocusRequester $focusRequester;
    public final boolean $isFocusable;
    public final boolean $isVisible;
    public final boolean $isEnabled;
    public final int $itemCount;
    public final float $scrollFraction;
    public final Function0 $onFirstAction;
    public final Function0 $onSecondAction;
    public final Function0 $onThirdAction;
    public final Function0 $onFourthAction;
    public final Function0 $onFifthAction;
    public final Function0 $onSixthAction;
    /**
     * $$changed and $$default are both passed through updateChangedFlags in invoke, but only
     * $$changed gets the low bit forced on.
     */
    public final int $$changed;
    public final int $$default;

    /**
     * The six Function0 actions share a type, so swapping two of them still compiles. Keep their
     * order matching the forwarding call in invoke.
     */
    public SheetFocusLambda(ContinueWatchingDisplayEntry continueWatchingDisplayEntry, FocusRequester focusRequester, boolean z, boolean z2, boolean z3, int i, float f, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i2, int i3) {
        this.$sheetState = continueWatchingDisplayEntry;
        this.$focusRequester = focusRequester;
        this.$isFocusable = z;
        this.$isVisible = z2;
        this.$isEnabled = z3;
        this.$itemCount = i;
        this.$scrollFraction = f;
        this.$onFirstAction = function0;
        this.$onSecondAction = function02;
        this.$onThirdAction = function03;
        this.$onFourthAction = function04;
        this.$onFifthAction = function05;
        this.$onSixthAction = function06;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument or a non-Integer second argument makes the casts throw.
        // The Integer's value is not read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing 1 sets the force bit: for example, a captured mask of 0b0110 becomes 0b0111 before
        // updateChangedFlags processes it.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        ContinueWatchingDisplayEntry continueWatchingDisplayEntry = this.$sheetState;
        FocusRequester focusRequester = this.$focusRequester;
        boolean z = this.$isFocusable;
        boolean z2 = this.$isVisible;
        boolean z3 = this.$isEnabled;
        int i = this.$itemCount;
        float f = this.$scrollFraction;
        Function0 function0 = this.$onFirstAction;
        Function0 function02 = this.$onSecondAction;
        Function0 function03 = this.$onThirdAction;
        Function0 function04 = this.$onFourthAction;
        Function0 function05 = this.$onFifthAction;
        Function0 function06 = this.$onSixthAction;
        // Positional call with three adjacent booleans, so a reordering here changes behavior
        // without any compile error.
        ContentScreens.ContinueWatchingCard(continueWatchingDisplayEntry, focusRequester, z, z2, z3, i, f, function0, function02, function03, function04, function05, function06, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
