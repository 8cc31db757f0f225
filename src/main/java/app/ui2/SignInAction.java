/*
 * Passes the four sign-in fields to the view model's signIn, adding the remember-login setting
 * read from settings state at call time.
 */
package app.ui2;

import androidx.compose.runtime.State;

import dev.zenrara.kstream.auth.AuthViewModel;
import dev.zenrara.kstream.settings.SettingsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class SignInAction implements Function4 {
   public final AuthViewModel viewModel;
   public final State settingsState;

   public SignInAction(AuthViewModel viewModel, State settingsState) {
      this.viewModel = viewModel;
      this.settingsState = settingsState;
   }

   @Override
   public final Object invoke(Object server, Object user, Object secret, Object profile) {
      String serverUrl = (String)server;
      String username = (String)user;
      String password = (String)secret;
      String profileName = (String)profile;
      // Each field must be non-null; getClass throws NullPointerException before signIn is
      // reached.
      serverUrl.getClass();
      username.getClass();
      password.getClass();
      profileName.getClass();
      // Reading the setting here means a change made after this action was created still applies.
      boolean rememberLogin = ((SettingsState)this.settingsState.getValue()).getRememberLogin();
      this.viewModel.signIn(serverUrl, username, password, profileName, rememberLogin);
      return Unit.INSTANCE;
   }
}
