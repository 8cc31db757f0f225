package app.text;

import descriptors.DescriptorArrayEntry;

/**
 * Equality and hash follow the wrapped value, so keys wrapping equal entries are interchangeable
 * in maps and sets.
 */
public final class TextStyleKey extends PreferencesKey {

    public final DescriptorArrayEntry value;

    public TextStyleKey(DescriptorArrayEntry value) {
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
