/*
 * Maps key events to three callbacks: D-pad up, D-pad down, and Back or Escape together. It
 * returns true for these on key-down so the caller can consume them. Key-up events and all other
 * keys return false.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
      // Works on the platform KeyEvent so raw Android key codes can be compared.
      KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent)obj).getNativeKeyEvent();
      event.getClass();
      boolean handled;
      // Only ACTION_DOWN triggers, so a press and release calls a callback once; a held key that
      // repeats ACTION_DOWN calls it again.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
         long key = Key_androidKt.Key(event.getKeyCode());
         Key.Companion keys = Key.Companion;
         if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
            this.onUp.invoke();
            handled = true;
         } else if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
            this.onDown.invoke();
            handled = true;
         } else if (!(key == Key_androidKt.Key(KeyEvent.KEYCODE_BACK)) && !(key == Key_androidKt.Key(KeyEvent.KEYCODE_ESCAPE))) {
            handled = false;
         } else {
            this.onBack.invoke();
            handled = true;
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
