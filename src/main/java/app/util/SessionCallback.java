package app.util;

/**
 * Takes the callback that a metadata load reports to.
 */
public interface SessionCallback {
    /**
     * InitSessionCallback and ExecutorShutdownCallback extend the callback type passed here.
     */
    void onSession(androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback);
}
