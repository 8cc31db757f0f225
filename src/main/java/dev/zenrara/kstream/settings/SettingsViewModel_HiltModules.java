/*
 * Holds two nested module types that cannot be instantiated. BindsModule declares
 * SettingsViewModel as a ViewModel binding, and KeyModule.provide always returns true.
 */
package dev.zenrara.kstream.settings;

import androidx.lifecycle.ViewModel;

/**
 * Hilt bindings for {@link SettingsViewModel}.
 */
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
