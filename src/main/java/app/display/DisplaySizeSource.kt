/*
 * Resolves image requests to a square size taken from the display, and makes two instances equal
 * exactly when they hold equal contexts.
 */
package app.display

import android.content.Context
import android.util.DisplayMetrics
import coil.size.SizeResolver
import coil.size.Dimension
import coil.size.Size
import kotlin.coroutines.Continuation
import kotlin.math.max

class DisplaySizeSource(private val context: Context) : SizeResolver {
  override fun size(scope: Continuation<in Size>): Any {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    // Takes the longer edge, so a 1080×2400 display yields 2400×2400 whatever the orientation.
    val maxDimension = Dimension.Pixels(max(metrics.widthPixels, metrics.heightPixels))
    return Size(maxDimension, maxDimension)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    else return other as? DisplaySizeSource != null && this.context == (other as DisplaySizeSource).context
  }

  override fun hashCode(): Int {
    return this.context.hashCode()
  }
}
