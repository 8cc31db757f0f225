/*
 * Wraps one move request for a category. save calls moveCategory with offset -1 for variant 0 and
 * +1 for any other variant, and writes a retry message to saveError if that call throws.
 */
package app.menu

import androidx.compose.runtime.MutableState
import app.ui2.MenuSection2
import java.util.concurrent.CancellationException

class SaveOrderLambda(
    private val variant: Int,
    private val viewModel: MenuStore,
    private val category: MenuSection2,
    private val saveError: MutableState<String>
) {

    suspend fun save() {
        try {
            when (variant) {
                0 -> {
                    viewModel.moveCategory(category, -1)
                }
                else -> {
                    viewModel.moveCategory(category, 1)
                }
            }
        } catch (error: CancellationException) {
            // Cancellation is passed on rather than shown as a save error.
            throw error
        } catch (_: Exception) {
            saveError.value = "Could not save. Try again."
        }
    }
}
