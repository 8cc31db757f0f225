/*
 * Wraps System.nanoTime as a function object, shared through nanoTimeRef.
 */
package app.runtime

class NanoTimeFunction : () -> Long {
    override fun invoke() = System.nanoTime()

    companion object {
        @JvmField val nanoTimeRef = NanoTimeFunction()
    }
}
