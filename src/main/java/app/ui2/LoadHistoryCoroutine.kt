/*
 * Runs, as a suspend function value, the steps that open an item for playback. It loads the
 * episode list, starts the player with that list and the chosen entry, then records the item as
 * watched. The many Compose states are stored and passed through unchanged to startPlayback. The
 * history write is launched on the stored coroutineScope rather than awaited.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.HistoryRepository

internal class LoadHistoryCoroutine(
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val item: ContentItem,
    private val items: List<ContentItem>,
    private val startPosition: Long?,
    private val coroutineScope: CoroutineScope,
    private val selectedState: MutableState<ContentItem?>,
    private val playerController: PlayerController,
    private val listState: MutableState<*>,
    private val errorState: MutableState<String?>,
    private val progressState: MutableState<*>,
    private val snapshotState: State<*>,
    private val titleState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val audioState: MutableState<*>,
    private val resumeState: MutableState<*>,
    private val playbackState: MutableState<Boolean>,
    private val historyRepository: HistoryRepository,
) : suspend (CoroutineScope) -> Unit {
    /** The launched form ContentSelectHandler2 builds (the item-open handler's series-episode branch). */
    constructor(repository: ContentRepository, config: AuthConfig, item: ContentItem, items: List<ContentItem>, startPosition: Long?,
        coroutineScope: CoroutineScope, selectedState: MutableState<ContentItem?>, playerController: PlayerController,
        listState: MutableState<*>, errorState: MutableState<String?>, progressState: MutableState<*>, snapshotState: State<*>,
        titleState: MutableState<*>, subtitleState: MutableState<*>, audioState: MutableState<*>, resumeState: MutableState<*>,
        playbackState: MutableState<Boolean>, historyRepository: HistoryRepository, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(repository, config, item, items, startPosition, coroutineScope, selectedState, playerController, listState, errorState,
        progressState, snapshotState, titleState, subtitleState, audioState, resumeState, playbackState, historyRepository)


    override suspend fun invoke(scope: CoroutineScope) {
        // The current selection is read once and handed to loadEpisodes. Playback then uses the
        // episodes and selectedItem it returns, not the raw inputs.
        val result = loadEpisodes(repository, config, item, items, selectedState.value)
        // Episodes and the selected entry come from the load result, while item, config and
        // startPosition, which may be null, come straight from the constructor.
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
        // Recording history runs in its own coroutine, so invoke returns without waiting for it.
        // It is only reached if loadEpisodes and startPlayback return normally, so a failure in
        // either records nothing.
        coroutineScope.launch {
            historyRepository.recordWatched(config, item)
        }
    }
}
