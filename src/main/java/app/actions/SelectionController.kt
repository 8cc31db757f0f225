package app.actions

/** Confirms the current choice of a selection (ActionReference kind 1). */
fun interface SelectionController {
    fun confirm()
}
