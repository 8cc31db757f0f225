/*
 * Handles a single back press by closing the topmost open layer, following the order of the when
 * branches. That order runs from the content filter, time mode menu, Discord view and dialogs,
 * through the loudness menu, the player and the controller, and ends with leaving the app. Only
 * the first matching branch runs, so one press closes one layer. The class is itself a no-argument
 * function value, so it can be passed wherever a () -> Unit back callback is expected. It reads
 * and writes the shared MutableState holders it receives in its constructor.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import app.player.ControllerView

internal class PlayerBackHandler(
    private val isLoading: () -> Unit,
    private val onSelectContent: () -> Unit,
    private val onExitApp: () -> Unit,
    private val contentFilterExpanded: MutableState<Boolean>,
    private val showTimeModeMenu: MutableState<Side?>,
    private val showDiscord: MutableState<Boolean>,
    private val pendingLanguageInput: MutableState<Any?>,
    private val showWatchLaterDialog: MutableState<Boolean>,
    private val showFilterDialog: MutableState<Boolean>,
    private val showSortDialog: MutableState<Boolean>,
    private val showCategoryListDialog: MutableState<Boolean>,
    private val showOptionsDialog: MutableState<Boolean>,
    private val showLoudnessMenu: MutableState<Side?>,
    private val subtitlePopupView: State<ControllerView?>,
    private val playbackPosition: MutableState<Boolean>,
    private val filteredOtherItems: List<ContentItem>,
    private val searchText: (ContentItem, List<ContentItem>) -> Unit,
    private val searchProgress: MutableState<ContentItem?>,
    private val imeVisible: MutableState<Side?>,
    private val filterSavedFilters: MutableState<Boolean>,
    private val rememberedPlaylistItems: MutableState<List<ContentItem>?>,
    private val saveWatchProgress: Player,
    private val subtitleAutoLoaded: MutableState<Any?>,
    private val castSourceTitle: MutableState<Any?>
) : () -> Unit {
    /**
     * Branch order sets the priority. Moving a branch changes which open layer a press closes
     * first.
     */
    override fun invoke() {
        when {
            contentFilterExpanded.value -> isLoading()
            showTimeModeMenu.value != null -> showTimeModeMenu.value = null
            // Any pending language input is dropped before onSelectContent is called.
            showDiscord.value -> {
                pendingLanguageInput.value = null
                onSelectContent()
            }
            showWatchLaterDialog.value -> showWatchLaterDialog.value = false
            showFilterDialog.value -> showFilterDialog.value = false
            showSortDialog.value -> showSortDialog.value = false
            showCategoryListDialog.value -> showCategoryListDialog.value = false
            showOptionsDialog.value -> showOptionsDialog.value = false
            // With the loudness menu open, a fully visible controller is hidden first. Only a
            // later press, made while the controller is not fully visible, clears the menu.
            showLoudnessMenu.value != null -> {
                val controller = subtitlePopupView.value
                if (controller?.isControllerFullyVisible == true) controller.hideController()
                else showLoudnessMenu.value = null
            }
            isPlayerShown(playbackPosition) -> {
                val selected = searchProgress.value
                // The selection goes to searchText only if imeVisible is Side.RIGHT or
                // filterSavedFilters is set; otherwise the player is left without calling it.
                if (selected != null && (imeVisible.value == Side.RIGHT || filterSavedFilters.value)) {
                    var candidates = rememberedPlaylistItems.value
                    // Candidates are chosen in this order: the remembered playlist if it holds an
                    // item with the selection's contentKey, then the LIVE items, then a one-item
                    // list of the selection. For example, with a null playlist and no matching
                    // live item, candidates becomes listOf(selected).
                    if (candidates?.any { contentKey(it) == contentKey(selected) } != true) {
                        // Fall back to the live channels when they contain the selected item.
                        val liveCandidates = filteredOtherItems
                            .filter { it.contentType == ContentType.LIVE }
                            .takeIf { list -> list.any { contentKey(it) == contentKey(selected) } }
                        candidates = liveCandidates ?: listOf(selected)
                    }
                    searchText(selected, candidates)
                }
                // exitPlayer runs on every press that reaches this branch. Any selection and
                // candidates are read above, before the same state holders are handed to it.
                exitPlayer(
                    saveWatchProgress,
                    playbackPosition,
                    showLoudnessMenu,
                    filterSavedFilters,
                    pendingLanguageInput,
                    showTimeModeMenu,
                    searchProgress,
                    rememberedPlaylistItems,
                    subtitleAutoLoaded,
                    castSourceTitle
                )
            }
            // When nothing else is open, a fully visible controller is hidden and the app stays
            // open.
            subtitlePopupView.value?.isControllerFullyVisible == true -> subtitlePopupView.value?.hideController()
            // onExitApp runs when there is no controller view or its handleBackPress result is not
            // true. A true result ends the press here.
            subtitlePopupView.value?.handleBackPress() != true -> onExitApp()
        }
    }
}
