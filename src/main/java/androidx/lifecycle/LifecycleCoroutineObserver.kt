/*
 * Runs a block between two lifecycle events. Each start event launches a new coroutine in scope
 * and stores its Job in jobHolder, the stop event cancels and clears that job, and ON_DESTROY
 * resumes continuation. The block runs inside a wrapper that also receives the Mutex held in the
 * context field.
 */
package androidx.lifecycle

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.sync.Mutex

class LifecycleCoroutineObserver(startEvent: Lifecycle.Event, objectRef: ObjectRef<Any?>, scope: CoroutineScope,
                                 stopEvent: Lifecycle.Event, continuation: CancellableContinuation<Unit>, job: Mutex, block: suspend CoroutineScope.() -> Unit) : LifecycleEventObserver {
    @JvmField
    val block = block as SuspendLambda
    @JvmField
    val startState: Lifecycle.Event = startEvent
    @JvmField
    val stopState: Lifecycle.Event = stopEvent
    @JvmField
    val continuation: CancellableContinuation<Unit> = continuation
    @JvmField
    val context: Mutex = job
    @JvmField
    val jobHolder: ObjectRef<Any?> = objectRef
    @JvmField
    val scope: CoroutineScope = scope

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.startState) {
            // Returns straight after launching, so a start event is never also checked as a stop
            // or destroy event.
            this.jobHolder.element = this.scope.launch(
                    block =
                    `RepeatOnLifecycleKt$repeatOnLifecycle$3$1$1$1$1`(this.context, this.block as suspend CoroutineScope.() -> Unit, null) as suspend CoroutineScope.() -> Unit
            )
            return
        }
        if (event == this.stopState) {
            (this.jobHolder.element as Job?)?.cancel(null)
            this.jobHolder.element = null
        }
        // Checked after the stop branch, so when stopState is ON_DESTROY the job is cancelled
        // before the continuation resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.continuation.resumeWith(Result.success(Unit))
        }
    }
}
