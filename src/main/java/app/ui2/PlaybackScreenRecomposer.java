/*
 * Compose restart lambda that re-invokes PremiumBrowseKt.DashboardClock with the composer it is
 * given and the changed flags captured at creation.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class PlaybackScreenRecomposer implements Function2 {
    public final int changedFlags;

    public PlaybackScreenRecomposer(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Integer) changed).intValue();
        // ORing in 1 sets the lowest bit before updateChangedFlags; the caller's changed argument
        // is unboxed and otherwise ignored.
        PremiumBrowseKt.DashboardClock(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
