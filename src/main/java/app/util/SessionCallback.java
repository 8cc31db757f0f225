package app.util;

/**
 * Takes the callback that a metadata load reports to.
 */
public interface SessionCallback {
    /**
     * InitSessionCallback and ExecutorShutdownCallback extend the callback type passed here.
     */
    void onSession(android.support.v4.media.session.b_2 callback);
}
