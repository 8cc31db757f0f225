package app.ui2

import androidx.compose.runtime.ProduceStateScope
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentRepository

/**
 * Loads the thumbnail of a category via [ContentRepository.categoryThumbnail]
 * and publishes it as the produced state value.
 */
internal class CategoryThumbnailProducer(private val repository: ContentRepository,
                                         private val logoHolder: CategoryItem,
                                         val gridState: AuthConfig) {
    /**
     * The value is assigned once, after the repository call returns. If the call throws, the state
     * keeps its previous value.
     */
    suspend fun ProduceStateScope<Any?>.invoke() {
        value = repository.categoryThumbnail(logoHolder.type, logoHolder.id, gridState)
    }
}
