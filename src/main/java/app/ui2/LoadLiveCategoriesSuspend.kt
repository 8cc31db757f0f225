package app.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.State
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CancellationException

/**
 * Loads the live categories for the active configuration. Yields an empty list when no
 * configuration is active and a failed result when loading throws.
 */
class LoadLiveCategoriesSuspend(
    val scope: BoxScope,
    val authState: State<AuthUiState>,
    val repository: ContentRepository,
) : suspend () -> Result<List<*>> {
    override suspend fun invoke(): Result<List<*>> {
        // With no active configuration the result is an empty success, so callers see the same
        // outcome as a configuration without categories.
        val activeConfig = authState.value.activeConfig ?: return Result.success(emptyList<Any?>())
        // Any exception from loading but a cancellation becomes a failed Result instead of propagating.
        return runCatching {
            repository.loadCategories(ContentType.LIVE, activeConfig)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
