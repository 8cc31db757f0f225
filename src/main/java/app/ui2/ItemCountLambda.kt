package app.ui2

import androidx.compose.runtime.Composer

/**
 * The merged lambda that ComposableLambdas2 (kinds 0-5) and LazyCategoryListBuilder (kinds 11-13,
 * list keys) build. Kind 0 is the local files screen's "Back" label (ComposableLambdas2.lambdaB, drawn
 * by FocusableButtonContent); the other bodies are not in the sources, and nothing built invokes them.
 */
class ItemCountLambda(val kind: Int) : Function2<Any?, Any?, Any?> {
    // Drawn as FocusableButton.focusableButton's content, which is invoked with (Composer, changed flags).
    override fun invoke(composer: Any?, changed: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        if (kind == 0) (SemiBoldTextLambda("Back") as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}
