package androidx.compose.animation.core

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.FontFamily
import defaults.DefaultValues
import defaults.Preset
import effects.Fonts
import holders.ValueHolder
import locals.AppLocals
import playback.PlaybackLocals
import providers.Provider
import providers.ProviderSource
import screen.ScalePair
import screen.ScreenLocals

/**
 * Supplies one of several no-argument values, chosen by [b].
 */
class o(
    @JvmField val b: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (b) {
        0 -> TransitionKt.a()
        // This branch throws on every call; it never yields a value.
        17 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        // The read value is discarded; this branch always returns null.
        18 -> { val local: ProvidableCompositionLocal<*> = AppLocals.local; null }
        19 -> ScalePair(1.0f, 1.0f)
        // As in case 18, the read value is discarded and the result is null.
        20 -> { val local: ProvidableCompositionLocal<*> = ScreenLocals.local; null }
        // The font family is read and discarded; the result is always Unit.
        21 -> { val family: FontFamily = Fonts.family; Unit }
        22 -> DefaultValues.value
        23 -> Preset.DEFAULT.value
        24 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        25 -> Provider(ProviderSource.INSTANCE)
        26 -> { val holder: ValueHolder = PlaybackLocals.holder; Unit }
        27 -> Unit
        // Each call makes a new state, starting with an empty string. Callers must not expect a
        // shared instance.
        28 -> mutableStateOf("")
        else -> null
    }
}
