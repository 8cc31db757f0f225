/*
 * Restart lambda that replays ContentScreens.SearchFilterBar with three captured float sizes and
 * the original changed flags, so Compose can recompose that bar on its own.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FloatParamsContent implements Function2 {
    public final float $starSize;
    public final float $height;
    public final float $horizontalPadding;
    public final int $$changed;

    public FloatParamsContent(float starSize, float height, float horizontalPadding, int changed) {
        this.$starSize = starSize;
        this.$height = height;
        this.$horizontalPadding = horizontalPadding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // Setting bit 0 of the stored flags forces the replay to run instead of skipping.
        ContentScreens.SearchFilterBar(this.$starSize, this.$height, this.$horizontalPadding, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
