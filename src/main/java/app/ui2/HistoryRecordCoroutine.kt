package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.HistoryRepository

/**
 * Загрузить эпизоды, обновить состояние плеера и записать элемент в историю.
 */
class HistoryRecordCoroutine(
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val item: ContentItem,
    private val entries: List<ContentItem>,
    private val timestamp: Long,
    private val historyRepo: HistoryRepository,
    private val currentState: MutableState<ContentItem?>,
    private val playerHolder: PlayerController,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val selected: MutableState<ContentItem?>,
    private val playbackState: State<Int>,
    private val volume: MutableState<Float>,
    private val showControls: MutableState<Boolean>,
    private val focusState: MutableState<Boolean>,
    private val visible: MutableState<Boolean>,
    private val position: MutableState<Long>,
) {

    suspend fun record() {
        // Read before loading, so loadEpisodes sees the state as it was when recording started.
        val current = currentState.value
        val data = ContentScreens.loadEpisodes(repository, config, item, entries, current)
        ContentScreens.updatePlayerState(
            playerHolder = playerHolder, loading = loading, error = error,
            state = currentState, selected = selected, playbackState = playbackState,
            volume = volume, showControls = showControls, focusState = focusState,
            visible = visible, position = position,
            item = item, episodes = data.episodes, config = config,
            episode = data.episode, timestampMs = timestamp,
        )
        // History is written last. If loading or the player update throws, the item is not added
        // to history.
        historyRepo.addToHistory(config, item)
    }
}
