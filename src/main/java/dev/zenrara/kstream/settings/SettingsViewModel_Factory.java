package dev.zenrara.kstream.settings;

import android.content.Context;

import inject.ComponentProvider;

/**
 * Builds SettingsViewModel from injected providers.
 */
public final class SettingsViewModel_Factory implements ComponentProvider {
  private final ComponentProvider repositoryProvider;

  private final ComponentProvider contextProvider;

  private SettingsViewModel_Factory(ComponentProvider repositoryProvider,
      ComponentProvider contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance((SettingsRepository) repositoryProvider.get(), (Context) contextProvider.get());
  }

  /**
   * Only stores the providers; no view model exists until get() is called.
   */
  public static SettingsViewModel_Factory create(
      ComponentProvider repositoryProvider,
      ComponentProvider contextProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, contextProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository repository, Context context) {
    return new SettingsViewModel(repository, context);
  }
}
