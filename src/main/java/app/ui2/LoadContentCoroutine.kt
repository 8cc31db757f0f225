/*
 * Loads the episode list for a chosen item, hands it to the player state, and records the item in
 * history. It reads the current selection and passes it with the raw items to loadEpisodes. It
 * then calls updatePlayerState with the episodes and the item that call picked, and only after
 * that adds the item to history. An exception from loading ends the body before any state or
 * history change.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class LoadContentCoroutine(
    private val contentRepository: ContentRepository,
    private val authConfig: AuthConfig,
    private val contentItem: ContentItem,
    private val items: List<ContentItem>,
    private val historyRepository: HistoryRepository,
    private val selectedState: MutableState<*>,
    private val playerHolder: PlayerController,
    private val loadingState: MutableState<*>,
    private val errorState: MutableState<*>,
    private val retryState: MutableState<*>,
    private val focusState: State<*>,
    private val rowsState: MutableState<*>,
    private val detailState: MutableState<*>,
    private val scrollState: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val historyState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /** The launched form ContentItemSelectAction builds (its list branch for a series episode). */
    constructor(contentRepository: ContentRepository, authConfig: AuthConfig, contentItem: ContentItem, items: List<ContentItem>,
        historyRepository: HistoryRepository, selectedState: MutableState<*>, playerHolder: PlayerController, loadingState: MutableState<*>,
        errorState: MutableState<*>, retryState: MutableState<*>, focusState: State<*>, rowsState: MutableState<*>, detailState: MutableState<*>,
        scrollState: MutableState<*>, pendingState: MutableState<*>, historyState: MutableState<*>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(contentRepository, authConfig, contentItem, items, historyRepository, selectedState, playerHolder, loadingState, errorState,
        retryState, focusState, rowsState, detailState, scrollState, pendingState, historyState)

    override suspend fun invoke(scope: CoroutineScope) {
        // Cast without a check: the selected state must hold a ContentItem or null, or this
        // throws.
        val current = selectedState.value as ContentItem?
        val result = loadEpisodes(
            contentRepository = contentRepository,
            auth = authConfig,
            item = contentItem,
            rawItems = items,
            current = current,
        )
        // The states go on as they came (startPlayback's queue, title, current item, list, settings, resume position,
        // subtitle, retry counts, fallback indices and error shown).
        updatePlayerState(
            playerHolder, loadingState, errorState, selectedState, retryState, focusState, rowsState, detailState,
            scrollState, pendingState, historyState, contentItem, result.episodes, authConfig, result.selectedItem, null,
        )
        // Runs after the player state is updated, so a failure here leaves playback already set
        // up.
        historyRepository.addToHistory(authConfig, contentItem)
    }
}
