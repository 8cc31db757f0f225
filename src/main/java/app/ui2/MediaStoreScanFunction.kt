/*
 * Exposes scanMediaStoreMedia as a function object taking a Context.
 */
package app.ui2

import android.content.Context

object MediaStoreScanFunction : (Context) -> List<LocalMediaDevice> {
    override fun invoke(context: Context): List<LocalMediaDevice> {
        return scanMediaStoreMedia(context)
    }
}
