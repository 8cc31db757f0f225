/*
 * Packs many small UI callbacks into one no-argument function object. Each instance stores an
 * integer kind and three untyped captured values, and invoke casts those values back to the types
 * that kind expects before running it. Several kinds only launch a coroutine task on a captured
 * scope and pass the other captures along. Others update Compose state, call captured callbacks,
 * write to AppTheme or show toasts. Whoever creates an instance must pair each kind with values of
 * the right types in the right slots, because a mismatch only shows up as a ClassCastException
 * when the callback fires.
 */
package app.actions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import android.view.View
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import globals.AppGlobals as AppTheme
import app.update.UpdateRelease
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.media.cache.MediaScanTask
import org.json.JSONObject
import app.ui2.ContentQuery
import app.ui2.RepositoryTask
import app.ui2.ScanCallback
import app.ui2.UpdateUiState
import app.ui2.hasMediaPermission
import app.ui2.hideKeyboard
import app.menu.MenuStore

/** Shared no-argument callback; [kind] selects which action runs with the captured values. */
class ActionLambda : Function0<Any?> {
    /**
     * Selects the branch that invoke runs; any number without its own branch falls through to the
     * MenuStore launch in the else branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val third: Any?
    @JvmField
    val second: Any?

    constructor(
        kind: Int,
        first: Any?,
        third: Any?,
        second: Any?,
        flag: Boolean,
    ) {
        // This overload takes its slots in first, third, second order, so the same value placed in
        // the same argument position lands in a different field than with the other overloads.
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * When the leading argument is statically a State, Kotlin resolves to this more specific
     * overload, which stores that argument in third rather than first.
     */
    constructor(
        third: State<*>,
        first: Any?,
        second: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Stores the slots in the order given, with kind last.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // Acts as a back handler: an open overlay in the screen state is dismissed, and only
            // when none is showing does the captured back callback run.
            0 -> {
                val controller = first as ScreenController
                val onBack = second as Function0<*>
                if (((third as State<*>).value as ScreenUiState).overlay != null) {
                    controller.dismissOverlay()
                } else {
                    onBack.invoke()
                }
            }
            // Kinds 6 and 7 are the only branches that return their own result; every other branch
            // ends with Unit.
            6 -> return ContentRepository.runQuery(first as ContentQuery, second as AuthConfig, third as ContentRepository)
            7 -> return ContentRepository.runLookup(first as String, second as AuthConfig, third as ContentRepository)
            8 -> {
                val onApply = first as Function1<Any?, Any?>
                val onDone = second as Function0<*>
                // Reads the edited settings from the state when the callback fires, not when it
                // was captured, applies them, and then signals completion.
                onApply.invoke((third as MutableState<*>).value as SubtitleAppearanceSettings)
                onDone.invoke()
            }
            9 -> {
                val scope = first as CoroutineScope
                val onDone = second as Function0<*>
                val repository = third as ContentRepository
                // launch returns at once, so onDone runs before the repository task has finished.
                scope.launch(block = RepositoryTask(repository, null, 2))
                onDone.invoke()
            }
            10 -> {
                val focusRequester = first as FocusRequester
                val onDone = second as Function0<*>
                (third as MutableState<Boolean>).value = true
                // The flag is set to true before focus moves, and onDone runs last.
                focusRequester.requestFocus()
                onDone.invoke()
            }
            11 -> {
                val scope = first as CoroutineScope
                val source = third as State<*>
                val target = second as MutableState<*>
                // The roles are swapped here: third is read as the source State and second as the
                // target.
                scope.launch(block = ScopeTask(source, target, null, 22))
            }
            12 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val target = third as MutableState<*>
                scope.launch(block = ScopeTask(context, target, null, 23))
            }
            13 -> {
                val release = first as UpdateRelease
                val updateState = second as MutableState<UpdateUiState>
                val selection = third as MutableState<Any?>
                // Clicks are ignored while an update is in progress. Otherwise the release's
                // versionCode becomes the selection, and copy hides the dialog while keeping the
                // other fields.
                if (!updateState.value.inProgress) {
                    selection.value = release.versionCode
                    updateState.value = updateState.value.copy(showDialog = false)
                }
            }
            14 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val files = third as SnapshotStateList<*>
                // A scan only starts when media permission is already granted; without it the user
                // just gets a toast.
                if (hasMediaPermission(context)) {
                    val callback = ScanCallback(7)
                    scope.launch(block = MediaScanTask(true, files, context, "No media files found", callback, null))
                } else {
                    Toast.makeText(context, "Scan for media first to grant permissions", Toast.LENGTH_SHORT).show()
                }
            }
            15 -> {
                val entries = first as List<ContinueWatchingEntry>
                val context = second as Context
                val onRemove = third as Function1<Any?, Any?>
                // Entries are reduced to their items and deduplicated by id, so entries with ids
                // a, a, b cause two onRemove calls. The toast appears only if at least one item
                // was removed.
                val items = entries.map { it.item }.distinctBy { it.id }
                items.forEach { onRemove.invoke(it) }
                if (items.isNotEmpty()) {
                    Toast.makeText(context, "Removed from Continue Watching", Toast.LENGTH_SHORT).show()
                }
            }
            16 -> {
                val viewModel = second as AuthViewModel
                val authState = third as State<*>
                // Publishes the captured owner and installs a CallbackLambda built from the view
                // model as the global onAction before computing the status.
                AppTheme.owner = first
                AppTheme.onAction = CallbackLambda(viewModel, 17)
                // The checks run in order: loading, then error, then signed in. An error message
                // is therefore not shown while isLoading is true.
                val statusText = when {
                    (authState.value as AuthUiState).isLoading -> "Connecting to provider\u2026"
                    (authState.value as AuthUiState).errorMessage != null ->
                        "Provider sign-in failed. Check your details on the TV."
                    (authState.value as AuthUiState).isSignedIn -> {
                        // A signed-in state with no active config or no list name yields just
                        // "Connected: ".
                        val listName = (authState.value as AuthUiState).activeConfig?.listName
                        "Connected: ".plus(listName ?: "")
                    }
                    else -> "No provider connected"
                }
                // Stores the status as a JSON string holding the text and a connecting flag equal
                // to isLoading.
                AppTheme.statusJson = JSONObject()
                    .put("status", statusText)
                    .put("connecting", (authState.value as AuthUiState).isLoading)
                    .toString()
            }
            17 -> {
                val menuOpen = first as MutableState<Boolean>
                val viewState = second as MutableState<*>
                val inputMethodManager = third as InputMethodManager
                // Closes the menu, hides the keyboard, then gives focus back to the view held in
                // viewState, if there is one.
                menuOpen.value = false
                hideKeyboard(viewState, inputMethodManager)
                (viewState.value as View?)?.requestFocus()
            }
            18 -> {
                // The item is stored as the selection before onSelect is called, so the state
                // already holds it when the callback runs.
                val item = first as ContentItem
                val onSelect = second as Function1<Any?, Any?>
                (third as MutableState<Any?>).value = item
                onSelect.invoke(item)
            }
            19 -> {
                val onBrowse = first as Function1<Any?, Any?>
                val selectedCategory = second as MutableState<Any?>
                val categoryLabel = third as MutableState<Any?>
                // Clears the category and resets its label, then browses with default
                // BrowseOptions.
                selectedCategory.value = null
                categoryLabel.value = "All categories"
                onBrowse.invoke(BrowseOptions())
            }
            // Passes the item together with the list held in the state at the moment the callback
            // fires.
            20 -> {
                (first as Function2<Any?, Any?, Any?>).invoke(
                    second as ContentItem,
                    (third as MutableState<*>).value as List<*>,
                )
            }
            21 -> {
                val scope = first as CoroutineScope
                val payload = second as JSONObject
                val target = third as MutableState<*>
                scope.launch(block = ScopeTask(payload, target, null, 26))
            }
            else -> {
                // Any kind without its own branch arrives here and must carry a CoroutineScope, a
                // MenuStore and a MutableState in that slot order.
                val scope = first as CoroutineScope
                val store = second as MenuStore
                val target = third as MutableState<*>
                scope.launch(block = ScopeTask(store, target, null, 28))
            }
        }
        return Unit
    }
}
