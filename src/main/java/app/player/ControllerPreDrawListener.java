/*
 * Runs before each draw of the controller's view tree. It mirrors the controls background's
 * visibility and alpha onto the top bar. It also resumes the paused scroll animator once the
 * progress view is shown and the controller's shouldScroll allows it.
 */
package app.player;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.media3.ui.R;

/**
 * Keeps the top bar in sync with the controls background and resumes
 * a paused scroll animation when it may run again.
 */
public final class ControllerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    @NonNull
    public final ControllerView controller;

    public ControllerPreDrawListener(@NonNull ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onPreDraw() {
        final View bg = controller.findViewById(R.id.exo_controls_background);
        if (bg != null) {
            View topBar = controller.topBar;
            // The top bar is looked up by id and cached on the controller. Until it is found, the
            // lookup repeats on every frame.
            if (topBar == null) {
                topBar = controller.findViewById(dev.zenrara.kstream.R.id.exo_top_bar);
                if (topBar != null) {
                    controller.topBar = topBar;
                }
            }
            if (topBar != null) {
                // Copying both visibility and alpha on every frame keeps the bar in step while the
                // background fades.
                topBar.setVisibility(bg.getVisibility());
                topBar.setAlpha(bg.getAlpha());
            }
        }

        final ValueAnimator scrollAnimator = controller.scrollAnimator;
        if (scrollAnimator != null && scrollAnimator.isPaused()) {
            final View view = controller.progressView;
            // This is the counterpart of ScrollAnimationListener, which pauses the animator when
            // any of these conditions fails.
            if (view != null && view.isShown() && controller.shouldScroll()) {
                scrollAnimator.resume();
            }
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
