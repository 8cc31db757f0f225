/*
 * loaded separates "not yet read" from "read, nothing stored", since both have a null config.
 */
package dev.zenrara.kstream.auth

data class SavedConfigState(
    val loaded: Boolean = false,
    val config: AuthConfig? = null,
)
