/*
 * Helpers for a search screen: one publishes a delayed, trimmed copy of the query, the other keeps
 * polling for results.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray

class SearchDebounceLoader(
    private val queryState: MutableState<String>,
    private val resultState: MutableState<String>
) {
    suspend fun normalizeQuery() {
        // If the caller cancels during this 250 ms wait, no copy is made, and that is what
        // debounces the input.
        delay(250L)
        resultState.value = queryState.value.trim()
    }

    suspend fun pollResults(target: MutableState<JSONArray>) {
        // Runs until cancelled, fetching on the IO dispatcher every two seconds.
        while (true) {
            target.value = withContext(Dispatchers.IO) {
                SearchFetch()
            }
            delay(2000L)
        }
    }
}
