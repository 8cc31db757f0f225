/*
 * Handles keys for the player screen with a fixed priority order for Back and Escape, and consumes
 * other keys only while controls are shown. Back first closes the overlay, then the controls
 * (clearing the selected item), then the controller, is swallowed while input is blocked, then
 * clears the detail state, and finally falls through to the general back callback.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

import androidx.compose.runtime.MutableState;

import app.player.ControllerView;

import kotlin.jvm.functions.Function0;

public final class OverlayKeyListener implements View.OnKeyListener {
    public final ControllerView $controller;
    public final MutableState $detailState;
    public final MutableState<Boolean> $overlayVisible;
    public final MutableState<Boolean> $controlsVisible;
    public final MutableState $selectedItem;
    public final Function0 $onOverlayBack;
    public final Function0 $onControllerBack;
    public final Function0 $onBackPress;

    public OverlayKeyListener(Function0 function0, Function0 function02, ControllerView controllerView, Function0 function03, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.$onOverlayBack = function0;
        this.$onControllerBack = function02;
        this.$controller = controllerView;
        this.$onBackPress = function03;
        this.$overlayVisible = mutableState;
        this.$controlsVisible = mutableState2;
        this.$selectedItem = mutableState3;
        this.$detailState = mutableState4;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key-down events are handled (action 0); up events return false and reach other
        // handlers.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // Codes 4 and 111 are Android's Back and Escape keys. Any other key is consumed only while
        // the controls state is true.
        if (keyEvent.getKeyCode() != 4 && keyEvent.getKeyCode() != 111) {
            if (this.$controlsVisible.getValue().booleanValue()) {
                return true;
            }
            return false;
        } else if (this.$overlayVisible.getValue().booleanValue()) {
            this.$onOverlayBack.invoke();
            return true;
        } else if (this.$controlsVisible.getValue().booleanValue()) {
            // The selection is cleared before the controller-back callback runs, so that callback
            // sees no selected item.
            this.$selectedItem.setValue(null);
            this.$onControllerBack.invoke();
            return true;
        } else {
            ControllerView controllerView = this.$controller;
            if (controllerView.isControllerFullyVisible()) {
                controllerView.hideController();
                return true;
            } else if (controllerView.isInputBlocked()) {
                return true;
            } else {
                // A non-null detail state is cleared first. Only when it is already null does Back
                // reach onBackPress.
                if (this.$detailState.getValue() != null) {
                    this.$detailState.setValue(null);
                    return true;
                }
                this.$onBackPress.invoke();
                return true;
            }
        }
    }
}
