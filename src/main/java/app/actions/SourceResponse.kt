package app.actions

/**
 * location is nullable; equality and copy cover all three fields.
 */
data class SourceResponse(
    val code: Int,
    val location: String?,
    val body: String
)
