/*
 * Builds AuthViewModel instances from two injected providers, one for the repository and one for
 * the API.
 */
package dev.zenrara.kstream.auth;

import app.api.AuthApi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthViewModel_Factory implements Provider {
  // Providers are held as untyped Provider, so get() casts each result. A mismatched binding fails
  // there with ClassCastException.
  private final Provider repositoryProvider;

  private final Provider apiProvider;

  private AuthViewModel_Factory(Provider repositoryProvider,
      Provider apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  // Each call resolves both providers again and constructs a new view model, so instances are not
  // shared.
  @Override
  public AuthViewModel get() {
    return newInstance((AuthRepository) repositoryProvider.get(), (AuthApi) apiProvider.get());
  }

  public static AuthViewModel_Factory create(Provider repositoryProvider,
      Provider apiProvider) {
    return new AuthViewModel_Factory(repositoryProvider, apiProvider);
  }

  // Constructs the view model directly from supplied dependencies, with no provider lookup.
  public static AuthViewModel newInstance(AuthRepository repository, AuthApi api) {
    return new AuthViewModel(repository, api);
  }
}
