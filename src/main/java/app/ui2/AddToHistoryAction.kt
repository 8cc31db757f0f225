package app.ui2

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.HistoryRepository

private class AddToHistoryAction(
    private val historyRepository: HistoryRepository,
    private val authConfig: AuthConfig,
    private val contentItem: ContentItem,
) {
    /**
     * Suspends until the repository call finishes; exceptions from it reach the caller.
     */
    suspend operator fun invoke() {
        historyRepository.addToHistory(authConfig, contentItem)
    }
}
