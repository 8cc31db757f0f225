/*
 * Builds the initial Compose state for one settings field, chosen by index, from saved JSON. Each
 * key that is missing falls back to that field's default, and any index from 6 upward yields the
 * category name.
 */
package app.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.functions.Function0
import org.json.JSONObject

internal class SettingsStateFactory(private val json: JSONObject, private val index: Int) : Function0<Any> {
    override fun invoke(): Any =
        when (index) {
            0 -> mutableStateOf(json.optString("sort", "PROVIDER"))
            // Stored ratings are clamped to 0 to 10. For example, 15 becomes 10 and -2 becomes 0.
            1 -> mutableIntStateOf(json.optInt("rating", 0).coerceIn(0, 10))
            2 -> mutableStateOf(json.optBoolean("unrated", false))
            3 -> mutableStateOf(json.optString("artwork", "ALL"))
            4 -> mutableStateOf(json.optString("match", "WORDS"))
            // A category that is missing or blank becomes a null state rather than an empty
            // string.
            5 -> mutableStateOf(json.optString("category").takeIf { it.isNotBlank() })
            else -> mutableStateOf(json.optString("categoryName", "All categories"))
        }
}
