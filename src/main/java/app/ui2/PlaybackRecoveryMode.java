/*
 * Three recovery levels: none, a soft recovery, or a process restart.
 */
package app.ui2;

public enum PlaybackRecoveryMode {
    NONE,
    SOFT_RECOVERY,
    PROCESS_RESTART
}
