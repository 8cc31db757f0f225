/*
 * Bundles several small UI callbacks into one Function0. A constructor stores up to four captured
 * values plus a case number, and invoke switches on that number, casting each slot back to the
 * type its branch needs. The branches do the following: load content through ContentRepository,
 * apply subtitle settings, check and save credentials, launch continue-watching or local-media
 * coroutines, refresh a scanned file list, run a search, select an item, or push settings to the
 * activity's controller. Slots are fixed at construction, so an instance runs the same branch on
 * every call.
 */
package androidx.compose.material3.internal

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import dev.zenrara.kstream.MainActivity
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings

import app.content.ContentCoroutine
import androidx.activity.compose.ManagedActivityResultLauncher
import app.media.cache.MediaLoadContinuation
import app.ui.SubtitleAppearanceUi
import app.ui2.ComposableLambdas
import app.ui2.getRequiredMediaPermissions
import app.ui2.hasMediaPermission
import app.ui2.LocalFileItem
import app.ui2.MediaType
import app.ui2.MenuSection2
import app.ui2.PlaybackQueue


/**
 * Holds the values captured by several small callbacks; [caseIndex] selects which callback runs.
 */
class DeferredTask : Function0<Any?> {
    /**
     * Selects the branch in invoke. Any value with no case of its own falls through to the
     * settings-controller branch at the end.
     */
    val caseIndex: Int
    /**
     * The four slots hold different types for each case, and invoke casts them back without
     * checks. A slot holding the wrong type for its index throws ClassCastException when invoked.
     */
    val slotC: Any?
    val slotD: Any?
    val slotE: Any?
    val slotF: Any?

    constructor(
        scope: CoroutineScope,
        repository: ContinueWatchingRepository,
        config: AuthConfig,
        context: Context,
    ) {
        // Always 7, so this overload only builds the continue-watching launcher. Scope goes into
        // slotE and context into slotF, matching the casts in branch 7.
        caseIndex = 7
        slotC = repository
        slotD = config
        slotE = scope
        slotF = context
    }

    /**
     * Unlike the other overloads, the third and fourth arguments are stored crosswise: third goes
     * into slotF and fourth into slotE. Branches that read a MutableState or State from slotF and
     * another from slotE depend on this order.
     */
    constructor(first: Any?, second: Any?, third: MutableState<*>?, fourth: State<*>?, index: Int) {
        caseIndex = index
        slotC = first
        slotD = second
        slotF = third
        slotE = fourth
    }

