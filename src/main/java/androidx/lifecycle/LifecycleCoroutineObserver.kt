package androidx.lifecycle

import i5.CancellableContinuation
import i5.CoroutineBuilders
import i5.CoroutineScope
import i5.Job
import kotlin.jvm.internal.Ref.ObjectRef
import p4.SuspendLambda
import q5.CancellableJob
import x4.TwoArgFunction

class LifecycleCoroutineObserver(startEvent: Lifecycle.Event, objectRef: ObjectRef<Any?>, scope: CoroutineScope,
                                 stopEvent: Lifecycle.Event, continuation: CancellableContinuation<Unit>, job: CancellableJob, block: TwoArgFunction) : LifecycleEventObserver {
    @JvmField
    val block = block as SuspendLambda
    @JvmField
    val startState: Lifecycle.Event = startEvent
    @JvmField
    val stopState: Lifecycle.Event = stopEvent
    @JvmField
    val continuation: CancellableContinuation<Unit> = continuation
    @JvmField
    val context: CancellableJob = job
    @JvmField
    val jobHolder: ObjectRef<Any?> = objectRef
    @JvmField
    val scope: CoroutineScope = scope

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Each start event launches a fresh job and stores it so the stop event can find it.
        if (event == this.startState) {
            this.jobHolder.element = CoroutineBuilders.launch(
                    this.scope, null, null,
                    g0_2(this.context, this.block as TwoArgFunction, null),
                    3
            )
            return
        }
        // The stop event cancels and forgets the job, so a later start event relaunches the block.
        if (event == this.stopState) {
            (this.jobHolder.element as Job?)?.cancel(null)
            this.jobHolder.element = null
        }
        // This is not exclusive with the stop branch. If stopEvent is ON_DESTROY, the job is
        // cancelled and the continuation resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.continuation.resumeWith(Result.success(Unit))
        }
    }
}
