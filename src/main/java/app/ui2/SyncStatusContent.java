/*
 * Function2 that replays one call to ContentScreens.PlaybackSyncEffects. It keeps the thirteen
 * values and two change-flag words of that call and, when invoked with a Composer, passes them
 * back in the same order. Both flag words go through RecomposeScopeImplKt.updateChangedFlags, and
 * the first has its lowest bit forced on, which the Compose runtime reads as a request to run
 * rather than skip. The second invoke argument is ignored and Unit is returned.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator;
import dev.zenrara.kstream.content.ProgressiveSyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;

public final class SyncStatusContent
  implements Function2 {
    /**
     * Argument order follows PlaybackSyncEffects; changedFlags and changedFlags1 are the flag
     * words from the original call.
     */
    public SyncStatusContent(PlaybackQueue syncConfigHolder, ProgressiveSyncState syncState, ProgressiveSyncCoordinator syncCoordinator, boolean enabled, Function1 onSyncStart, Job syncStatusHolder, Function1 onSyncStop, LibrarySyncRequest progressState, Function1 onRetrySync, LibrarySyncRequest detailState, SnapshotStateMap snapshotMap, AuthConfig authConfig, kotlin.jvm.functions.Function4 onOpenSettings, int changedFlags, int changedFlags1) {
      this.syncConfigHolder = syncConfigHolder;
      this.syncState = syncState;
      this.syncCoordinator = syncCoordinator;
      this.enabled = enabled;
      this.onSyncStart = onSyncStart;
      this.syncStatusHolder = syncStatusHolder;
      this.onSyncStop = onSyncStop;
      this.progressState = progressState;
      this.onRetrySync = onRetrySync;
      this.detailState = detailState;
      this.snapshotMap = snapshotMap;
      this.authConfig = authConfig;
      this.onOpenSettings = onOpenSettings;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
    }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      var i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
      // changedFlags1 gets no forced bit; only the first word does.
      var j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
      ContentScreens.PlaybackSyncEffects(syncConfigHolder, syncState, syncCoordinator, enabled, onSyncStart, syncStatusHolder, onSyncStop, progressState, onRetrySync, detailState, snapshotMap, authConfig, onOpenSettings, composer, i, j);
      return Unit.INSTANCE;
   }

   public final AuthConfig authConfig;

   /**
    * The Job is passed through as a value; this class neither cancels nor joins it.
    */
   public final Job syncStatusHolder;

   public final Function1 onSyncStart;

   public final PlaybackQueue syncConfigHolder;

   /**
    * Copied at construction, so a replay uses the value from the original call even if the
    * caller's value has since changed.
    */
   public final boolean enabled;

   public final SnapshotStateMap snapshotMap;

   public final ProgressiveSyncCoordinator syncCoordinator;

   public final Function1 onRetrySync;

   public final LibrarySyncRequest progressState;

   public final kotlin.jvm.functions.Function4 onOpenSettings;

   public final Function1 onSyncStop;

   public final int changedFlags;

   public final int changedFlags1;

   public final ProgressiveSyncState syncState;

   public final LibrarySyncRequest detailState;
}
