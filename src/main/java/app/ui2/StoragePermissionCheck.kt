/*
 * Singleton function object that delegates straight to hasStoragePermission.
 */
package app.ui2

import android.content.Context

private object StoragePermissionCheck : (Context) -> Boolean {
    override fun invoke(p1: Context): Boolean = hasStoragePermission(p1)
}
