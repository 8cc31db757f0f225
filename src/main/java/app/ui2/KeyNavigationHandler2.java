package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import x4.Function0;
import x4.Function1;

/**
 * Handles only key-down events, so the matching key-up does not fire a callback a second time.
 */
public final class KeyNavigationHandler2 implements Function1 {
   public final Function0 onUp;
   public final Function0 onDown;
   public final Function0 onBack;

   public KeyNavigationHandler2(Function0 onUp, Function0 onDown, Function0 onBack) {
      this.onUp = onUp;
      this.onDown = onDown;
      this.onBack = onBack;
   }

   @Override
   public final Object invoke(Object obj) {
      KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent)obj).unbox_impl();
      event.getClass();
      boolean handled;
      if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
         long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
         Key.Companion keys = Key.Companion;
         if (Key.equals_impl0(key, keys.getDirectionUp_EK5gGoQ())) {
            this.onUp.invoke();
            handled = true;
         } else if (Key.equals_impl0(key, keys.getDirectionDown_EK5gGoQ())) {
            this.onDown.invoke();
            handled = true;
         } else if (!Key.equals_impl0(key, keys.getBack_EK5gGoQ()) && !Key.equals_impl0(key, keys.getEscape_EK5gGoQ())) {
            handled = false;
         } else {
            this.onBack.invoke();
            handled = true;
         }
      } else {
         handled = false;
      }

      // Returns true only when one of the three callbacks was invoked.
      return handled;
   }
}