    /**
     * Stores its arguments straight through in slot order C, D, E, F.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, index: Int) {
        caseIndex = index
        slotC = first
        slotD = second
        slotE = third
        slotF = fourth
    }

    /**
     * Most branches return Unit. Cases 1 to 3 return whatever the repository call yields.
     */
    override fun invoke(): Any? =
        when (caseIndex) {
            // Cases 1 to 3 differ only in the lookup key. Each passes slotD as a String, slotE as
            // AuthConfig and the repository last, and returns whatever the call yields.
            1 ->
                ContentRepository.loadByType(
                    slotC as ContentType,
                    slotD as String,
                    slotE as AuthConfig,
                    slotF as ContentRepository,
                )
            2 ->
                ContentRepository.loadByKey(
                    slotC as String,
                    slotD as String,
                    slotE as AuthConfig,
                    slotF as ContentRepository,
                )
            3 ->
                ContentRepository.loadBySection(
                    slotC as MenuSection2,
                    slotD as String,
                    slotE as AuthConfig,
                    slotF as ContentRepository,
                )
            4 -> {
                val settings = slotC as SubtitleAppearanceSettings
                val onChange = slotD as (SubtitleAppearanceSettings) -> Unit
                val appliedState = slotF as MutableState<SubtitleAppearanceSettings>
                val dialogVisible = slotE as MutableState<Boolean>
                // The dialog flag is cleared only after applySettings has run with the callback,
                // the applied state and the new settings.
                SubtitleAppearanceUi.applySettings(onChange, appliedState, settings)
                dialogVisible.value = false
                Unit
            }
            5 -> {
                val context = slotC as Context
                val onSave = slotD as (String, String) -> Unit
                val apiKeyState = slotF as State<String>
                val userAgentState = slotE as State<String>
                // Saving is allowed only when both values are filled in or both are left blank
                if (apiKeyState.value
                        .isBlank() == userAgentState.value.isBlank()
                ) {
                    onSave.invoke(apiKeyState.value, userAgentState.value)
                } else {
                    // Reached when exactly one field is blank, for example a filled API key with
                    // an empty user agent. Duration 0 is Toast.LENGTH_SHORT.
                    Toast
                        .makeText(context, "Enter both API key and user agent", 0)
                        .show()
                }
            }
            7 -> {
                val scope = slotE as CoroutineScope
                val repository = slotC as ContinueWatchingRepository
                val config = slotD as AuthConfig
                val context = slotF as Context
                // The block is a ContentCoroutine built from the repository, config, context and
                // the value 20. invoke returns right after launch without waiting for it.
                scope.launch(
                    block =
                    ContentCoroutine(
                        repository,
                        config,
                        context,
                        20,
                    ) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            8 -> {
                val hasPermission = slotC as (Context) -> Boolean
                val context = slotD as Context
                val files = slotE as SnapshotStateList<Any?>
                val scanFiles = slotF as (Context) -> List<LocalFileItem>
                // Without permission nothing is scanned and the current list stays as it was.
                if (hasPermission.invoke(context)) {
                    // Clearing first makes the scan replace the list instead of appending to it.
                    files.clear()
                    val list = scanFiles.invoke(context)
                    files.addAll(list)
                    if (list.isEmpty()) {
                        Toast
                            .makeText(context, "No media files found", 0)
                            .show()
                    } else {
                        // For example, three videos and one audio file give "Refreshed: 3
                        // video(s), 1 audio file(s)".
                        val videoCount = list.count { it.mediaType == MediaType.VIDEO }
                        val audioCount = list.count { it.mediaType == MediaType.AUDIO }
                        Toast
                            .makeText(
                                context,
                                "Refreshed: " + videoCount + " video(s), " + audioCount + " audio file(s)",
                                0,
                            ).show()
                    }
                } else {
                    Toast
                        .makeText(context, "Scan for media first to grant permissions", 0)
                        .show()
                }
            }
            9 -> {
                val context = slotC as Context
                val permissionLauncher = slotD as ManagedActivityResultLauncher<Array<String>, *>
                val scope = slotE as CoroutineScope
                val files = slotF as SnapshotStateList<Any?>
                if (hasMediaPermission(context)) {
                    val onLoaded = ComposableLambdas(8)
                    // With permission, loading runs on the given scope and invoke returns at once.
                    // The files list is cast to a list of LocalFileItem for the continuation.
                    scope.launch(
                        block =
                        MediaLoadContinuation(false, files as SnapshotStateList<LocalFileItem>, context, "No media files found on device", onLoaded as (Int, Int) -> CharSequence, null) as suspend CoroutineScope.() -> Unit,
                    )
                } else {
                    // Without permission only the request is launched, so this invocation loads
                    // nothing.
                    permissionLauncher.launch(getRequiredMediaPermissions())
                }
                Unit
            }
            10 -> {
                val onSearch = slotC as Function0<Unit>
                val query = slotD as String
                val keyboardController = slotE as SoftwareKeyboardController?
                val focusRequester = slotF as FocusRequester
                // onSearch runs for every query, blank ones included. Only a non-blank query also
                // hides the keyboard and requests focus, and a null controller just skips the
                // hide.
                onSearch.invoke()
                if (!query.isBlank()) {
                    keyboardController?.hide()
                    focusRequester.requestFocus()
                }
                Unit
            }
            11 -> {
                val onSelect = slotC as (ContentItem) -> Unit
                val item = slotD as ContentItem
                val firstFlag = slotF as MutableState<Boolean>
                val secondFlag = slotE as MutableState<Boolean>
                // Both flags are set before onSelect, so the callback already sees them as true.
                firstFlag.value = true
                secondFlag.value = true
                onSelect.invoke(item)
            }
            else -> {
                // Handles every caseIndex that has no branch of its own.
                val context = slotC as Context
                val settingsState = slotD as State<SettingsState>
                val queueState = slotF as State<PlaybackQueue?>
                val authState = slotE as State<AuthUiState>
                // If the context is not a MainActivity, or settingsController returns null, this
                // branch does nothing.
                val activity = context as? MainActivity
                if (activity != null) {
                    val controller = activity.settingsController()
                    if (controller != null) {
                        // The second argument is true when a queue is present or auth is loading.
                        // For example, a null queue with isLoading false gives false.
                        controller.update(
                            settingsState.value,
                            if (queueState.value != null || (authState.value).isLoading) true else false,
                        )
                    }
                }
                Unit
            }
        }
}
