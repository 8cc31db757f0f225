/*
 * Coroutine body that runs once, in one of two variants sharing the same two state fields. Variant
 * 0 sets a Boolean flag to false unless the current ContentFilter is SETTINGS. Variant 1 moves
 * focus onto a PlayerView when the watched Boolean is false. The body has no suspension points, so
 * invoke runs it to completion before returning.
 */
package app.ui2;

import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.media3.ui.R;
import androidx.media3.ui.PlayerView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.Symbol;

/**
 * One-shot focus effect with two variants that share fields. viewRef holds a Boolean in variant 0
 * and a PlayerView in variant 1, so the variant must match the states passed in.
 */
public final class PlayerFocusEffect
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Holds a ContentFilter in variant 0 and a Boolean in variant 1; the casts in invokeSuspend
     * throw if the other kind is stored.
     */
    public final MutableState visibleState;
    public final MutableState viewRef;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies carry the same variant, so a created coroutine keeps its branch.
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
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Both branches build a fresh copy with the same variant and run its body at once; the
        // result is always Unit.INSTANCE.
        if (i != 0) {

            PlayerFocusEffect effect =
                    (PlayerFocusEffect) create(coroutineScope, continuation);

            Unit result = Unit.INSTANCE;
            effect.invokeSuspend(result);
            {
                return result;
            }
        }

        {
            PlayerFocusEffect effect =
                    (PlayerFocusEffect) create(coroutineScope, continuation);

            Unit result = Unit.INSTANCE;
            effect.invokeSuspend(result);
            {
                return result;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = variant;
        Unit result = Unit.INSTANCE;

        switch (i) {
            case 0:
                // Rethrows if obj carries a failure, before any state is read or written.
                ResultKt.throwOnFailure(obj);
                Symbol categoryIcons = ContentScreens.categoryIcons;
                if ((ContentFilter) visibleState.getValue() != ContentFilter.SETTINGS) {
                    viewRef.setValue(Boolean.FALSE);
                }
                return result;
            default:
                ResultKt.throwOnFailure(obj);
                Regex pattern = PlayerScreen.pattern;
                // Nothing happens while the value is true.
                if (!((Boolean) visibleState.getValue()).booleanValue()) {
                    PlayerView view = (PlayerView) viewRef.getValue();
                    if (view != null) {
                        // Focus is taken off the controller view before the PlayerView itself
                        // requests it.
                        View exoController = view.findViewById(R.id.exo_controller);
                        if (exoController != null) {
                            exoController.clearFocus();
                        }
                        view.requestFocus();
                    }
                    // viewRef is read a second time and focus requested again, so when a view is
                    // present requestFocus runs twice.
                    PlayerView view2 = (PlayerView) viewRef.getValue();
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                }
                return result;
        }
    }

    public PlayerFocusEffect(MutableState visibleState, MutableState viewRef, Continuation continuation, int variant) {
        // Arity 2 matches the Function2 shape: scope and continuation.
        super(2, continuation);
        this.variant = variant;
        this.visibleState = visibleState;
        this.viewRef = viewRef;
    }
}
