package app.actions

/** Receives the throwable that a ScreenContentLambda2 of variant 2 is handed. */
fun interface ThrowableHandler {
    fun invoke(error: Throwable)
}
