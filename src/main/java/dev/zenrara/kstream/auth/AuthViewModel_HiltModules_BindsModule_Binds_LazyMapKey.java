/*
 * Holds the fully qualified AuthViewModel class name as a string key for the binds module.
 */
package dev.zenrara.kstream.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "dev.zenrara.kstream.auth.AuthViewModel";

  static AuthViewModel keepFieldType = null;
}
