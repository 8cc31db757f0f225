/*
 * Continuation for SourceFetcher.fetchSource: invokeSuspend records the resume result, sets the
 * top bit of label, then calls fetchSource again with null, null, false and itself.
 */
package app.actions

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    val outer: SourceFetcher,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var key: String? = null
    var callback: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var flag: Boolean = false
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing Int.MIN_VALUE sets only the sign bit and leaves the lower label bits unchanged.
        label = label or Int.MIN_VALUE
        return SourceFetcher.fetchSource(outer, null, null, false, this)
    }
}
