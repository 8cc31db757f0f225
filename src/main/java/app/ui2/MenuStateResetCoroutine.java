/*
 * Coroutine body that runs only when the navigation state is the menu section. It then clears four
 * nullable selection and query states and resets five boolean flags through ContentScreens
 * helpers. It holds only MutableState references, so the writes land in the same state objects the
 * UI reads. It has no suspension point, so a single invokeSuspend call finishes the work.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * SuspendLambda of arity 2, taking a CoroutineScope and a Continuation.
 */
public final class MenuStateResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState navigationState;
    public final MutableState selectedItem;
    public final MutableState focusedItem;
    public final MutableState searchQuery;
    public final MutableState pendingAction;
    public final MutableState subtitleMenuVisible;
    public final MutableState audioMenuVisible;
    public final MutableState speedMenuVisible;
    public final MutableState settingsVisible;
    public final MutableState overlayVisible;

    public MenuStateResetCoroutine(MutableState navigationState, MutableState selectedItem, MutableState focusedItem, MutableState searchQuery, MutableState pendingAction, MutableState subtitleMenuVisible, MutableState audioMenuVisible, MutableState speedMenuVisible, MutableState settingsVisible, MutableState overlayVisible, Continuation continuation) {
        super(2, continuation);
        this.navigationState = navigationState;
        this.selectedItem = selectedItem;
        this.focusedItem = focusedItem;
        this.searchQuery = searchQuery;
        this.pendingAction = pendingAction;
        this.subtitleMenuVisible = subtitleMenuVisible;
        this.audioMenuVisible = audioMenuVisible;
        this.speedMenuVisible = speedMenuVisible;
        this.settingsVisible = settingsVisible;
        this.overlayVisible = overlayVisible;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance with its own continuation but the same state objects,
        // which is why create copies every field.
        return new MenuStateResetCoroutine(this.navigationState, this.selectedItem, this.focusedItem, this.searchQuery, this.pendingAction, this.subtitleMenuVisible, this.audioMenuVisible, this.speedMenuVisible, this.settingsVisible, this.overlayVisible, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds the instance for this call and runs it at once, with Unit as the resume value.
        return ((MenuStateResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        // Back on the menu: clear the selection and close every overlay.
        if ((MenuSection) this.navigationState.getValue() == MenuSection.MENU) {
            this.selectedItem.setValue(null);
            this.focusedItem.setValue(null);
            this.searchQuery.setValue(null);
            this.pendingAction.setValue(null);
            // The five boolean states go through separate ContentScreens helpers rather than
            // setValue; the last one is reset without an explicit value.
            ContentScreens.setFocusFlag(this.subtitleMenuVisible, false);
            ContentScreens.setVisibleFlag(this.audioMenuVisible, false);
            ContentScreens.setEnabledFlag(this.speedMenuVisible, false);
            ContentScreens.setBooleanState(this.settingsVisible, false);
            ContentScreens.resetFlag(this.overlayVisible);
        }
        return Unit.INSTANCE;
    }
}
