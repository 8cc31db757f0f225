package app.util

/** Lowercase hex text, two digits per byte. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
