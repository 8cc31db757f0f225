/*
 * Recolors the time bar's scrubber on focus changes: a color derived from the accent while
 * focused, white otherwise, then requests a redraw.
 */
package app.player;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;

/**
 * Visual feedback when the time bar (scrubber) itself gains or loses focus.
 */
public final class FocusScrubberListener implements View.OnFocusChangeListener {
    @NonNull
    public final ControllerView controller;
    @NonNull
    public final DefaultTimeBar timeBar;

    public FocusScrubberListener(
            @NonNull ControllerView controller,
            @NonNull DefaultTimeBar timeBar
    ) {
        this.controller = controller;
        this.timeBar = timeBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The color is recomputed from the controller's current accentColor on each change, so
        // accent updates apply without replacing the listener.
        final int defaultColor = ControllerView.adjustColor(0.95f, controller.accentColor);
        timeBar.setScrubberColor(hasFocus ? defaultColor : Color.WHITE);
        // Invalidating makes the new scrubber color appear on the next draw.
        timeBar.invalidate();
    }
}
