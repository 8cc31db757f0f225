/*
 * Forwards a value to one helper chosen by kind, together with a fixed target. Kinds 0 to 2 cast
 * the target to ProgressiveSyncCoordinator and pass LibrarySyncProgress to the updateProgress
 * helper for boosting a section, the background full sync or the fast start sync. Any other kind
 * casts the target to a Set and tests a ContinueWatchingEntry against it.
 */
package dev.zenrara.kstream.content;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SyncProgressCallback implements Function1 {

    public final int kind;
    /**
     * Its type depends on kind, so a mismatched pair fails only when invoke runs.
     */
    public final Object target;

    public SyncProgressCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return ProgressiveSyncCoordinator$boostSection$2$2.updateProgress((ProgressiveSyncCoordinator) target,
                        (LibrarySyncProgress) value);
            case 1:
                return ProgressiveSyncCoordinator$startBackgroundFullSync$3$2.updateProgress((ProgressiveSyncCoordinator) target,
                        (LibrarySyncProgress) value);
            case 2:
                return ProgressiveSyncCoordinator$startFastStartSync$2$2.updateProgress((ProgressiveSyncCoordinator) target,
                        (LibrarySyncProgress) value);
            default:
                return ContinueWatchingRepository$removeEntry$2.matches((Set) target, (ContinueWatchingEntry) value);
        }
    }
}
