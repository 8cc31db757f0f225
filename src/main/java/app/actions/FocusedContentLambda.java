/*
 * Two-argument function that Compose calls with a Composer to draw an entry. Variant 0 draws
 * OnlineCatalogUiKt.OnlineEntry and any other variant draws DisplaysKt.displaysEntry, both with
 * the stored focus requester and action.
 */
package app.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import app.pairing.DisplaysKt;

public final class FocusedContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final FocusRequester focusRequester;
    public final kotlin.jvm.functions.Function0 action;
    public final int changed;

    public FocusedContentLambda(FocusRequester focusRequester, kotlin.jvm.functions.Function0 action, int changed, int variant) {
        this.variant = variant;
        this.focusRequester = focusRequester;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                {
                    // The second argument is ignored. The flags come from the value captured at
                    // construction, with bit 0 forced on before updateChangedFlags adjusts them;
                    // the default branch does the same.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    OnlineCatalogUiKt.OnlineEntry(focusRequester, action, composer, updateChangedFlags);
                    break;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DisplaysKt.displaysEntry(focusRequester, action, composer, updateChangedFlags);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
