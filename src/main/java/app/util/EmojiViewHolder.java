package app.util;

import androidx.recyclerview.widget.z_2;

public final class EmojiViewHolder extends z_2 {

    /**
     * Created when this class loads and shared by every holder.
     */
    public static final SharedHelper emptyHolder = new SharedHelper();

    public EmojiViewHolder(SessionCallback extra) {
        super(extra);
    }
}
