package app.runtime

/** The wall clock in milliseconds, as RequestVerifier's clock. */
class CurrentTimeMillisRef : () -> Long {
    override fun invoke() = System.currentTimeMillis()

    companion object {
        @JvmField val CURRENT_TIME_MILLIS = CurrentTimeMillisRef()
    }
}
