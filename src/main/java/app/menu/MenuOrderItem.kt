/*
 * Draws one row of the order dialog: the category's label fills the spare width, followed by two
 * buttons. Each button builds a MoveCategoryLambda from the scope, store, category and error
 * state, with code 0 on the ^ button and 1 on the v button.
 */
package app.menu

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.MenuSection2
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.MenuOrderItem(
    index: Int,
    categories: List<MenuSection2>,
    scope: CoroutineScope,
    viewModel: MenuStore,
    saveError: MutableState<String>,
    visibleCategories: State<MenuSnapshot>
) {
    val category = categories[index]

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = MenuOrders.label(category),
            modifier = Modifier.weight(1f)
        )

        TextButton(
            onClick = MoveCategoryLambda(scope, viewModel, category, saveError, 0),
            enabled = index > 0
        ) {
            Text("^")
        }

        TextButton(
            onClick = MoveCategoryLambda(scope, viewModel, category, saveError, 1),
            enabled = index < visibleCategories.value.order.lastIndex
        ) {
            Text("v")
        }
    }
}
