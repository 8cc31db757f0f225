package helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

/**
 * Outlined hash steps of data-class hashCode bodies: add the field's hash, then multiply.
 */
public final class ComposeHelpers {
   private ComposeHelpers() {
   }

   public static int hashWithString(int hash, int factor, String value) {
      return (hash + value.hashCode()) * factor;
   }

   public static int hashWithLong(long value, int hash, int factor) {
      return (hash + Long.hashCode(value)) * factor;
   }

   /** The remembered-slot body of `remember { FocusRequester() }`: makes one and stores it. */
   public static FocusRequester rememberFocusRequester(Composer composer) {
      FocusRequester requester = new FocusRequester();
      composer.updateRememberedValue(requester);
      return requester;
   }
}
