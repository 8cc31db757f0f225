/*
 * Each invoke writes one fixed pair of values into firstState and secondState: nulls, empty
 * strings or Booleans depending on kind. Any kind not listed, including negative values, behaves
 * exactly like kind 6. Callers must supply states whose value types fit what their kind writes.
 */
package app.actions;

import androidx.compose.runtime.MutableState;

import app.ui2.StateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Sets two states to fixed values; kind selects the variant.
public final class ResetStatesAction implements Function0 {
   public final int kind;
   public final MutableState firstState;
   public final MutableState secondState;

   public ResetStatesAction(MutableState firstState, MutableState secondState, int kind) {
      this.kind = kind;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         // Kind 0 clears the first state to null and the second to an empty string, the same pair
         // AddOnlineSubtitleAction writes to its error and text states.
         case 0:
            this.firstState.setValue(null);
            this.secondState.setValue("");
            break;
         case 1:
            this.firstState.setValue(Boolean.FALSE);
            this.secondState.setValue(Boolean.TRUE);
            break;
         case 2:
            this.firstState.setValue("");
            this.secondState.setValue("");
            break;
         case 3: {
            MutableState first = this.firstState;
            // Kind 3 unboxes the first state's value, so it must hold a non-null Boolean; it is
            // set to true only when currently false, while the second state is set to true every
            // time.
            if (!(Boolean) first.getValue()) {
               first.setValue(Boolean.TRUE);
            }
            this.secondState.setValue(Boolean.TRUE);
            break;
         }
         case 4:
            this.firstState.setValue(null);
            this.secondState.setValue(Boolean.FALSE);
            break;
         case 5:
            this.firstState.setValue(null);
            // Kind 5 updates the second state through StateUtils.setBoolean rather than setValue.
            StateUtils.setBoolean(this.secondState, true);
            break;
         case 6:
            this.firstState.setValue(Boolean.TRUE);
            this.secondState.setValue(Boolean.FALSE);
            break;
         default:
            this.firstState.setValue(Boolean.TRUE);
            this.secondState.setValue(Boolean.FALSE);
            break;
      }
      return Unit.INSTANCE;
   }
}
