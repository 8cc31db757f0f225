/*
 * Scrolls a TextView horizontally to each animated value, rounded to whole pixels. It pauses the
 * animator while the progress view is missing or hidden, or while shouldScroll is false.
 * ControllerPreDrawListener resumes it later.
 */
package app.player;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.math.MathKt;

/**
 * AnimatorUpdateListener that drives a horizontal scroll of a TextView.
 */
public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    @NonNull
    public final ControllerView controller;
    @NonNull
    public final TextView scrollView;

    public ScrollAnimationListener(
            @NonNull ControllerView controller,
            @NonNull TextView scrollView
    ) {
        this.controller = controller;
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        View progressView = controller.progressView;

        if (progressView == null || !progressView.isShown() || !controller.shouldScroll()) {
            // Pausing, unlike cancelling, keeps the animator's progress, so resuming continues
            // from the same point.
            animation.pause();
            return;
        }
        // The animated value is cast to Float. For example, 12.6 rounds to a scrollX of 13, and
        // the vertical scroll stays at 0.
        final int scrollX = MathKt.roundToInt((Float) animation.getAnimatedValue());
        scrollView.scrollTo(scrollX, 0);
    }
}
