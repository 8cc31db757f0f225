package app.ui2;

/**
 * State of a held Enter key: the delayed long-press task and whether it has already fired.
 */
public final class KeyRepeatState {
    /**
     * Replaced on each first Enter key-down and cancelled on every Enter release.
     */
    public androidx.media3.exoplayer.source.h_2 pendingSeek;
    public boolean longPressFired;
}
