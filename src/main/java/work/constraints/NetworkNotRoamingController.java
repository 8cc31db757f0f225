/*
 * Constraint controller for work that requires a NOT_ROAMING network; it reads NetworkState from
 * its tracker and reports id 7.
 */
package work.constraints;

import androidx.work.Logger;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkNotRoamingController extends BaseConstraintController {
   public final int id;

   static {
      Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
   }

   public NetworkNotRoamingController(ConstraintTracker tracker) {
      super(tracker);
      this.id = 7;
   }

   public int getId() {
      return this.id;
   }

   public boolean isSatisfiedBy(Object state) {
      NetworkState network = (NetworkState)state;
      boolean constrained;
      // Work is constrained unless the network is both connected and not roaming. For example, a
      // connected network that is roaming still blocks it.
      if (network.isConnected() && network.isNotRoaming()) {
         constrained = false;
      } else {
         constrained = true;
      }

      return constrained;
   }

   public boolean matchesConstraint(WorkSpec workSpec) {
      boolean matches;
      // Only NOT_ROAMING matches; other network types leave this controller out of the check.
      if (workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
