package app.content

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.`SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$1`
import androidx.compose.runtime.`SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$2`
import androidx.compose.runtime.`SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$2$1`
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Collects [flow] into [stateScope]. Kind 0 collects directly; any other kind collects in place
 * while the context is empty and otherwise switches context to run a kind 0 producer.
 */
class StateProducer(
    private val flow: Flow<Any?>,
    private val stateScope: ProduceStateScope<Any?>,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    when (kind) {
      0 -> {
        flow.collect(`SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$2$1`(stateScope))
      }

      else -> {
        val context: CoroutineContext = EmptyCoroutineContext
        // An empty context needs no switch, so the flow is collected in place on the caller's
        // context.
        if (context == EmptyCoroutineContext) {
          flow.collect(`SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$1`(stateScope))
        } else {
          // The nested producer uses kind 0, so it collects directly and never switches context
          // again.
          withContext(context, `SnapshotStateKt__SnapshotFlowKt$collectAsState$1$1$2`(flow, stateScope, null))
        }
      }
    }
  }

}
