package app.text;

import androidx.compose.ui.text.e_2;

/**
 * Unlike TextStyleKey, this class defines no equals or hashCode of its own.
 */
public final class TextWrapper extends PreferencesKey {

    public final e_2 text;

    public TextWrapper(e_2 text) {
        this.text = text;
    }
}
