/*
 * Holds the same AuthViewModel class-name key, here for the key module.
 */
package dev.zenrara.kstream.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dev.zenrara.kstream.auth.AuthViewModel";

  static AuthViewModel keepFieldType = null;
}
