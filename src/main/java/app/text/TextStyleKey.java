/*
 * Contextual provider that wraps one fixed serializer. Equality and the hash depend only on that
 * serializer, so two wrappers around equal serializers count as equal and land in the same bucket.
 */
package app.text;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.modules.ContextualProvider;

public final class TextStyleKey extends ContextualProvider {

    public final KSerializer value;

    public TextStyleKey(KSerializer value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TextStyleKey && ((TextStyleKey) other).value.equals(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
