package app.ui2;

import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.media3.ui.R;

/**
 * One-shot focus effect with two variants that share fields. viewRef holds a Boolean in variant 0
 * and a b4.n_2 in variant 1, so the variant must match the states passed in.
 */
public final class PlayerFocusEffect
        extends p4.i_2
        implements x4.e_2 {
    public final int variant;
    public final MutableState visibleState;
    public final MutableState viewRef;

    @Override
    public final n4.c_2 create(Object obj, n4.c_2 continuation) {
        switch (variant) {
            case 0:
                return new PlayerFocusEffect(visibleState, viewRef, continuation, 0);
            default:
                return new PlayerFocusEffect(visibleState, viewRef, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = variant;
        i5.b0_2 coroutineScope = (i5.b0_2) obj;
        n4.c_2 continuation = (n4.c_2) obj2;
        // Both branches build a fresh copy with the same variant and run its body at once; the
        // result is always j4.r.a.
        if (i != 0) {

            PlayerFocusEffect effect =
                    (PlayerFocusEffect) create(coroutineScope, continuation);

            j4.r result = j4.r.a;
            effect.invokeSuspend(result);
            {
                return result;
            }
        }

        {
            PlayerFocusEffect effect =
                    (PlayerFocusEffect) create(coroutineScope, continuation);

            j4.r result = j4.r.a;
            effect.invokeSuspend(result);
            {
                return result;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = variant;
        j4.r result = j4.r.a;

        switch (i) {
            case 0:
                k4.s.Q(obj);
                q5.i_2 categoryIcons = ContentScreens.categoryIcons;
                // Variant 0: any filter other than SETTINGS resets viewRef to FALSE, while
                // SETTINGS leaves it unchanged.
                if ((ContentFilter) visibleState.getValue() != ContentFilter.SETTINGS) {
                    viewRef.setValue(Boolean.FALSE);
                }
                return result;
            default:
                k4.s.Q(obj);
                g5.i_2 pattern = PlayerScreen.pattern;
                // Variant 1 acts only when visibleState is false: focus leaves the exo_controller
                // child and returns to the view. A null view or a missing controller is skipped.
                if (!((Boolean) visibleState.getValue()).booleanValue()) {
                    b4.n_2 view = (b4.n_2) viewRef.getValue();
                    if (view != null) {
                        View exoController = view.findViewById(R.id.exo_controller);
                        if (exoController != null) {
                            exoController.clearFocus();
                        }
                        view.requestFocus();
                    }
                    b4.n_2 view2 = (b4.n_2) viewRef.getValue();
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                }
                return result;
        }
    }

    public PlayerFocusEffect(MutableState visibleState, MutableState viewRef, n4.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.visibleState = visibleState;
        this.viewRef = viewRef;
    }
}
