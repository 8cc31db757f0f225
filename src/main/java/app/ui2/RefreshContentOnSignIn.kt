/*
 * When a signed-in user with a config shows up under a new signature, this starts at most one
 * background refresh of the content repository. refreshingState blocks overlapping refreshes, and
 * jobState keeps the launched Job. The shared revision counter goes up only after refreshTrusted
 * returns.
 */
package app.ui2

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RefreshContentOnSignIn(
    private val config: AuthConfig?,
    private val signature: String,
    private val authState: State<AuthUiState>,
    private val signatureState: MutableState<String?>,
    private val signedOutState: MutableState<Boolean?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val refreshingState: MutableState<Boolean>,
    private val revision: MutableIntState,
    private val repository: ContentRepository,
    private val jobState: MutableState<Job?>,
) {
    suspend fun refresh() {
        val authAction by authState
        if (!authAction.isSignedIn) return
        val currentConfig = config ?: return

        // Only react when the signature changed and the signed-out flag is explicitly false.
        if (signature == signatureState.value) return
        // A signed-out flag that is null or true skips the refresh. The signature is also left
        // unrecorded, so the same signature is checked again on the next call.
        if (signedOutState.value != false) return

        if (!refreshingState.value) {
            refreshingState.value = true

            Toast.makeText(
                context,
                "Refreshing content...",
                Toast.LENGTH_SHORT,
            ).show()

            // The revision is captured before the launch. For example, 4 gives a cache scope with
            // revision 5, and the counter becomes 5 only on success.
            val currentRevision = revision.intValue
            // The cache user id joins baseUrl, username and listName with pipes.
            val userId = "${currentConfig.baseUrl}|${currentConfig.username}|${currentConfig.listName}"

            jobState.value = scope.launch {
                try {
                    val nextRevision = currentRevision + 1

                    withContext(Dispatchers.IO) {
                        repository.refreshTrusted(
                            UserCacheScope(
                                userId = userId,
                                revision = nextRevision,
                            ),
                        )
                    }

                    revision.intValue = nextRevision
                    signedOutState.value = false
                } catch (e: Exception) {
                    // A failed refresh leaves the revision unchanged but still clears the
                    // signed-out flag.
                    Log.e("ContentRefresh", "Load failed before cache write", e)
                    signedOutState.value = false
                } finally {
                    // The flag is reset on success and on failure, so a later signature change can
                    // refresh again.
                    refreshingState.value = false
                }
            }
        }
        // The signature is recorded even when a refresh was already running. That signature then
        // starts no second refresh.
        signatureState.value = signature
    }
}
