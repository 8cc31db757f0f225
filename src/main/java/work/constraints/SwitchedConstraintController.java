/*
 * Covers several constraints in one class, chosen by controllerType: 0 charging, 1 battery not
 * low, 2 connected network, 3 unmetered network, and any other value storage not low. The type
 * fixes the id in the constructors, which WorkSpec flag matchesConstraint reads, and how
 * isSatisfiedBy reads the tracker state.
 */
package work.constraints;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class SwitchedConstraintController extends BaseConstraintController {
   public final int constraintId;
   // Selects which constraint this controller checks.
   public final int controllerType;

   public SwitchedConstraintController(ConstraintTracker tracker, int controllerType) {
      super(tracker);
      this.controllerType = controllerType;
      // Types 2 and 3 share id 7 with the other network controllers, type 4 gets 9, and any other
      // type, including 0, gets 6.
      switch(controllerType) {
      case 2:
         this.constraintId = 7;
         return;
      case 3:
         this.constraintId = 7;
         return;
      case 4:
         this.constraintId = 9;
         return;
      default:
         this.constraintId = 6;
      }
   }

   /**
    * Battery-not-low variant, fixed to type 1 and id 5.
    */
   public SwitchedConstraintController(BatteryNotLowTracker tracker) {
      super(tracker);
      this.controllerType = 1;
      this.constraintId = 5;
   }

   public boolean matchesConstraint(WorkSpec workSpec) {
      switch(this.controllerType) {
      case 0:
         return workSpec.constraints.requiresCharging();
      case 1:
         return workSpec.constraints.requiresBatteryNotLow();
      case 2:
         return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
      case 3:
         NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
         boolean matches;
         // Type 3 matches UNMETERED, and on API 30 and later also TEMPORARILY_UNMETERED.
         if (networkType != NetworkType.UNMETERED && (Build.VERSION.SDK_INT < 30 || networkType != NetworkType.TEMPORARILY_UNMETERED)) {
            matches = false;
         } else {
            matches = true;
         }

         return matches;
      default:
         return workSpec.constraints.requiresStorageNotLow();
      }
   }

   public int getId() {
      // Every branch returns constraintId, so the id is whatever the constructor chose.
      int type = this.controllerType;
      int id = this.constraintId;
      switch(type) {
      case 0:
         return id;
      case 1:
         return id;
      case 2:
         return id;
      case 3:
         return id;
      default:
         return id;
      }
   }

   public boolean isSatisfiedBy(Object state) {
      boolean value;
      switch(this.controllerType) {
      case 0:
         value = (Boolean)state;
         break;
      case 1:
         value = (Boolean)state;
         break;
      case 2:
         NetworkState connectedState = (NetworkState)state;
         // Connected-network work stays blocked when there is no connection, and from API 26 also
         // when the connection is not validated.
         return !connectedState.isConnected() || (Build.VERSION.SDK_INT >= 26 && !connectedState.isValidated());
      case 3:
         NetworkState unmeteredState = (NetworkState)state;
         return !unmeteredState.isConnected() || unmeteredState.isMetered();
      default:
         value = (Boolean)state;
      }

      // Boolean trackers report whether the condition holds, so the result is its negation:
      // charging true means not constrained.
      return !value;
   }
}
