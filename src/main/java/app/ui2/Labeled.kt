/*
 * A contract for types that expose a read-only String label.
 */
package app.ui2

interface Labeled {
    val label: String
}
