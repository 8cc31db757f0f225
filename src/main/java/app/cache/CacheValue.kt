/*
 * Pairs a cached bitmap with the string extras stored alongside it.
 */
package app.cache

import android.graphics.Bitmap

data class CacheValue constructor(val bitmap: Bitmap, val extras: Map<String, String>)
