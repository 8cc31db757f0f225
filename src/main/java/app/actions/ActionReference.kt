/*
 * Packs many zero-argument callbacks into one class. Each instance holds a receiver and an integer
 * kind, and invoke() casts the receiver to the type that kind expects and calls one method on it.
 * The settings constructor also fills the metadata inherited from FunctionReferenceImpl with the
 * matching toggle's name and a "()V" signature on SettingsViewModel. Each kind must be paired with
 * a receiver of the right type, or invoke() fails with ClassCastException.
 */
package app.actions

import dev.zenrara.kstream.companion.PhoneControlActivity
import dev.zenrara.kstream.displays.DisplaysActivity
import dev.zenrara.kstream.online.OnlineCatalogActivity
import dev.zenrara.kstream.settings.SettingsViewModel
import dialog.VisibilityHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.activity.OnBackPressedDispatcher

class ActionReference : FunctionReferenceImpl, Function0<Any?> {
    /**
     * Selects the branch taken in invoke(). It is set once in either constructor and never
     * changes.
     */
    val kind: Int

    /**
     * Arity 0 and flags 0 are passed, and toggleName supplies both the name and the signature. For
     * example, kind 9 gives "toggleAutoPlayNext" and "toggleAutoPlayNext()V".
     */
    constructor(model: SettingsViewModel, kind: Int) : super(
        0,
        model,
        SettingsViewModel::class.java,
        toggleName(kind),
        toggleName(kind) + "()V",
        0,
    ) {
        this.kind = kind
    }

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kinds 2 and 3 share the back-press branch. Any kind not listed, such as 18, ends at
     * DisplaysActivity.finish().
     */
    override fun invoke() {
        when (kind) {
            4 -> (receiver as VisibilityHolder).shown.set(true)
            5 -> (receiver as VisibilityHolder).shown.set(false)
            17 -> (receiver as PhoneControlActivity).finish()
            6 -> (receiver as VisibilityHolder).shown.set(false)
            7 -> (receiver as SettingsViewModel).toggleClockFormat()
            8 -> (receiver as SettingsViewModel).toggleScreensaver()
            9 -> (receiver as SettingsViewModel).toggleAutoPlayNext()
            10 -> (receiver as SettingsViewModel).toggleVodBufferEnabled()
            11 -> (receiver as SettingsViewModel).toggleSubtitles()
            12 -> (receiver as SettingsViewModel).toggleRememberLogin()
            13 -> (receiver as SettingsViewModel).toggleAutoSignIn()
            14 -> (receiver as SettingsViewModel).toggleRefreshOnStartup()
            15 -> (receiver as SettingsViewModel).toggleDualLiveEnabled()
            16 -> (receiver as SettingsViewModel).toggleCheckUpdatesOnStartup()
            2, 3 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            0 -> (receiver as OnlineCatalogActivity).finish()
            1 -> (receiver as SelectionController).confirm()
            else -> (receiver as DisplaysActivity).finish()
        }
    }

    private companion object {
        // Name of the bound settings toggle for a given kind
        fun toggleName(kind: Int): String =
            when (kind) {
                // Only kinds 8 to 16 get their own name; any other kind, including 7, falls to
                // "toggleClockFormat".
                8 -> "toggleScreensaver"
                9 -> "toggleAutoPlayNext"
                10 -> "toggleVodBufferEnabled"
                11 -> "toggleSubtitles"
                12 -> "toggleRememberLogin"
                13 -> "toggleAutoSignIn"
                14 -> "toggleRefreshOnStartup"
                15 -> "toggleDualLiveEnabled"
                16 -> "toggleCheckUpdatesOnStartup"
                else -> "toggleClockFormat"
            }
    }
}
