/*
 * Pairs a settings label and optional value with the callback that activates it.
 */
package app.ui2

private data class SettingsAction(
    val label: String,
    val value: String?,
    val onActivate: () -> Unit,
)
