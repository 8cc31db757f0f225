/*
 * Contextual provider that only stores a one-argument function given to it when it is created.
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.modules.ContextualProvider;

public final class TextWrapper extends ContextualProvider {

    public final Function1 text;

    public TextWrapper(Function1 text) {
        this.text = text;
    }
}
