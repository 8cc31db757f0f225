/*
 * Adapts one of four bound one-argument calls into a generic function value: the constructor
 * stores a receiver and a variant number, and invoke casts the receiver and argument to what that
 * variant expects.
 */
package app.actions

import app.pairing.ComputerDiscovery
import dev.zenrara.kstream.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionReferenceImpl

class ScreensaverDelayFunction : FunctionReferenceImpl, (Any?) -> Any? {
    // Selects which bound function this reference calls.
    @JvmField
    val variant: Int

    constructor(model: SettingsViewModel) : super(
        1, model, SettingsViewModel::class.java, "setScreensaverDelay", "setScreensaverDelay(I)V", 0
    ) {
        variant = 2
    }

    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        variant: Int
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        this.variant = variant
    }

    override fun invoke(p1: Any?): Any? {
        // Any variant other than 0, 1 or 2 goes to the discovery submit branch; a receiver or
        // argument of the wrong type throws ClassCastException.
        when (variant) {
            0 -> (receiver as OnlineCatalogViewModel).search(p1 as String)
            1 -> (receiver as CoroutineExceptionHandler).handleException(EmptyCoroutineContext, p1 as Throwable)
            // Any Number is accepted and truncated, so 30.9 becomes 30.
            2 -> (receiver as SettingsViewModel).setScreensaverDelay((p1 as Number).toInt())
            else -> (receiver as ComputerDiscovery).submit(p1 as String)
        }
        // Unit is returned whichever call ran.
        return Unit
    }
}
