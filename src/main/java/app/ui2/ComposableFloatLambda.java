/*
 * Composable lambda that reruns ContentScreens.RatingStarsRow with the float and flags captured at
 * construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableFloatLambda implements Function2 {

    public final float dimension;
    public final int flags;

    public ComposableFloatLambda(float dimension, int flags) {
        this.dimension = dimension;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int is unboxed but not used; the stored flags are ORed with 1 and passed
        // through updateChangedFlags instead.
        int i = this.flags | 1;
        ContentScreens.RatingStarsRow(this.dimension, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
