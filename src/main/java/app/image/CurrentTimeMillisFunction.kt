/*
 * Exposes System.currentTimeMillis as a reusable zero-argument function object.
 */
package app.image

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
