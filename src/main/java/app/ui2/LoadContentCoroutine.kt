package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.HistoryRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Loads episodes for contentItem, pushes the result into the player and UI states, then records
 * history. The states arrive untyped and are cast back below.
 */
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
    override suspend fun invoke(scope: CoroutineScope) {
        // The current selection is read before loading and passed in, so the load sees the
        // selection as it was at launch.
        val current = selectedState.value as ContentItem?
        val result = ContentScreens.loadEpisodes(
            contentRepository = contentRepository,
            auth = authConfig,
            item = contentItem,
            rawItems = items,
            current = current,
        )
        // These casts are unchecked because of erasure. A state holding another type fails only
        // when its value is later read.
        ContentScreens.updatePlayerState(
            playerHolder         = playerHolder,
            loadingState         = loadingState as MutableState<Boolean>,
            errorState           = errorState as MutableState<String?>,
            selectedState        = selectedState as MutableState<ContentItem?>,
            retryState           = retryState as MutableState<Int>,
            focusState           = focusState as State<Boolean>,
            rowsState            = rowsState as MutableState<List<ContentRowItem>>,
            detailState          = detailState as MutableState<ContentItem?>,
            scrollState          = scrollState  as MutableState<Side>,
            pendingState         = pendingState as MutableState<SubtitleEntry?>,
            historyState         = historyState as MutableState<List<ContentItem>>,
            item                 = contentItem,
            episodes             = result.items,
            auth = authConfig,
            parentItem           = result.parentItem,
            null,
        )
        // History is written only after the state update returns. An exception while loading or
        // updating leaves history unchanged.
        historyRepository.addToHistory(authConfig, contentItem)
    }
}
