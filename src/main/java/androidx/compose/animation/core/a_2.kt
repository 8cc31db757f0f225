/*
 * Adapts four captured values into a one-argument callback: invoke hands them, with its argument,
 * to one of two animation helpers chosen by b.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Runs one of two animation callbacks, chosen by [b], over four captured values.
 */
class a_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val b: Int,
) : Function1<Any?, Any?> {
    /**
     * Generic casts can't be checked at runtime, so a wrong element type surfaces later, inside
     * the callee.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (b) {
        // Only b equal to 0 takes this branch; any other value, not just 1, falls to the
        // infinite-transition branch.
        0 -> `Animatable$runAnimation$2`.`invokeSuspend$lambda$0`(
            c as Animatable<Any?, AnimationVector>,
            d as AnimationState<Any?, AnimationVector>,
            e as Function1<Any?, Any?>,
            f as Ref.BooleanRef,
            p1 as AnimationScope<Any?, AnimationVector>,
        )
        else -> `InfiniteTransition$run$1$1`.`invokeSuspend$lambda$0`(
            c as MutableState<Any?>,
            d as InfiniteTransition,
            e as Ref.FloatRef,
            f as CoroutineScope,
            p1 as Long?,
        )
    }
}
