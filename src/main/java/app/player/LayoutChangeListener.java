/*
 * Layout listener that, after every layout of the view it is attached to, passes the time view,
 * the controller and the stored text to ControllerView.isTextLaidOut. It calls applyFocusLayout
 * only when that check returns true.
 */
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Waits until a specific TextView is fully laid out before performing the focus layout pass.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    @NonNull
    public final ControllerView controller;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final String text;

    public LayoutChangeListener(
            @NonNull TextView timeView,
            @NonNull ControllerView controller,
            @NonNull String text
    ) {
        this.controller = controller;
        this.timeView = timeView;
        this.text = text;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // The new and old bounds are ignored. The check runs on every callback, so
        // applyFocusLayout can run again on each later layout while the check still passes.
        if (ControllerView.isTextLaidOut(timeView, controller, text)) {
            controller.applyFocusLayout();
        }
    }
}
