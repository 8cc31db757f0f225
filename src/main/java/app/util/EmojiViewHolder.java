package app.util;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created when this class loads and shared by every holder.
     */
    public static final SharedHelper emptyHolder = new SharedHelper();

    public EmojiViewHolder(SessionCallback extra) {
        super(extra);
    }
}
