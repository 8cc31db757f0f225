/*
 * Wraps a zero-argument call on an OnlineCatalogActivity: kind 0 returns activity.d(), and kind 1
 * or any other kind returns activity.c().
 */
package app.actions

import dev.zenrara.kstream.online.OnlineCatalogActivity
import kotlin.jvm.internal.Lambda

class ActivityAccessor(
    val activity: OnlineCatalogActivity,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            1 -> activity.c()
            0 -> activity.d()
            else -> (activity.c())
        }
}
