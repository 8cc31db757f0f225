/*
 * Shows a dialog listing the menu categories in their stored order, one row each, with a Reset
 * button that calls resetOrder on the store. The store is created once and kept across
 * recompositions, and its menuSnapshot flow is collected as state, so each new order redraws the
 * list. Failed saves from Reset, and from the rows' move buttons through the shared saveError
 * state, show as a message above the list.
 */
package app.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun MenuOrderDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val viewModel = remember { MenuStore.create(context) }
    val visibleCategories = viewModel.menuSnapshot.collectAsState()
    val scope = rememberCoroutineScope()
    val saveError = remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Done")
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        try {
                            viewModel.resetOrder()
                        } catch (error: CancellationException) {
                            throw error
                        } catch (_: Exception) {
                            saveError.value = "Could not save. Try again."
                        }
                    }
                }
            ) {
                Text("Reset")
            }
        },
        title = {
            Text("Customize Menu")
        },
        text = {
            val order = visibleCategories.value.order
            Column {
                // An empty string stands for no error, so the message line only appears after a
                // failed save.
                if (saveError.value.isNotEmpty()) {
                    Text(saveError.value)
                }
                LazyColumn {
                    itemsIndexed(order) { index, _ ->
                        MenuOrderItem(index, order, scope, viewModel, saveError, visibleCategories)
                    }
                }
            }
        }
    )
}
