/*
 * Constraint controller for work whose required network type is METERED. It reads NetworkState
 * from its tracker and reports id 7.
 */
package work.constraints;

import android.os.Build;

import androidx.work.Logger;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkMeteredController extends BaseConstraintController {
   public final int id;
   public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

   public NetworkMeteredController(ConstraintTracker tracker) {
      super(tracker);
      this.id = 7;
   }

   public int getId() {
      return this.id;
   }

   public boolean isSatisfiedBy(Object state) {
      NetworkState network = (NetworkState)state;
      boolean connected = network.isConnected();
      // Before API 26 meteredness is not checked: any connected network unblocks the work, and the
      // debug line is logged on every call.
      if (Build.VERSION.SDK_INT < 26) {
         Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
         if (connected) {
            return false;
         }
      } else if (connected && network.isMetered()) {
         return false;
      }

      return true;
   }

   public boolean matchesConstraint(WorkSpec workSpec) {
      boolean matches;
      if (workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
