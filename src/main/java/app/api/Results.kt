package app.api

/**
 * Java-legal form of Result's boxing for the request bodies of this package: the value (or a
 * Result.Failure holding the exception) becomes a boxed Result.
 */
object Results {
    @JvmStatic
    @JvmName("box")
    fun box(value: Any?): Result<Any?>? = Result.success(value)
}
