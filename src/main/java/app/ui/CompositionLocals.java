/*
 * Declares two static composition locals with getters; because they are static, a new provided
 * value recomposes the whole subtree under its provider rather than tracking individual reads.
 */
package app.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {

    public static final ProvidableCompositionLocal uiScaleLocal = CompositionLocalKt.staticCompositionLocalOf(new androidx.compose.animation.core.o(19));
    public static final ProvidableCompositionLocal densityLocal = CompositionLocalKt.staticCompositionLocalOf(new androidx.compose.animation.core.o(20));

    public static final ProvidableCompositionLocal getDensityLocal() {
        return densityLocal;
    }

    public static final ProvidableCompositionLocal getUiScaleLocal() {
        return uiScaleLocal;
    }
}
