package androidx.compose.animation.core

import android.graphics.Bitmap
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionRegistrarKt
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.material.ripple.RippleThemeKt
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt
import androidx.compose.runtime.tooling.CompositionErrorContextKt
import androidx.compose.runtime.tooling.InspectionTablesKt
import androidx.compose.ui.text.SpanStyleKt
import androidx.compose.ui.text.font.FontFamily
import defaults.DefaultValues
import defaults.Preset
import effects.Fonts
import flows.ValueFlow
import functions.Callback0
import holders.ValueHolder
import locals.AppLocals
import media.MediaHost
import media.MediaInfo
import media.MediaRegistry
import media.SessionToken
import playback.PlaybackLocals
import providers.Provider
import providers.ProviderSource
import results.Done
import screen.ScalePair
import screen.ScreenLocals

/**
 * Supplies one of several no-argument values, chosen by [b].
 */
class o(
    @JvmField val b: Int,
) : Callback0<Any?> {
    /**
     * Any b outside 0..28 runs the last branch. That branch is the only one with side effects
     * beyond reads; it replaces the session token.
     */
    override fun invoke(): Any? = when (b) {
        0 -> TransitionKt.a()
        1 -> ReceiveContentConfigurationKt.a()
        2 -> ContextMenuAreaKt.a()
        3 -> TextContextMenuProviderKt.a()
        4 -> TextContextMenuProviderKt.b()
        5 -> PlatformSelectionBehaviors_androidKt.a()
        6 -> SelectionContainerKt.e()
        7 -> SelectionRegistrarKt.a()
        8 -> TextSelectionColorsKt.a()
        9 -> RippleThemeKt.a()
        10 -> PullToRefreshKt.b()
        11 -> LocalRetainedValuesStoreKt.b()
        12 -> ManagedRetainedValuesStoreKt.a()
        13 -> RetainedValuesStoreRegistryKt.a()
        14 -> CompositionErrorContextKt.a()
        15 -> InspectionTablesKt.a()
        16 -> SpanStyleKt.a()
        // This branch throws on every call; it never yields a value.
        17 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        // The read value is discarded; this branch always returns null.
        18 -> { val local: ProvidableCompositionLocal<*> = AppLocals.local; null }
        19 -> ScalePair(1.0f, 1.0f)
        // As in case 18, the read value is discarded and the result is null.
        20 -> { val local: ProvidableCompositionLocal<*> = ScreenLocals.local; null }
        // The font family is read and discarded; the result is always Done.
        21 -> { val family: FontFamily = Fonts.family; Done.INSTANCE }
        22 -> DefaultValues.value
        23 -> Preset.DEFAULT.value
        24 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        25 -> Provider(ProviderSource.INSTANCE)
        26 -> { val holder: ValueHolder = PlaybackLocals.holder; Done.INSTANCE }
        27 -> Done.INSTANCE
        // Each call makes a new state, starting with an empty string. Callers must not expect a
        // shared instance.
        28 -> mutableStateOf("")
        else -> {
            // Gives the host a fresh session token and republishes the current info with its id.
            var info: MediaInfo? = null
            // Locks are taken in this order: the registry lock first, then the host. Other code
            // taking both must use the same order, or the two can deadlock.
            synchronized(MediaRegistry.lock) {
                val host: MediaHost? = MediaRegistry.host
                if (host != null) {
                    // The token is replaced under the host's own monitor as well as the registry
                    // lock.
                    synchronized(host) {
                        host.token = SessionToken()
                    }
                    val flow: ValueFlow = MediaRegistry.infoFlow
                    val current = flow.value as MediaInfo?
                    if (current != null) {
                        // The id is read after the replacement, so it belongs to the new token.
                        val id = host.token.id
                        val name = current.name
                        val label = current.label
                        val image: Bitmap? = current.image
                        info = MediaInfo(name, label, id, image)
                    }
                    // This runs even when no current info exists. In that case info is still null,
                    // and the flow is updated to null.
                    flow.updateValue(info)
                }
            }
            Done.INSTANCE
        }
    }
}
