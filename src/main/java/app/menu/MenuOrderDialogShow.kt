@file:JvmName("MenuOrderDialogs")

package app.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui2.MenuSection2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Arrange menu": the menu-order dialog until [onDismiss]. */
@Composable
fun showMenuOrderDialog(onDismiss: () -> Unit) {
    MenuOrderDialog(onDismiss)
}

/** An order row's arrow: moves [category] up (direction 0) or down one place and saves. */
class MoveCategoryLambda(
    private val scope: CoroutineScope,
    private val store: MenuStore,
    private val category: MenuSection2,
    private val saveError: MutableState<String>,
    private val direction: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch { SaveOrderLambda(direction, store, category, saveError).save() }
    }
}
