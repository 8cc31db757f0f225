/*
 * Exposes SettingsViewModel's fully qualified class name as a public string, beside a field typed
 * SettingsViewModel.
 */
package dev.zenrara.kstream.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "dev.zenrara.kstream.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
