/*
 * LoadState carrying an error message, with equality and hashing based only on that text.
 */
package app.ui;


public final class ErrorState extends LoadState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        // The message must be non-null, because equals and hashCode both dereference it.
        return this.message.equals(errorState.message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        // Rendered as "Error(...)", not under the class name.
        return "Error(message=" + this.message + ")";
    }
}
