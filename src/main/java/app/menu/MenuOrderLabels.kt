package app.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The label of the menu-order dialog's closing button, as MenuOrderDialogs shows it. */
object MenuOrderLabels {
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Done") }
}
