/*
 * Passes a SessionCallback to the EmojiCompat.Config constructor and exposes one shared
 * SharedHelper.
 */
package app.util;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiViewHolder extends EmojiCompat.Config {

    public static final SharedHelper emptyHolder = new SharedHelper();

    public EmojiViewHolder(SessionCallback extra) {
        super(extra);
    }
}
