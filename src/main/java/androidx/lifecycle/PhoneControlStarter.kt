package androidx.lifecycle

import android.app.Application
import app.runtime.PhoneControl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine ActivityTracker launches on every activity start (kind 9): starts the phone
 * control server unless it runs already.
 */
class q(private val app: Application, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PhoneControl.startPhoneControl(app)
    }
}
