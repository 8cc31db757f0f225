package app.ui

import androidx.compose.runtime.Composer

/** Composes the wrapped content in place (kinds 0 and 2: under a density or a text style of the caller). */
class SeriesDetailsContent(val kind: Int, val content: Function2<*, *, *>) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
