/*
 * Resets an animated offset to 0. Only when repeating with a positive duration does it then slide
 * the offset linearly to -shakeDistance and snap it back, for example to -8 over 300 ms, and it
 * keeps doing so until the scope is no longer active.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class ShakeLoop(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val repeatForever: Boolean,
    private val durationMs: Int,
    private val shakeDistance: Float,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        animatable.snapTo(0f)
        // A non-positive duration returns here, so the loop never runs zero-length tweens.
        if (!repeatForever || durationMs <= 0) return
        while (scope.isActive) {
            animatable.animateTo(-shakeDistance, tween(durationMs, easing = LinearEasing))
            animatable.snapTo(0f)
        }
    }
}
