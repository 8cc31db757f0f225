/*
 * Builds SettingsViewModel instances for Dagger from the two providers stored by create. Each get
 * call pulls a repository and a context from the providers and returns a fresh view model, so
 * repeated calls do not share one instance.
 */
package dev.zenrara.kstream.settings;

import android.content.Context;

import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Provider {
  private final Provider repositoryProvider;

  private final Provider contextProvider;

  /**
   * Private, so create is the only way to build a factory.
   */
  private SettingsViewModel_Factory(Provider repositoryProvider,
      Provider contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance((SettingsRepository) repositoryProvider.get(), (Context) contextProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider repositoryProvider,
      Provider contextProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, contextProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository repository, Context context) {
    return new SettingsViewModel(repository, context);
  }
}
