/*
 * Runs one sequence as a suspend (CoroutineScope) -> Unit block. It loads episodes for item,
 * pushes the result into the player and UI states, then adds item to history. The secondary
 * constructor takes an extra continuation, ignores it and forwards the rest.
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
) : suspend (CoroutineScope) -> Unit {
    /** The launched form ContentItemSelectAction builds (its resume branch for a series episode). */
    constructor(repository: ContentRepository, config: AuthConfig, item: ContentItem, entries: List<ContentItem>, timestamp: Long,
        historyRepo: HistoryRepository, currentState: MutableState<ContentItem?>, playerHolder: PlayerController, loading: MutableState<Boolean>,
        error: MutableState<Boolean>, selected: MutableState<ContentItem?>, playbackState: State<Int>, volume: MutableState<Float>,
        showControls: MutableState<Boolean>, focusState: MutableState<Boolean>, visible: MutableState<Boolean>, position: MutableState<Long>,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(repository, config, item, entries, timestamp, historyRepo, currentState, playerHolder, loading, error, selected, playbackState,
        volume, showControls, focusState, visible, position)

    /**
     * The scope is ignored, so record runs its steps in order within the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = record()

    suspend fun record() {
        // currentState is read once before loading. loadEpisodes sees the value held when record
        // starts, even if the state changes during the suspension.
        val current = currentState.value
        val data = loadEpisodes(repository, config, item, entries, current)
        // The episodes and the selected item both come from the loadEpisodes result. The Compose
        // states passed here are the ones this update can write, and timestamp passes through
        // unchanged.
        updatePlayerState(
            playerHolder, loading, error,
            currentState, selected, playbackState,
            volume, showControls, focusState,
            visible, position,
            item, data.episodes, config,
            data.selectedItem, timestamp,
        )
        // History is written only after the state update returns. An exception from either earlier
        // call skips this write.
        historyRepo.addToHistory(config, item)
    }
}
