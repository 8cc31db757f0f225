/*
 * Continuation for a suspended awaitStarted call, keeping its ref, lifecycle owner, result and
 * label across suspension.
 */
package app.image

import coil.util.awaitStarted
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.ObjectRef

class LifecycleResumeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var ref: ObjectRef<*>? = null

    var owner: Lifecycle? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this continuation as resumed before it re-enters
        // awaitStarted.
        this.label = this.label or Int.MIN_VALUE
        return awaitStarted(null, this)
    }

}
