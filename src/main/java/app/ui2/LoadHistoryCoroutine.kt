package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.HistoryRepository

/**
 * Loads the episodes, starts playback and then records the item as watched.
 */
internal class LoadHistoryCoroutine(
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val item: ContentItem,
    private val items: List<ContentItem>,
    private val startPosition: Long?,
    private val coroutineScope: CoroutineScope,
    private val selectedState: MutableState<ContentItem?>,
    private val playerController: PlayerController,
    private val listState: MutableState<List<ContentItem>?>,
    private val errorState: MutableState<String?>,
    private val progressState: MutableState<Boolean>,
    private val snapshotState: State<kotlinx.collections.immutable.ImmutableList<SimpleTrackChoice>>,
    private val titleState: MutableState<String?>,
    private val subtitleState: MutableState<String?>,
    private val audioState: MutableState<String?>,
    private val resumeState: MutableState<Long?>,
    private val playbackState: MutableState<Boolean>,
    private val historyRepository: HistoryRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Receives the current selection. Playback starts on the result's selectedItem, not on
        // item.
        val result = loadEpisodes(repository, config, item, items, selectedState.value)
        // Playback starts before the history write is queued. This runs on the caller's coroutine,
        // in the same suspend call as the load.
        startPlayback(
            playerController,
            listState,
            errorState,
            selectedState,
            progressState,
            snapshotState,
            titleState,
            subtitleState,
            audioState,
            resumeState,
            playbackState,
            item,
            result.episodes,
            config,
            result.selectedItem,
            startPosition,
        )
        // Launched on coroutineScope rather than the invoke scope, so invoke returns without
        // waiting for the history write.
        coroutineScope.launch {
            historyRepository.recordWatched(config, item)
        }
    }
}
