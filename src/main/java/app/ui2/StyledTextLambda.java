/*
 * Holds the arguments of one CategorySelector.TickerLabel call so it can be re-run. invoke
 * recomputes the changed flags and forwards text, style, modifier and maxLines together with the
 * Composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class StyledTextLambda implements Function2 {
    public final String $text;
    public final TextStyle $style;
    public final Modifier $modifier;
    public final int $maxLines;
    public final int $$changed;
    /**
     * Unlike $$changed, this mask is handed to TickerLabel as captured, without
     * updateChangedFlags.
     */
    public final int $$default;

    public StyledTextLambda(String str, TextStyle textStyle, Modifier modifier, int i, int i2, int i3) {
        this.$text = str;
        this.$style = textStyle;
        this.$modifier = modifier;
        this.$maxLines = i;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast, and ORing 1 forces the lowest changed bit before the
        // update.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$text;
        TextStyle textStyle = this.$style;
        Modifier modifier = this.$modifier;
        int i = this.$maxLines;
        CategorySelector.TickerLabel(str, textStyle, modifier, i, composer, iUpdateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
