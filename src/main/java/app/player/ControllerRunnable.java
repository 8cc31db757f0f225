/*
 * Task whose action code picks what it does. Code 0 hides the controller's auto-hide view. Any
 * other code re-enables the controller, shows it and then runs its after-shown hook.
 */
package app.player;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Deferred controller action: either hides the auto-hide view or
 * re-enables and shows the controller.
 */
public final class ControllerRunnable implements Runnable {
    public final int action;
    public final ControllerView controller;

    public ControllerRunnable(@NonNull ControllerView controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                // A null auto-hide view makes code 0 do nothing.
                if (controller.autoHideView != null) {
                    controller.autoHideView.setVisibility(View.GONE);
                }
                break;
            }
            default:
                // Runs in a fixed order: enable, show, then the after-shown hook.
                controller.setUseController(true);
                controller.showController();
                controller.afterControllerShown();
        }
    }
}
