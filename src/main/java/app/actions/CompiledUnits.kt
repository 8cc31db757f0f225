@file:JvmName("CompiledUnits")

package app.actions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.TextUnit

// Pieces of CompiledCompose that only Kotlin can write: a TextUnit argument handed over boxed, and
// the layout scopes as values.

/** A boxed TextUnit as the packed value Java passes on; anything else (a defaulted 0L) is Unspecified. */
@JvmName("textUnit")
fun textUnit(value: Any?): TextUnit = value as? TextUnit ?: TextUnit.Unspecified

/** BoxScopeInstance and ColumnScopeInstance (internal to the layout library) as ScreenLambda reads them. */
object BoxScopeValue : BoxScope by CompiledCompose.boxScope()

object ColumnScopeValue : ColumnScope by CompiledCompose.columnScope()

/** The online catalogue's row is for series. */
val CategoryRow.isSeries: Boolean get() = series

/** The paired activities, PhoneControlActivity and DisplaysActivity, build the screen under this name. */
typealias ActivityContentLambda = ScreenLambda
