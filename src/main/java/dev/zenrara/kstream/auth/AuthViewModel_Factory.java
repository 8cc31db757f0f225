package dev.zenrara.kstream.auth;

import app.api.AuthApi;

import s3.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthViewModel_Factory implements c_2 {
  // Providers are held as untyped c_2, so get() casts each result. A mismatched binding fails
  // there with ClassCastException.
  private final c_2 repositoryProvider;

  private final c_2 apiProvider;

  private AuthViewModel_Factory(c_2 repositoryProvider,
      c_2 apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthViewModel get() {
    // Nothing is cached, so every get() builds a new AuthViewModel.
    return newInstance((AuthRepository) repositoryProvider.get(), (AuthApi) apiProvider.get());
  }

  public static AuthViewModel_Factory create(c_2 repositoryProvider,
      c_2 apiProvider) {
    return new AuthViewModel_Factory(repositoryProvider, apiProvider);
  }

  public static AuthViewModel newInstance(AuthRepository repository, AuthApi api) {
    return new AuthViewModel(repository, api);
  }
}
