/*
 * Overlay page holding an optional error message; equality and hashing use only the message, so
 * errors with the same text, or both null, are equal.
 */
package app.ui2

class ErrorResult(val message: String?) : OverlayPage {
    override fun equals(other: Any?): Boolean
    {
        if(this===other) return true
        if(other !is ErrorResult)return false
        if(this.message != other.message) return false
        return true
    }

    override fun hashCode(): Int
    {
        return (this.message?.hashCode() ?: 0)
    }

    override fun toString(): String
    {
        return "Error(message=" + this.message + ")"
    }
}
