package logging

/** Outlined throw of the address checks: fails with the given message. */
object Logger {
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalArgumentException(message)
}
