/*
 * Shows a web image in Compose: Coil's shared image loader fetches the URL inside a produceState
 * coroutine, and the decoded bitmap is drawn cropped to the modifier's bounds once it arrives.
 */
package app.ui2

import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.request.ImageRequest

/** Artwork at [url] through the app's image loader; nothing while it loads or when it fails. */
@Composable
internal fun RemoteImage(url: String, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on url, so a new url relaunches the load, and leaving composition cancels it.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        // Hardware bitmaps are turned off, so Coil hands back an ordinary in-memory bitmap.
        val result = Coil.imageLoader(context).execute(ImageRequest.Builder(context).data(url).allowHardware(false).build())
        // Any result that is not a BitmapDrawable, including a failed request, leaves the value
        // null.
        value = (result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
    }
    bitmap?.let { Image(it, null, modifier, contentScale = ContentScale.Crop) }
}
