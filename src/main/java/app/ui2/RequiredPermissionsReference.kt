/*
 * Wraps getRequiredMediaPermissions as a no-argument function object.
 */
package app.ui2

/**
 * Function reference to [getRequiredMediaPermissions].
 */
class RequiredPermissionsReference : Function0<Array<out String>> {
    override fun invoke(): Array<String> = getRequiredMediaPermissions()

    companion object {
        // One shared instance serves all callers.
        val reference: Function0<Array<out String>> =
            RequiredPermissionsReference()
    }
}
